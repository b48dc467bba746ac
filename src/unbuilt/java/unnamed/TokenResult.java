/*
 * Immutable token result made of a token string, an expiration timestamp and an int response code,
 * with value equality, hashing and a readable string form.
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final long expirationTimestamp;
    /**
     * 0 means no code; toString names 2 and 3 and prints "null" for anything outside 1 to 3.
     */
    public final int responseCode;

    /**
     * The parameter order is code, timestamp, token, unlike the field order.
     */
    public TokenResult(int responseCode, long expirationTimestamp, String token) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            String str3 = this.token;
            String str4 = tokenResult.token;
            // Token equality is null-safe, so two null tokens match.
            if ((str3 == null ? str4 == null : str3.equals(str4)) && this.expirationTimestamp == tokenResult.expirationTimestamp) {
                int i2 = this.responseCode;
                int i3 = tokenResult.responseCode;
                // A code of 0 matches only 0; any other code is compared through enumEquals.
                if (i2 == 0 ? i3 == 0 : StringUtils2.enumEquals(i2, i3)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.token;
        // Each part is XOR-ed in and multiplied by 1000003; the long is folded into an int by
        // XOR-ing its upper and lower halves.
        int hashCode2 = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        long j = this.expirationTimestamp;
        int i = this.responseCode;
        return ((hashCode2 ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ (i != 0 ? StringUtils2.enumHash(i) : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TokenResult{token=");
        sb.append(this.token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(this.expirationTimestamp);
        sb.append(", responseCode=");
        int i = this.responseCode;
        sb.append((i != 1 ? i != 2 ? i != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : ""));
        sb.append("}");
        return sb.toString();
    }
}
