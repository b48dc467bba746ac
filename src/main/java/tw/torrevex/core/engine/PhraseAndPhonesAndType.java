/*
 * Holds a phrase with one char array of phonetic symbols per entry and a single char marking the
 * candidate type. Equality and hash code use only the phrase, so two instances with the same
 * phrase but different phones or type count as equal in sets and maps. toString puts each phone
 * array in brackets.
 */
package tw.torrevex.core.engine;

public class PhraseAndPhonesAndType {
    public final char[][] phones;
    public final String phrase;
    public final char typeOfSelectedCandidate;

    public PhraseAndPhonesAndType(String phrase, char[][] phones, char typeOfSelectedCandidate) {
        this.phrase = phrase;
        this.phones = phones;
        this.typeOfSelectedCandidate = typeOfSelectedCandidate;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PhraseAndPhonesAndType other = (PhraseAndPhonesAndType) obj;
        return this.phrase.equals(other.phrase);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.phrase.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (char[] phone : this.phones) {
            stringBuilder.append('[');
            for (char c : phone) {
                // A zero char prints as '*', e.g. phones {{'a', 0}} renders as "[a * ]".
                if (c == 0) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(c);
                }
                stringBuilder.append(' ');
            }
            stringBuilder.append(']');
        }
        return "PhraseAndPhonesAndType{phones=" + stringBuilder + ", phrase='" + this.phrase + "', typeOfSelectedCandidate=" + this.typeOfSelectedCandidate + '}';
    }
}
