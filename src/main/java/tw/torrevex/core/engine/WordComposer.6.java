package tw.torrevex.core.engine;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.AndroidLog;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.InputHost;
import unnamed.KeyboardSettings;

/**
 * WordComposer handles the logic of building chinese characters within the IME.
 * This includes buffering multiple keystrokes as well as handling chinese phonetics.
 */
public class WordComposer {

	public static HashMap bopomofoMap;
	public static HashMap indexMap;
	public static final Dictionary dictionary = Dictionary.INSTANCE;
	public static final PhNode[] rootNodes;

	public int count;
	public int cursorPos;
	public ArrayList syllables;
	public String currentText;
	public char lastChar;

	public final StringBuilder bopomofoBuffer = new StringBuilder();
	public final StringBuilder composed = new StringBuilder(40);
	public final StringBuilder[] phraseBuffers = new StringBuilder[56];
	public final StringBuilder committedBuilder = new StringBuilder(32);

	public final char[][] codeChars;// [字長][聲符數]
	public final char[] currentSyllable;
	public final StringBuilder candidateBuffer;
	public final ArrayList candidateKeys;
	public final char[][] keyMap;
	public final StringBuffer outputBuffer;
	public final ArrayList committedText;
	public final HashMap forecastCache;
	public final SuggestedWordList suggestions;
	public final StringBuilder clauseBuilder;
	public KeyboardSettings settings;
	public InputHost ime;
	public final AndroidLog logger;

	/**
	 * Lists every choice of one index below each bound in arr whose sum stays
	 * within max. Results are cached per bounds array.
	 */
	public final List combinations(int max, final int[] arr) {
		// Every generated index starts at zero.
		final int N = 0;
		// The cache key is built only from the bounds array, so max is not part of the key. A
		// later call with the same bounds but a different max gets back the list cached for the
		// first max.
		List cached = (List) forecastCache.get(java.util.Arrays.toString(arr));

		if (cached != null) {
			return cached;
		} else {
			final List result = new ArrayList();
			if (arr.length == 1) {
				for (int i = N; i <= max; i++) {
					if (i < arr[0]) {
						final List list = new ArrayList();
						list.add(i);
						result.add(list);
					} else {
						break;
					}
				}
			} else {
				// Each first index below arr[0] is paired with every tail combination. Tails whose
				// sum with it exceeds max are dropped, so bounds {2,3} with max 1 give [0,0],
				// [0,1] and [1,0].
				for (int element = N; element < arr[N]; element += 1) {
					final int[] newArray = Arrays.copyOfRange(arr, 1,
							arr.length);
					// The tail list comes from the cache after its first computation, so it is
					// shared and must not be modified here.
					for (final List subList : (List<List>) combinations(max, newArray)) {
						int sum = element;
						for (final Object total : subList) {
							sum += (Integer) total;
						}
						if (sum <= max) {
							final List list = new ArrayList();
							list.add(element);
							list.addAll(subList);
							result.add(list);
						}
					}
				}

			}
			forecastCache.put(java.util.Arrays.toString(arr), result);
			return result;
		}
	}

	/** Queues the committed phrase with its phonetics to be stored in the dictionary. */
	public final void savePhrase() {
		final CharSequence committed;
		final StringBuilder build = committedBuilder;
		final int length = build.length();

		// 65311 is the full-width question mark. It is dropped from the end of the phrase before
		// saving, unless it is the only character.
		if (length > 1 && build.charAt(length - 1) == 65311) {
			committed = build.subSequence(0, length - 1);
		} else
			committed = build;

		final char[][] codeChars = this.codeChars;
		final char lastChar = this.lastChar;

		try {
			// This blocks until the dictionary is loaded. If the wait is interrupted, the phrase
			// is logged and not queued.
			dictionary.waitUntilReady();
			if (dictionary.database != null && committed.length() > 0) {
				// Each character takes four phonetic slots from the matching row of codeChars.
				// codeChars therefore needs at least as many rows as the committed text has
				// characters.
				final char[][] phones = new char[committed.length()][4];
				for (int i = 0; i < committed.length(); i++) {
					System.arraycopy(codeChars[i], 0, phones[i], 0, 4);
				}
				dictionary.pendingPhrases.put(new PhraseAndPhonesAndType(
						committed.toString(), phones, lastChar));
			}
		} catch (InterruptedException e) {
			Log.e("Dictionary", e.getMessage(), e);
		}
	}

