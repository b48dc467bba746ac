/*
 * Collects user phrases in insertion order, either from a SQLite user_phrase_<n> table through
 * loadUserPhrases or from a PhraseTable through copyInto; both paths end in appendPhrase.
 * sortedSnapshot then copies the entries into a tightly packed PhraseTable ordered by
 * SortComparator. All per-entry arrays share one index, and appendPhrase grows them together so
 * index i refers to the same entry in each.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

// Growable buffer of user phrases. Stores per-phrase fields as flat arrays
// plus two parallel offset ladders into the char[] and short[] storage.
public final class UserPhraseBuffer {
    private static final int INT_CAPACITY = 16;
    private static final int CHAR_OFFSET_CAPACITY = 64;

    public long[] keys = new long[INT_CAPACITY];
    // charOffsets/shortOffsets are parallel — entry i's view in `chars[]` is
    // [charOffsets[i], charOffsets[i+1]) and its view in `codes[]` is
    // [shortOffsets[i], shortOffsets[i+1]). Both ladders are size+1.
    public int[] charOffsets = new int[INT_CAPACITY + 1];
    public char[] chars = new char[CHAR_OFFSET_CAPACITY];
    public int[] shortOffsets = new int[INT_CAPACITY + 1];
    public short[] codes = new short[CHAR_OFFSET_CAPACITY];
    public int[] frequencies = new int[INT_CAPACITY];
    public int[] weights = new int[INT_CAPACITY];
    public char[] tones = new char[INT_CAPACITY];
    public float[] scores = new float[INT_CAPACITY];

    /**
     * Number of entries stored, which is also the slot the next append writes; charOffsets[size]
     * and shortOffsets[size] are the used lengths of chars and codes.
     */
    public int size;

    public final void appendPhrase(long key, String phrase, short[] phraseCodes,
                                      int frequency, int weight, char tone, float score) {
        // All per-entry arrays double together when full, 16 to 32 and so on. The ladders get
        // newSize + 1 because the append writes slot size + 1.
        if (this.size == this.keys.length) {
            int newSize = this.size * 2;
            this.keys = Arrays.copyOf(keys, newSize);
            this.charOffsets = Arrays.copyOf(charOffsets, newSize + 1);
            this.shortOffsets = Arrays.copyOf(shortOffsets, newSize + 1);
            this.frequencies = Arrays.copyOf(frequencies, newSize);
            this.weights = Arrays.copyOf(weights, newSize);
            this.tones = Arrays.copyOf(tones, newSize);
            this.scores = Arrays.copyOf(scores, newSize);
        }

        int charStart = charOffsets[size];
        int shortStart = shortOffsets[size];
        // Codes take one short per code point, while chars take one slot per UTF-16 unit. A
        // two-code-point phrase whose second character is a surrogate pair advances codes by 2 and
        // chars by 3. phraseCodes must hold at least that many shorts, or arraycopy throws.
        int phraseLength = Character.codePointCount(phrase, 0, phrase.length());
        int charEnd = charStart + phrase.length();
        if (charEnd > chars.length) {
            chars = Arrays.copyOf(chars, Math.max(chars.length * 2, charEnd));
        }
        int shortEnd = shortStart + phraseLength;
        if (shortEnd > codes.length) {
            codes = Arrays.copyOf(codes, Math.max(codes.length * 2, shortEnd));
        }
        phrase.getChars(0, phrase.length(), chars, charStart);
        System.arraycopy(phraseCodes, 0, codes, shortStart, phraseLength);

        keys[this.size] = key;
        this.frequencies[this.size] = frequency;
        this.weights[this.size] = weight;
        this.tones[this.size] = tone;
        this.scores[this.size] = score;
        this.charOffsets[this.size + 1] = charStart + phrase.length();
        this.shortOffsets[this.size + 1] = shortEnd;
        this.size++;
    }

    // Appends every entry of table that is not marked deleted, skipping those
    // whose phrase matches excludePhrase; null keeps all entries.
    public final void copyInto(PhraseTable table, String excludePhrase) {
        // Takes table.keys.length as the entry count. Each entry is rebuilt as a String plus a
        // codes slice; appendPhrase copies as many codes as the phrase has code points, so the
        // slice must be at least that long, as it is in tables built by sortedSnapshot.
        for (int i = 0; i < table.keys.length; i++) {
            if (table.deleted[i]) {
                continue;
            }
            if (excludePhrase != null && table.phraseEquals(i, excludePhrase)) {
                continue;
            }
            int charLen = table.charOffsets[i + 1] - table.charOffsets[i];
            String phrase = new String(table.chars, table.charOffsets[i], charLen);
            int codesStart = table.shortOffsets[i];
            int codesEnd = table.shortOffsets[i + 1];
            short[] cs = Arrays.copyOfRange(table.codes, codesStart, codesEnd);
            appendPhrase(table.keys[i], phrase, cs,
                    table.frequencies[i], table.weights[i], table.tones[i], table.scores[i]);
        }
    }

    // Returns the entries as a packed PhraseTable, in the order given by
    // SortComparator.
    public final PhraseTable sortedSnapshot() {
        // Sorts boxed indices rather than the entries, so SortComparator can look entries up by
        // index and the data is moved only once, in the loop below.
        Integer[] order = new Integer[this.size];
        for (int i = 0; i < this.size; i++) {
            order[i] = i;
        }
        Arrays.sort(order, new SortComparator(this, (byte) 1));

        // Sized with the exact totals of chars and codes in use, so the packed arrays hold no
        // spare capacity.
        PhraseTable table = new PhraseTable(this.size, charOffsets[this.size], shortOffsets[this.size]);
        int charPosition = 0;
        int shortPosition = 0;
        for (int i = 0; i < this.size; i++) {
            int n = order[i];
            int charEnd = charOffsets[n + 1];
            int charStart = charOffsets[n];
            int shortEnd = shortOffsets[n + 1];
            int shortStart = shortOffsets[n];
            int charLen = charEnd - charStart;
            int shortLen = shortEnd - shortStart;

            System.arraycopy(chars, charStart, table.chars, charPosition, charLen);
            System.arraycopy(codes, shortStart, table.codes, shortPosition, shortLen);
            table.charOffsets[i] = charPosition;
            table.shortOffsets[i] = shortPosition;

            charPosition += charLen;
            shortPosition += shortLen;

            table.keys[i] = keys[n];
            table.frequencies[i] = frequencies[n];
            table.weights[i] = weights[n];
            table.tones[i] = tones[n];
            table.scores[i] = scores[n];
        }
        table.charOffsets[this.size] = charPosition;
        table.shortOffsets[this.size] = shortPosition;
        return table;
    }

    public final void loadUserPhrases(int phraseLength, TaggedHolder holderRef, String excludePhrase) {
        // With a phrase, the query binds it as the parameter of phrase=?; without one, every row
        // of user_phrase_<phraseLength> is read.
        String whereClause = (excludePhrase == null) ? "" : " WHERE " + "phrase=?";
        Cursor cursor = ((SQLiteDatabase) holderRef.value).rawQuery("SELECT * FROM user_phrase_" + phraseLength + whereClause, (excludePhrase == null) ? null : new String[]{excludePhrase});
        // One scratch array is reused for every row; appendPhrase copies from it, so later rows do
        // not overwrite stored entries.
        short[] phraseCodes = new short[phraseLength];
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String phrase = cursor.getString(0);
                    // Column 0 is the phrase, and it must have exactly phraseLength code points or
                    // the row is skipped.
                    if (phrase == null || Character.codePointCount(phrase, 0, phrase.length()) != phraseLength) {
                        cursor.moveToNext();
                    } else {
                        long key = 0L;
                        // Columns 1 and 2 hold frequency and weight. Syllable i occupies the four
                        // columns starting at 3 + 4i, and after the loop c points at the trailing
                        // column 3 + 4 * phraseLength.
                        int c = 3;
                        boolean valid = true;
                        for (int i = 0; i < phraseLength; i++) {
                            char consonant = BopomofoCodec.symbolOf(cursor.getString(c));
                            char vowel = BopomofoCodec.symbolOf(cursor.getString(c + 1));
                            char medial = BopomofoCodec.symbolOf(cursor.getString(c + 2));
                            char tone = BopomofoCodec.symbolOf(cursor.getString(c + 3));
                            c += 4;

                            int code = BopomofoCodec.encode(
                                    consonant, vowel, medial, tone);
                            // The key letter is the consonant if present, else the vowel, else the
                            // medial; a zero symbol counts as absent.
                            char audio = (consonant != 0) ? consonant : (vowel != 0 ? vowel : medial);
                            // Only U+3105 to U+3129 are accepted; they map to 1 to 37, which fits
                            // the 6 bits each syllable gets in the key. Anything else marks the
                            // row unusable.
                            if (audio < 12549 || audio > 12585) {
                                audio = 0;
                            } else {
                                audio = (char)(audio - 12548); // 1-based index counted from U+3105
                            }
                            // A row with any unusable syllable is skipped entirely.
                            if (code < 0 || audio == 0) {
                                valid = false;
                                break;
                            }
                            phraseCodes[i] = (short)code;
                            // Packs 6 bits per syllable with the first syllable highest: letters 1
                            // then 37 give (1 << 6) | 37 = 101. Past ten syllables, bits of the
                            // earliest ones shift out of the 64-bit key.
                            key = key << 6 | ((long)audio & 0x3FL);
                        }

                        if (valid) {
                            char tone = BopomofoCodec.symbolOf(cursor.getString(c));
                            this.appendPhrase(key, phrase, phraseCodes,
                                    cursor.getInt(1),
                                    cursor.getInt(2),
                                    tone,
                                    Float.NaN);
                        }

                        cursor.moveToNext();
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }


}
