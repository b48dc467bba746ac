/*
 * Finds English word candidates for typed input, using three dictionary files and the user's saved
 * words. readNextCandidate walks entries of the second index file and resolves each one through
 * the first index to a byte range in the word table. It then unpacks 6-bit character codes and
 * keeps words that match the input within neighbouring-key tolerance. collectSortedCandidates
 * gathers up to eight of these words and sorts them. ensureOpen opens the files and loads user
 * words lazily, and findFuzzyMatches applies the same tolerance to user words. Position and match
 * state live in shared fields, so calls depend on one another.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public final class EnglishPredictor {
  public final FileStorage storage;
  public final HashSet englishWords;
  /**
   * Opened lazily by openDictionaryFiles; ensureOpen reopens all three when any is still null.
   */
  public FileChannel tabChannel;
  public FileChannel index1Channel;
  public FileChannel index2Channel;
  public boolean dictionaryOpen;
  /**
   * Up to eight words filled and sorted by collectSortedCandidates; slots at or past
   * candidateCount stay null.
   */
  public final String[] candidates;
  // Accepted substitutes for a mistyped character, indexed by charToIndex().
  public final char[][] neighborKeys;
  public String inputWord;
  public int cursor;
  public int candidateCount;
  public ArrayList userCandidates;
  /**
   * Set when readNextCandidate meets an entry equal to the input; that entry itself is not
   * returned.
   */
  public boolean exactMatch;
  /**
   * Entry range in the second index: readNextCandidate reads entries while entryPosition is below
   * entryCount, each two bytes wide starting at byte indexOffset.
   */
  public int entryCount;
  public int indexOffset;
  public int entryPosition;
  /**
   * Byte sizes of the word table and the first index; they let the last record's word end at the
   * table's end.
   */
  public int tabSize;
  public int index1Size;
  /**
   * Reused for every entry and cleared before each word is decoded.
   */
  public final StringBuilder decodeBuffer;
  public final ByteBuffer twoByteBuffer;
  public final ByteBuffer oneByteBuffer;
  public final ByteBuffer fourByteBuffer;
  public int resultOffset;
  public boolean pending;
  public final Pattern wordPattern;
  public static EnglishPredictor instance;
  public final CandidateSlot[] candidateSlots;
  /**
   * Filled in the constructor with one list per letter a to z, each word wrapped by
   * ComposeState.of.
   */
  public final List[] wordsByLetter;
  // Common words, one row per initial letter.
  public final String[][] commonWords;

  public EnglishPredictor(FileStorage storage) {
    this.candidates = new String[8];
    // Only 'm' (index 12), 'z' (25) and the digits (26-35) have substitutes: 'm' accepts 'k' or
    // 'n', 'z' accepts 's' or 'x', '0' accepts 'p', '1' accepts 'q', and so on up to '9' accepting
    // 'o'.
    this.neighborKeys = new char[][]{new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[]{'k', 'n'}, new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[0], new char[]{'s', 'x'}, new char[]{'p'}, new char[]{'q'}, new char[]{'w'}, new char[]{'e'}, new char[]{'r'}, new char[]{'t'}, new char[]{'y'}, new char[]{'u'}, new char[]{'i'}, new char[]{'o'}};
    this.wordsByLetter = new List[26];
    this.commonWords = new String[][]{new String[]{"", "", "", "", "", ""}, new String[]{"", "", "", "", "", ""}, new String[]{"", "can", "could", "can't", "couldn't", "come"}, new String[]{"", "", "does", "did", "", "didn't", "day"}, new String[]{"", "even", "every", "each", "ever", "eyes"}, new String[]{"", "for", "from", "first", "", "family"}, new String[]{"", "good", "get", "going", "", "great"}, new String[]{"", "", "his", "had", "have", "has"}, new String[]{"", "", "", "", "", ""}, new String[]{"", "", "", "", "", ""}, new String[]{"", "", "", "", "", ""}, new String[]{"", "like", "let's", "last", "life", ""}, new String[]{"", "", "", "", "", ""}, new String[]{"", "now", "new", "", "never", "next"}, new String[]{"", "", "", "", "", ""}, new String[]{"", "people", "percent", "part", "place", "president"}, new String[]{"", "question", "quite", "quickly", "quality", "quiet"}, new String[]{"", "are", "really", "right", "room", "real"}, new String[]{"", "she", "said", "some", "says", ""}, new String[]{"", "", "that", "this", "they", "their"}, new String[]{"", "", "", "", "", ""}, new String[]{"", "very", "voice", "view", "value", "various"}, new String[]{"", "was", "with", "", "what", "were"}, new String[]{"", "", "", "", "", ""}, new String[]{"", "you", "your", "years", "yes", "yet"}, new String[]{"", "zone", "zero", "", "zoom", "zip"}};
    this.decodeBuffer = new StringBuilder();
    // All three scratch buffers are little-endian, so index values are read low byte first.
    ByteBuffer var10001 = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
    this.twoByteBuffer = var10001;
    var10001 = ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN);
    this.oneByteBuffer = var10001;
    var10001 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
    this.fourByteBuffer = var10001;
    this.candidateSlots = new CandidateSlot[3];
    this.englishWords = new HashSet();
    this.wordPattern = Pattern.compile("");
    this.storage = storage;

    int i;
    // The bound of 26 needs commonWords to have a row for each letter.
    for(i = 0; i < 26; ++i) {
      this.wordsByLetter[i] = (List)(new ArrayList());

      for(int j = 0; j < this.commonWords[i].length; ++j) {
        ((List)this.wordsByLetter[i]).add(ComposeState.of(this.commonWords[i][j]));
      }
    }

    for(i = 0; i < this.candidateSlots.length; ++i) {
      this.candidateSlots[i] = new CandidateSlot();
    }

  }

  public final void ensureOpen() {
    // Any null channel triggers a full reopen and a user-word reload; if opening fails, a channel
    // can stay null and the next call retries.
    if (this.tabChannel == null || this.index1Channel == null || this.index2Channel == null) {
      this.openDictionaryFiles();
      this.loadUserWords();
    }

  }

  public final void openDictionaryFiles() {
    try {
      File directory = FileStorage.getDirectory();
      Log.d("torrevex_EnglishDictionary", "English dictionary directory:" + directory.getAbsolutePath());
      File dictionaryFile = new File(directory, "engdict.tab");
      File index1File = new File(directory, "engdict1.idx");
      File index2File = new File(directory, "engdict2.idx");
      this.tabChannel = (new FileInputStream(dictionaryFile)).getChannel();
      // Sizes are held as int: tabSize ends the last word and index1Size decides whether a
      // following record exists.
      this.tabSize = (int)this.tabChannel.size();
      this.index1Channel = (new FileInputStream(index1File)).getChannel();
      this.index1Size = (int)this.index1Channel.size();
      this.index2Channel = (new FileInputStream(index2File)).getChannel();
      this.dictionaryOpen = true;
    } catch (IOException e) {
      // Failure is only logged: dictionaryOpen becomes false, and channels opened before the
      // failure stay assigned.
      Log.i("torrevex_EnglishDictionary", "Open database failed.", e);
      this.dictionaryOpen = false;
    }

  }

  /**
   * Appends the input converted by TextHelper.toChineseCurrency when it matches wordPattern; a
   * traditionalSimplified setting of 1 selects the traditional form.
   */
  public final void addInputCandidate(ArrayList candidates) {
    if (this.wordPattern.matcher(this.inputWord).matches()) {
      boolean useTraditional = ImeSettings.instance.traditionalSimplified == 1;
      String converted = TextHelper.toChineseCurrency(this.inputWord, useTraditional);
      int counter = CandidateCounter.value;
      candidates.add(ComposeState.of(converted));
    }

  }

  /**
   * Returns a list led by the raw input tagged '+'. When userCandidates exists, that shared list
   * is changed in place and returned, with the entry added only if not already contained;
   * otherwise a fresh list is built.
   */
  public final List buildCandidateList() {
    String inputWord = this.inputWord;
    int counter = CandidateCounter.value;
    ComposeState entryWord = ComposeState.of(inputWord);
    entryWord.tag = '+';
    List userCandidates = this.userCandidates;
    if (userCandidates != null) {
      if (!userCandidates.contains(entryWord)) {
        this.userCandidates.add(entryWord);
      }

      this.addInputCandidate(this.userCandidates);
      return this.userCandidates;
    }

    ArrayList candidateList = new ArrayList();
    candidateList.add(entryWord);
    this.addInputCandidate(candidateList);
    return candidateList;
  }

  /**
   * Returns the next accepted word, or null once entries run out. It relies on inputWord,
   * entryCount and indexOffset being set beforehand and advances entryPosition past every entry it
   * inspects.
   */
  public final String readNextCandidate() throws IOException {
    this.ensureOpen();

    while(this.entryPosition < this.entryCount) {
      // Example: entryPosition 2 with indexOffset 100 reads bytes 104-105; a value of 3 there
      // gives record base 12, the word start from bytes 18-21 and the word end from bytes 22-25 of
      // the first index.
      int offset = this.entryPosition * 2 + this.indexOffset;
      ((Buffer)this.twoByteBuffer).rewind();
      this.index2Channel.read(this.twoByteBuffer, offset);
      // Masking with 0xffff reads the short as unsigned, 0 to 65535.
      int entryOffset = this.twoByteBuffer.getShort(0) & 0xffff;
      int recordBase = entryOffset * 4;
      int nextEndPos = recordBase + 10;
      int startPos = recordBase + 6;
      ((Buffer)this.fourByteBuffer).rewind();
      this.index1Channel.read(this.fourByteBuffer, startPos);
      int wordStart = this.fourByteBuffer.getInt(0);
      int wordEnd;
      // Without a following record, the word runs to the end of the table file.
      if (nextEndPos < this.index1Size) {
        ((Buffer)this.fourByteBuffer).rewind();
        this.index1Channel.read(this.fourByteBuffer, nextEndPos);
        wordEnd = this.fourByteBuffer.getInt(0);
      } else {
        wordEnd = this.tabSize;
      }

      int length = wordEnd - wordStart;
      ByteBuffer buffer = ByteBuffer.allocate(length);
      this.tabChannel.read(buffer, wordStart);
      byte[] dictionaryData = buffer.array();
      this.decodeBuffer.setLength(0);
      int bitPos = 0;
      int bitCount = dictionaryData.length * 8;

      // Each character is stored as a 6-bit code that may span two bytes.
      while(bitPos + 6 <= bitCount) {
        // Codes are read most significant bit first. Example: at bitPos 6, two bits remain in byte
        // 0, so its low 2 bits become the high part and the top 4 bits of byte 1 the low part;
        // every 3 bytes hold 4 codes.
        int bitInByte = bitPos % 8;
        int remainingBitsInByte = 8 - bitInByte;
        if (remainingBitsInByte > 6) {
          remainingBitsInByte = 6;
        }

        int carryBits = 6 - remainingBitsInByte;
        int code;
        // A code fits in one byte only at bit offset 0 (the top six bits) or at bit offset 2 (the
        // low six bits).
        if (carryBits == 0) {
          if (bitInByte == 0) {
            code = (dictionaryData[bitPos / 8] & 0xff) >> 2;
          } else {
            code = dictionaryData[bitPos / 8] & 0x3f;
          }
        } else {
          int byteIndex = bitPos / 8;
          int highBits = (dictionaryData[byteIndex] & (1 << remainingBitsInByte) - 1) << carryBits;
          code = ((dictionaryData[byteIndex + 1] & 0xff) >> 8 - carryBits) + highBits;
        }

        // Code 0 adds no character, so zero bits left in the final byte produce nothing.
        if (code != 0) {
          char decoded = '?';
          // Codes 1-26 map to 'A'-'Z' (1 + 64 = 65) and 27-52 to 'a'-'z' (27 + 70 = 97); 53-63 map
          // to the punctuation below.
          if (code >= 1 && code <= 26) {
            decoded = (char)(code + 64);
          } else if (code >= 27 && code <= 52) {
            decoded = (char)(code + 70);
          } else {
            switch(code) {
            case 53:
              decoded = ' ';
              break;
            case 54:
              decoded = '-';
              break;
            case 55:
              decoded = '\'';
              break;
            case 56:
              decoded = '/';
              break;
            case 57:
              decoded = '_';
              break;
            case 58:
              decoded = '"';
              break;
            case 59:
              decoded = '(';
              break;
            case 60:
              decoded = ')';
              break;
            case 61:
              decoded = '*';
              break;
            case 62:
              decoded = '.';
              break;
            case 63:
              decoded = '#';
              break;
            default:
              break;
            }
          }

          this.decodeBuffer.append(decoded);
        }

        bitPos += 6;
      }

      String word = this.decodeBuffer.toString();
      // An exact match only sets exactMatch and falls through to the next entry.
      matchCheck: {
        if (!word.equals(this.inputWord)) {
          // Inputs of four characters or fewer accept any other word outright.
          if (this.inputWord.length() <= 4) {
            ++this.entryPosition;
            return word;
          }

          String dbWord = word.replaceAll("", "");
          String expectedWord = this.inputWord.replaceAll("", "");
          // A dictionary word shorter than the input is skipped, and characters 0-3 are not
          // compared at all.
          if (dbWord.length() >= expectedWord.length()) {
            // Characters from index 4 on may differ only by a neighbouring key.
            for(int charIndex = 4; charIndex < expectedWord.length(); ++charIndex) {
              char inputChar = Character.toLowerCase(expectedWord.charAt(charIndex));
              char dbChar = Character.toLowerCase(dbWord.charAt(charIndex));
              if (inputChar != dbChar) {
                int keyIndex = charToIndex(inputChar);
                // charToIndex returns only -1 or 0-35, so this rejects a differing input character
                // that is neither a lowercase letter nor a digit.
                if (keyIndex < 0 || keyIndex >= 36) {
                  break matchCheck;
                }

                // Example: input "hello1" against "helloq" differs at index 5; '1' maps to 27,
                // whose substitute is 'q', so the word is returned.
                char[] neighbors = this.neighborKeys[keyIndex];
                int found;
                for(found = 0; found < neighbors.length && neighbors[found] != dbChar; ++found) {
                }

                if (found >= neighbors.length) {
                  break matchCheck;
                }
              }
            }

            ++this.entryPosition;
            return word;
          }
        } else {
          this.exactMatch = true;
        }
      }

      // Rejected and exact-match entries still advance the position, so each entry is inspected
      // once.
      ++this.entryPosition;
    }

    return null;
  }

  /**
   * Resets the eight slots and the cursor, then fills slots until eight are found, entries run out
   * or a read fails. The parameter only feeds the comparator, since matching uses the inputWord
   * field.
   */
  public final void collectSortedCandidates(String inputWord) {
    String[] candidates = this.candidates;
    Arrays.fill(candidates, null);
    this.cursor = -1;

    this.candidateCount = 0;

    while(this.candidateCount < 8) {
      String candidate;
      try {
        candidate = this.readNextCandidate();
        if (candidate == null) {
          break;
        }
      } catch (IOException e) {
        // An I/O error is logged and ends collection, keeping the words read so far.
        Log.e("torrevex_EnglishDictionary", "getNextCandidateFromDictionary() failed", e);
        break;
      }

      candidates[this.candidateCount] = candidate;
      this.candidateCount = this.candidateCount + 1;
    }

    // Only the filled prefix is sorted, which keeps null slots away from the comparator.
    if (this.candidateCount > 1) {
      Arrays.sort(candidates, 0, this.candidateCount, new CandidateComparator(this, inputWord));
    }

  }

  /**
   * Replaces englishWords with the word column of user_english_word. The set is cleared before the
   * query runs, so a failed query leaves it empty. The cursor holder is closed on both paths, and
   * errors are rethrown.
   */
  public final void loadUserWords() {
    DatabaseHelper helper = DatabaseHelper.instance;
    HashSet words = this.englishWords;
    helper.openDatabase();
    CursorHolder userWords = null;

    try {
      words.clear();
      userWords = helper.userDatabase.query(true, "user_english_word", new String[]{"word"}, null, null, null, null);
      Cursor userCursor = (Cursor)userWords.cursor;
      if (userCursor.moveToFirst()) {
        while(!userCursor.isAfterLast()) {
          words.add(userCursor.getString(0));
          userCursor.moveToNext();
        }
      }
    } catch (Throwable e) {
      if (userWords != null) {
        userWords.close();
      }

      throw e;
    }

    userWords.close();
  }

  /**
   * Scans the user words for those at least as long as the input whose characters, from the first
   * one on, equal the input's ignoring case or are one of its neighbouring keys. Matches are
   * tagged 'U', and the first match also resets resultOffset to 0. Returns null when nothing
   * matches. Example: input "m" matches user word "n", since 'm' accepts 'n'. HashSet iteration
   * leaves result order unspecified.
   */
  public final ArrayList findFuzzyMatches(String inputWord) {
    ArrayList candidateList = null;

    nextWord:
    for(String dbWord : (HashSet<String>)this.englishWords) {
      String dbWordClean = dbWord.replaceAll("", "");
      String inputCleanUnsoftened = inputWord.replaceAll("", "");
      if (dbWordClean.length() < inputCleanUnsoftened.length()) {
        continue;
      }

      // Every differing character must be one of the input character's neighbouring keys.
      for(int charIndex = 0; charIndex < inputCleanUnsoftened.length(); ++charIndex) {
        char inputChar = Character.toLowerCase(inputCleanUnsoftened.charAt(charIndex));
        char dbChar = Character.toLowerCase(dbWordClean.charAt(charIndex));
        if (inputChar != dbChar) {
          int keyIndex = charToIndex(inputChar);
          if (keyIndex == -1) {
            continue nextWord;
          }

          char[] neighbors = this.neighborKeys[keyIndex];
          int found;
          for(found = 0; found < neighbors.length && neighbors[found] != dbChar; ++found) {
          }

          if (found >= neighbors.length) {
            continue nextWord;
          }
        }
      }

      if (candidateList == null) {
        candidateList = new ArrayList();
        this.resultOffset = 0;
      }

      int counter = CandidateCounter.value;
      ComposeState match = ComposeState.of(dbWord);
      match.tag = 'U';
      candidateList.add(match);
    }

    return candidateList;
  }

  // Letters map to 0-25 and digits to 26-35.
  public static int charToIndex(char c) {
    // Example: 'c' - 97 = 2, and '0' (code 48) - 22 = 26, so digits follow the letters.
    if (c >= 'a' && c <= 'z') {
      return c - 97;
    }
    if (c >= '0' && c <= '9') {
      return c - 22;
    }
    return -1;
  }
}