	public final void inputChar(char c) {
		// Input that would split into more than 14 syllables or symbols is ignored.
		if (splitPhrases(composed.toString() + c).size() > 14)
			return;

		// Without a hard keyboard the type is always 1, so the two layout composers below only run
		// for hard keyboards.
		final int kbType = ((ZhuYinIME) ime).usesHardKeyboard
				? ((ZhuYinIMESettings) settings).hardKeyboardType : 1;
		if (kbType == 3) {
			composeLayoutTwo(c);
			return;
		} else if (kbType == 4) {
			composeLayoutOne(c);
			return;
		}

		if (isDisplayEnabled()) {
			composeCandidate(c);
		} else {
			composed.append(c);
			refreshSuggestions();
		}

	}


	public final void commitCandidate(Candidate chosen) {
		if (chosen.display != null && chosen.display.length() != 0
				&& committedText.size() != 0) {
			final StringBuilder coveredPhrase = clauseBuilder;
			coveredPhrase.setLength(0);
			int sum = 0;
			// Entries are prepended from newest to oldest until their total length equals the
			// chosen display length. Those entries are then replaced by one merged entry that ends
			// with the candidate.
			for (int i = committedText.size() - 1; i >= 0; i--) {
				final CharSequence element = (CharSequence) committedText.get(i);
				coveredPhrase.insert(0, element);
				sum += element.length();
				if (sum == chosen.display.length()) {
					while (committedText.size() > i) {
						committedText.remove(i);
					}
					coveredPhrase.append(chosen.candidate);
					committedText.add(coveredPhrase.toString());
				}
			}
		} else {
			// A bare full-width exclamation or question mark is not kept as context.
			if (!chosen.candidate.equals("！") && !chosen.candidate.equals("？"))
				committedText.add(chosen.candidate);
		}

		// At most the four newest entries are kept.
		while (committedText.size() > 4)
			committedText.remove(0);

		int cutPos = 0, idx = -1;
		for (int i = committedText.size() - 1; i >= 0; i--) {
			cutPos = cutPos + ((CharSequence) committedText.get(i)).length();
			// Entries are counted from newest backwards. Once the total passes 8 characters, that
			// entry and every older one are dropped.
			if (cutPos > 8) {
				idx = i;
				break;
			}
		}
		if (idx != -1) {
			for (int i = 0; i <= idx; i++) {
				committedText.remove(0);
			}
		}

	}

	/**
	 * The syllables list must be non-empty when len is 1. Larger values of len are clamped to the
	 * list size.
	 */
	public final String composedPrefix(int len) {
		if (len == 1)
			return (String) syllables.get(0);

		final StringBuilder buf = bopomofoBuffer;
		buf.setLength(0);
		for (int i = 0, end = Math.min(len, syllables.size()); i < end; i++)
			buf.append((String) syllables.get(i));

		return buf.toString();
	}

	public final ArrayList split(String phrase) {
		final StringBuilder buf = bopomofoBuffer;
		buf.setLength(0);
		final ArrayList ret = new ArrayList();
		PhNode match = null;

		// Bopomofo letters are greedily extended along the PhNode trie. When no child matches, the
		// buffered syllable is closed and a new one starts at the current letter.
		for (int i = 0; i < phrase.length(); i++) {
			final char c = phrase.charAt(i);

			// A non-bopomofo character reached while a match is open ends the syllable and is
			// emitted on its own.
			if (match != null) {
				match = match.children == null ? null : (PhNode) match.children.get(c);
			} else if (c >= 0x3105 && c <= 0x3129) {
				// rootNodes is indexed from ㄅ (0x3105), covering ㄅ through ㄩ (0x3129).
				match = rootNodes[c - 0x3105];
			} else {
				ret.add(String.valueOf(c));
				continue;
			}

			if (match == null) {
				ret.add(buf.toString());
				buf.setLength(0);

				if (c >= 0x3105 && c <= 0x3129) {
					match = rootNodes[c - 0x3105];
				} else {
					ret.add(String.valueOf(c));
					continue;
				}
			}

			buf.append(c);
		}

		if (buf.length() > 0) {
			ret.add(buf.toString());
			buf.setLength(0);
		}

		return ret;
	}

