/*
 * Rebuilds a set of learned phrases from a list of names. It reports progress through the callback
 * in pointCoords, deletes rows of type 'C' from user_phrase and from the tables
 * MessageBuilder.prependInt names for 2 through 8, and invalidates cached user phrases. It then
 * collects code points above 255, looks up a reading for each, turns each name into one or two
 * phrases of 2 to 8 characters, and learns them under the dictionary's write lock. The result
 * holds the number of names imported and the names that failed.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tw.torrevex.core.R;

public abstract class UserPhraseImporter {
    /**
     * Code points in this map skip the dictionary lookup during collection; when phrases are
     * built, their own map value is used in place of any dictionary reading.
     */
    public static final HashMap excludedCodePoints;

    static {
        HashMap hashMap = new HashMap();
        excludedCodePoints = hashMap;
        hashMap.put(9675, "");
        hashMap.put(20800, "");
        hashMap.put(40863, "");
        hashMap.put(40864, "");
        hashMap.put(40866, "");
        hashMap.put(40868, "");
        hashMap.put(21952, "");
    }

    public static ImportResult importPhrases(ZhuyinDictionary zhuyinDictionary, TaggedHolder taggedHolder, ArrayList arrayList, PointCoords pointCoords) {
        MessageCallback callback = (MessageCallback) pointCoords.callback;
        callback.invoke(((Context) pointCoords.context).getString(R.string.import_delete_contacts));
        ((SQLiteDatabase) taggedHolder.payload).delete("user_phrase", "type='C'", null);
        for (int i = 2; i <= 8; i++) {
            ((SQLiteDatabase) taggedHolder.payload).delete(MessageBuilder.prependInt(i, "user_phrase_"), "type='C'", null);
        }
        zhuyinDictionary.invalidateUserPhrases();

        // Collect every non-Latin code point that needs a reading
        HashSet hashSet = new HashSet();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            if (name == null) {
                continue;
            }
            int i = 0;
            while (i < name.length()) {
                int codePointAt = name.codePointAt(i);
                // Advancing by charCount keeps a surrogate pair together, so a character outside
                // the Basic Multilingual Plane is read as one code point.
                i += Character.charCount(codePointAt);
                if (codePointAt > 255 && !excludedCodePoints.containsKey(codePointAt)) {
                    hashSet.add(codePointAt);
                }
            }
        }

        HashMap readings = new HashMap();
        zhuyinDictionary.openDatabase();
        // If the word table is unavailable or nothing was collected, readings stays empty, and
        // then any name with a Han character not in excludedCodePoints fails.
        if (zhuyinDictionary.wordsTab != null && !hashSet.isEmpty()) {
            for (Integer codePoint : (HashSet<Integer>) hashSet) {
                int offset = zhuyinDictionary.findSystemPhraseOffset(codePoint);
                String reading = null;
                // findSystemPhraseOffset returns -1 when there is no entry; a phonetic short of 0
                // also counts as no reading, leaving the code point to the word-table pass.
                if (offset != -1) {
                    short phonetic = zhuyinDictionary.phrasesSugIdx.getShort(offset + 8);
                    if (phonetic != 0) {
                        reading = ZhuyinDictionary.shortToPhonetic(phonetic).toString();
                    }
                }
                if (reading != null) {
                    readings.put(codePoint, reading);
                }
            }

            // For the rest, pick one word table entry per code point: entries without
            // the special flag win, otherwise the larger value stored at offset 6 wins
            HashMap bestEntries = new HashMap();
            int count = zhuyinDictionary.wordsTab.getInt(0);
            for (int index = 0; index < count; index++) {
                int entryOffset = ZhuyinDictionary.entryOffset(index);
                // Only the low 24 bits of the entry's first int are matched against the collected
                // code points.
                int codePoint = zhuyinDictionary.wordsTab.getInt(entryOffset) & 16777215;
                if (hashSet.contains(codePoint) && !readings.containsKey(codePoint)) {
                    Integer previous = (Integer) bestEntries.get(codePoint);
                    if (previous != null) {
                        int previousOffset = previous;
                        boolean hasSpecialFlag = zhuyinDictionary.hasSpecialFlag(entryOffset);
                        boolean better;
                        if (hasSpecialFlag != zhuyinDictionary.hasSpecialFlag(previousOffset)) {
                            better = !hasSpecialFlag;
                        } else {
                            // Ties keep the entry seen first because the comparison is strict; for
                            // example, values 0.5 then 0.8 with the same flag state make the
                            // second entry win.
                            better = zhuyinDictionary.wordsTab.getFloat(entryOffset + 6) > zhuyinDictionary.wordsTab.getFloat(previousOffset + 6);
                        }
                        if (!better) {
                            continue;
                        }
                    }
                    bestEntries.put(codePoint, entryOffset);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) bestEntries.entrySet()) {
                readings.put((Integer) entry.getKey(), zhuyinDictionary.readSyllableAt((Integer) entry.getValue()));
            }
        }

        ArrayList failed = new ArrayList();
        int imported = 0;
        for (String name : (ArrayList<String>) arrayList) {
            if (name == null) {
                continue;
            }
            ArrayList codePoints = new ArrayList();
            ArrayList phonetics = new ArrayList();
            int i = 0;
            ArrayList phrases;
            while (true) {
                if (i >= name.length()) {
                    phrases = new ArrayList(2);
                    int size = codePoints.size();
                    // A name with fewer than 2 or more than 8 usable characters yields an empty
                    // list, so it is neither counted nor added to failed.
                    if (size >= 2 && size <= 8) {
                        phrases.add(new PhraseReadings(joinCodePoints(0, codePoints), phonetics));
                        if (size == 3 || size == 4) {
                            // Also learn the last two characters as a phrase of their own
                            int start = size - 2;
                            // Example: usable characters A B C D give "ABCD" with all four
                            // readings and "CD" with readings at indexes 2 and 3; the sublist is
                            // copied rather than kept as a view of phonetics.
                            phrases.add(new PhraseReadings(joinCodePoints(start, codePoints), new ArrayList(phonetics.subList(start, size))));
                        }
                    }
                    break;
                }
                int codePointAt = name.codePointAt(i);
                i += Character.charCount(codePointAt);
                // Characters up to 255 are dropped without failing the name, so a mixed name keeps
                // only its other characters.
                if (codePointAt <= 255) {
                    continue;
                }
                String reading = (String) excludedCodePoints.get(codePointAt);
                if (reading == null) {
                    reading = (String) readings.get(codePointAt);
                }
                if (reading != null && !reading.isEmpty()) {
                    codePoints.add(Integer.valueOf(codePointAt));
                    phonetics.add(reading);
                    continue;
                }
                // A Han character without a known reading makes the whole name fail
                if (Character.UnicodeScript.of(codePointAt) == Character.UnicodeScript.HAN) {
                    phrases = null;
                    break;
                }
            }
            if (phrases == null) {
                failed.add(name);
            } else {
                if (phrases.isEmpty()) {
                    continue;
                }
                // Progress shows the prefix followed by the full phrase, once per name.
                String phrase = ((PhraseReadings) phrases.get(0)).phrase;
                ((MessageCallback) pointCoords.callback).invoke((String) pointCoords.prefix + phrase);
                for (PhraseReadings item : (ArrayList<PhraseReadings>) phrases) {
                    String itemPhrase = item.phrase;
                    List itemReadings = item.readings;
                    int size = itemReadings.size();
                    char[][] cArr = new char[size][];
                    for (int j = 0; j < size; j++) {
                        cArr[j] = ZhuYinComposer.splitIntoSlots((String) itemReadings.get(j));
                    }
                    // The time grid is read again for each phrase, outside the lock; only
                    // learnPhrase runs while writeLock is held.
                    int timeGrid = zhuyinDictionary.composer.getMaxTimeGrid();
                    synchronized (zhuyinDictionary.writeLock) {
                        zhuyinDictionary.learnPhrase(itemPhrase, cArr, "", timeGrid);
                    }
                }
                // Counts names, not phrases, so a name that produced two phrases adds one.
                imported++;
            }
        }
        return new ImportResult(imported, failed);
    }

    /**
     * Appends code points from index i to the end; for example, start 2 on four code points gives
     * the last two.
     */
    public static String joinCodePoints(int i, ArrayList list) {
        StringBuilder builder = new StringBuilder();
        for (; i < list.size(); i++) {
            builder.appendCodePoint((Integer) list.get(i));
        }
        return builder.toString();
    }
}
