/*
 * Works out the JVM's major version once, during class initialization, from the java.version
 * property. Splitting the string comes first, with 1.x forms mapped to their second part. If that
 * fails, the leading run of digits is used, and 6 is the fallback when neither yields a number.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int javaMajorVersion;

    static {
        String property = System.getProperty("java.version");

        int version;
        try {
            // Splits on '.' or '_' into at most three parts; "1.x" versions use the second part.
            String[] split = property.split("[._]", 3);
            // "1.8.0_292" gives 8 and "17.0.2" gives 17; "9-ea" makes parseInt throw here and is
            // then handled by the digit scan, which yields 9.
            int parsed = Integer.parseInt(split[0]);
            if (parsed == 1 && split.length > 1) {
                parsed = Integer.parseInt(split[1]);
            }
            version = parsed;
        } catch (NumberFormatException e) {
            version = -1;
        }

        if (version == -1) {
            version = -1;
            try {
                StringBuilder digits = new StringBuilder();

                // Only leading digits are collected; an empty prefix makes parseInt throw, which
                // leaves version at -1.
                for (int i = 0; i < property.length(); i++) {
                    char c = property.charAt(i);
                    if (!Character.isDigit(c)) {
                        break;
                    }
                    digits.append(c);
                }

                version = Integer.parseInt(digits.toString());
            } catch (NumberFormatException ignored) {
            }
        }

        if (version == -1) {
            version = 6;
        }
        javaMajorVersion = version;
    }
}