	public final void composeLayoutOne(char symbol) {
		// This only runs when no symbol is pending and the key is space or one of the tone keys
		// listed here.
		if (!hasPendingSymbols() && " dfjs".indexOf(symbol) != -1) {
			final String INITIAL = "bpmfdtnlgkhjvcjvcrzas";
			final String MEDIAL = "exu";
			final String FINAL = "yhgeiawomnkll";
			final char[] partialSyllable = currentSyllable;

			String syllable = "";

			// '*' marks an empty slot. Slot 0 holds the initial, slot 1 the medial and slot 2 the
			// final, and each is mapped to a key letter by its offset from the first letter of its
			// group.
			if (partialSyllable[0] != '*') {
				syllable = String.valueOf(INITIAL.charAt(partialSyllable[0]
						- 0x3105));
			}

			if (partialSyllable[1] != '*') {
				syllable = syllable
						+ String.valueOf(MEDIAL.charAt(partialSyllable[1]
						- 0x3127));
			}

			if (partialSyllable[2] != '*') {
				syllable = syllable
						+ String.valueOf(FINAL.charAt(partialSyllable[2]
						- 0x311a));
			}

			// Space adds no key. Any other accepted key is appended as the tone.
			if (symbol != ' ')
				syllable = syllable + symbol;

			if (indexMap == null)
				loadTables();

			final String res = (String) indexMap.get(syllable);
			if (res != null) {
				// On a match, the full syllable is appended and the slots are reset to '*'. A
				// space key also appends a space.
				System.arraycopy(splitSyllable(res), 0, partialSyllable, 0, 4);
				composed.append(currentSymbols());
				if (symbol == ' ')
					composed.append(' ');
				Arrays.fill(partialSyllable, '*');
				refreshSuggestions();
				return;
			}
			// When there is no match, the tone slot is cleared and the key is handled as an
			// ordinary symbol.
			partialSyllable[3] = '*';
			composeSymbol(symbol);

		} else {
			composeSymbol(symbol);
		}

	}

	public final ArrayList splitPhrases(String text) {
		final ArrayList ret = new ArrayList();
		// The pipe character separates phrases, and each part is split into syllables separately.
		for (String part : text.split("\\|")) {
			ret.addAll(split(part));
		}
		return ret;
	}

	public final void composeLayoutTwo(char symbol) {
		// This mirrors composeLayoutOne but uses a different key table and bopomofoMap.
		if (!hasPendingSymbols() && " fjkd".indexOf(symbol) != -1) {
			final String INITIAL = "bpmfdtnlvkhgvcgycjqws";
			final String MEDIAL = "exu";
			final String FINAL = "aorwiqzpmntlh";
			final char[] partialSyllable = currentSyllable;

			String syllable = "";

			if (partialSyllable[0] != '*') {
				syllable = String.valueOf(INITIAL.charAt(partialSyllable[0]
						- 0x3105));
			}

			if (partialSyllable[1] != '*') {
				syllable = syllable
						+ String.valueOf(MEDIAL.charAt(partialSyllable[1]
						- 0x3127));
			}

			if (partialSyllable[2] != '*') {
				syllable = syllable
						+ String.valueOf(FINAL.charAt(partialSyllable[2]
						- 0x311a));
			}

			if (symbol != ' ')
				syllable = syllable + symbol;

			if (bopomofoMap == null)
				initSyllableMaps();

			final String res = (String) bopomofoMap.get(syllable);
			if (res != null) {
				System.arraycopy(splitSyllable(res), 0, partialSyllable, 0, 4);
				composed.append(currentSymbols());
				if (symbol == ' ')
					composed.append(' ');
				Arrays.fill(partialSyllable, '*');
				refreshSuggestions();
				return;
			}
			partialSyllable[3] = '*';
			composeSymbolAlt(symbol);

		} else {
			composeSymbolAlt(symbol);
		}

	}

	/** Builds the SQL where clause that looks up phrases for the first count syllables. */
	public final void buildWhereClause(int count) {
		currentText = "";

		// Every keyMap slot is reset to '*' so that no data is left over from an earlier lookup.
		for (char[] array : keyMap) {
			java.util.Arrays.fill(array, '*');
		}

		final int limit = syllables.size();
		for (int i = 0; i < count; i++) {
			if (i >= limit)
				break;

			final String syllable = (String) syllables.get(i);

			// The first symbol of each syllable is the one the query matches on. The later symbols
			// fill keyMap slot 0 for a medial (ㄧㄨㄩ), slot 1 for a final (ㄚ through ㄦ), and slot 2
			// for anything outside ㄅ through ㄩ, which is treated as the tone.
			currentText += syllable.charAt(0);

			final char[] symbols = syllable.toCharArray();
			for (int j = 1; j < symbols.length; j++) {
				final char symbol = symbols[j];
				if (symbol >= 0x3127 && symbol <= 0x3129) {
					keyMap[i][0] = symbol;
				} else if (symbol >= 0x311a && symbol <= 0x3126) {
					keyMap[i][1] = symbol;
				} else if (symbol < 0x3105 || symbol > 0x3119) {
					keyMap[i][2] = symbol;
				}
			}
		}

		final StringBuffer query = outputBuffer;
		query.setLength(0);

		try {
			// Column names are numbered from 1. For example, the second syllable starting with ㄧ
			// produces "i2 IS NULL AND m2='ㄧ'".
			for (int i = 1; i <= currentText.length(); i++) {
				final int offset = i - 1;
				final char currentSymbol = currentText.charAt(offset); // i-1
				final char[] m = keyMap[offset];
				final char medial = m[0], v = m[1], s = m[2];

				if (query.length() > 0)
					query.append(" AND ");

				final PhoneticType symType = phoneticTypeOf(currentSymbol);
				switch (symType) {
					case INITIAL:
						query.append("i");
						break;
					case MEDIAL:
						query.append("i");
						query.append(i);
						query.append(" IS NULL AND m");
						break;
					case FINAL:
						query.append("i");
						query.append(i);
						query.append(" IS NULL AND m");
						query.append(i);
						query.append(" IS NULL AND v");
						break;
					default:
						break;
				}
				query.append(i);
				query.append("='");
				query.append(currentSymbol);
				query.append("'");

				// When there is no tone, only the medial and final that were given are
				// constrained.
				if (s == '*') {
					// Medial
					if (medial != '*' && symType != PhoneticType.MEDIAL) {
						query.append(" AND m");
						query.append(i);
						query.append("='");
						query.append(medial);
						query.append("'");
					}
					// Final
					if (v != '*' && symType != PhoneticType.FINAL) {
						query.append(" AND v");
						query.append(i);
						query.append("='");
						query.append(v);
						query.append("'");
					}
				} else {
					// A tone was given
					if (currentSymbol >= 0x3105
							&& currentSymbol <= 0x3112
							&& medial == '*'
							&& v == '*') {
						// a bare initial from ㄅ to ㄒ leaves medial and final open
					} else {
						// Medial
						if (medial != '*') {
							// Don't match the medial if it is the focus.
							if (symType != PhoneticType.MEDIAL) {
								query.append(" AND m");
								query.append(i);
								query.append("='");
								query.append(medial);
								query.append("'");
							}
						} else {
							// Force m(pos) to be null
							if (symType != PhoneticType.MEDIAL) {
								query.append(" AND m");
								query.append(i);
								query.append(" is null ");
							}
						}
						// Final
						if (v != '*') {
							if (symType != PhoneticType.FINAL) {
								query.append(" AND v");
								query.append(i);
								query.append("='");
								query.append(v);
								query.append("'");
							}
						} else {
							// Force v(pos) to be null
							if (symType != PhoneticType.FINAL) {
								query.append(" AND v");
								query.append(i);
								query.append(" is null ");
							}
						}
					}
					// A space tone means the s column must be null. Any other tone must match
					// exactly.
					query.append(" AND s");
					query.append(i);
					if (s == ' ') {
						query.append(" is null");
					} else {
						query.append("='");
						query.append(s);
						query.append("'");
					}
				}
			}
		} catch (Exception exe) {
			// Failures are only logged, so the query can be left partially built.
			Log.e("torrevex_WordComposer",
					"generatePhraseLookupWhereClause() failed",
					exe);
		}
	}

}
