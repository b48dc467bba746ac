/*
 * Singleton key handler for an input method: handleKeyEvent routes each IntKey by its code to send
 * characters, apply shift mappings, edit the Zhuyin composition or commit a selected candidate,
 * while processKey passes some characters straight through when nothing is being composed. After
 * typed text reaches the editor, refreshCandidates reads the text before the cursor and builds
 * English suggestions from EnglishPredictor, walking its dictionary's prefix tree and caching the
 * found range per prefix length. State is shared through this singleton's one-shot flags and
 * composing buffer and through query fields of the EnglishPredictor singleton that each lookup
 * resets and fills.
 */
package unnamed;

import android.util.Log;
import android.view.inputmethod.InputConnection;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.view.CandidateView;
import tw.torrevex.view.KeyboardView;

public final class ZhuYinKeyHandler extends InputState {
    /**
     * Shared instance; the static block starts both ignore flags as true so the first send and
     * backspace events are handled.
     */
    public static final ZhuYinKeyHandler INSTANCE;
    /**
     * One-shot gate for backspace events (code 6): when false, the next one is swallowed and the
     * flag goes back to true.
     */
    public boolean ignoreNextDown;
    /**
     * The same one-shot gate for send events (code 2).
     */
    public boolean ignoreNextSend;
    /**
     * Scratch buffer for the word before the cursor, emptied at the start of every
     * refreshCandidates call.
     */
    public StringBuilder composing;
    /**
     * When true, the next handleKeyEvent call is dropped and the flag cleared.
     */
    public boolean suppressNext;
    static {
        ZhuYinKeyHandler handler = new ZhuYinKeyHandler();
        handler.ignoreNextDown = true;
        handler.ignoreNextSend = true;
        handler.composing = new StringBuilder();
        INSTANCE = handler;
    }

    /**
     * Tries to commit c through a character mapping, used for screen mode 1; false means c is not
     * in the mapping and the caller must send the key itself. The first mode test reads the
     * handler's own ime, while englishOnly comes from the global ZhuYinIME instance and stays
     * false when none exists.
     */
    public static boolean commitMappedCharA(char c) {
        boolean englishOnly = false;
        ZhuYinIME instance = ZhuYinIME.getInstance();
        if (instance != null) {
            englishOnly = instance.englishOnlyMode;
        }
        int index = "".indexOf(c);
        if (index == -1) {
            return false;
        }
        ZhuYinIME zhuYinIME = ime;
        if (!zhuYinIME.englishOnlyMode) {
            zhuYinIME.commitPunctuation2(String.valueOf(c));
            return true;
        }
        if (!englishOnly) {
            zhuYinIME.commitPunctuation2(String.valueOf("".charAt(index)));
            return true;
        }
        zhuYinIME.commitPunctuation2(String.valueOf("".charAt(index)));
        return true;
    }

    /**
     * Same steps as commitMappedCharA, used for screen modes 3 and 4.
     */
    public static boolean commitMappedCharB(char c) {
        boolean englishOnly = false;
        ZhuYinIME instance = ZhuYinIME.getInstance();
        if (instance != null) {
            englishOnly = instance.englishOnlyMode;
        }
        int index = "".indexOf(c);
        if (index == -1) {
            return false;
        }
        ZhuYinIME zhuYinIME = ime;
        if (!zhuYinIME.englishOnlyMode) {
            zhuYinIME.commitPunctuation2(String.valueOf(c));
            return true;
        }
        if (!englishOnly) {
            zhuYinIME.commitPunctuation2(String.valueOf("".charAt(index)));
            return true;
        }
        zhuYinIME.commitPunctuation2(String.valueOf("".charAt(index)));
        return true;
    }

    /**
     * Same steps again, used for screen mode 2.
     */
    public static boolean commitMappedCharC(char c) {
        boolean englishOnly = false;
        ZhuYinIME instance = ZhuYinIME.getInstance();
        if (instance != null) {
            englishOnly = instance.englishOnlyMode;
        }
        int index = "".indexOf(c);
        if (index == -1) {
            return false;
        }
        ZhuYinIME zhuYinIME = ime;
        if (!zhuYinIME.englishOnlyMode) {
            zhuYinIME.commitPunctuation2(String.valueOf(c));
            return true;
        }
        if (!englishOnly) {
            zhuYinIME.commitPunctuation2(String.valueOf("".charAt(index)));
            return true;
        }
        zhuYinIME.commitPunctuation2(String.valueOf("".charAt(index)));
        return true;
    }

    /**
     * Rebuilds the English suggestion bar from the text before the cursor, so it must run after a
     * typed key was sent for that key to count. An empty word ends early without showing the view,
     * a dictionary IOException yields an empty list, and every other path shows the view with the
     * list it built.
     */
    public final void refreshCandidates() {
        StringBuilder composing = this.composing;
        // Clearing first keeps an earlier call's word out of this one.
        composing.setLength(0);
        InputConnection currentInputConnection = ime.getCurrentInputConnection();
        // At most 30 chars are read, so only the last 30 before the cursor can form the word; a
        // missing connection behaves like empty text.
        CharSequence textBeforeCursor = currentInputConnection == null ? null : currentInputConnection.getTextBeforeCursor(30, 0);
        if (textBeforeCursor == null) {
            textBeforeCursor = "";
        }
        String word;
        if (!textBeforeCursor.toString().endsWith("")) {
            // collect the word-like characters directly before the cursor
            for (int i = textBeforeCursor.length() - 1; i >= 0; i--) {
                char ch = textBeforeCursor.charAt(i);
                if (ch != '\'') {
                    if ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z')
                            && (ch < '0' || ch > '9') && ch != '-' && ch != '.' && ch != '@'
                            && ch != '_') {
                        break;
                    }
                    // Inserting at the front keeps reading order while the scan runs backwards.
                    composing.insert(0, ch);
                }
            }
            word = composing.toString().replaceAll("", "");
        } else {
            // composing is still empty on this branch, so the early return below follows.
            word = composing.toString();
        }
        // Nothing to look up: the candidate view gets a null list and the candidates view is not
        // shown.
        if (word.length() == 0) {
            candidateView.setCandidates(-1, null);
            return;
        }
        EnglishPredictor predictor = EnglishPredictor.INSTANCE;
        // Every dictionary read below reuses the predictor's shared buffers, one for int reads and
        // one for byte reads.
        ByteBuffer byteBuffer = predictor.fourByteBuffer;
        ByteBuffer byteBuffer2 = predictor.oneByteBuffer;
        List collections = null;
        // The labelled block lets the not-found cases jump straight to showing the predictor's
        // current results.
        lookup:
        {
            try {
                predictor.ensureOpen();
                int length = word.length();
                // A single char needs no file walk: a letter gets its per-letter list, a word
                // matching wordPattern gets one currency rendering, and anything else leaves the
                // list null.
                if (length == 1) {
                    int letterIndex = EnglishPredictor.charToIndex(word.toLowerCase().charAt(0));
                    // Only indexes 0 to 25 pick a per-letter list; other charToIndex results fall
                    // through to the pattern test.
                    if (letterIndex <= 25 && letterIndex >= 0) {
                        // offer the single letter with its case toggled
                        String toggled = Character.isUpperCase(word.charAt(0)) ? word.toLowerCase() : word.toUpperCase();
                        // Slot 0 of the shared per-letter list is overwritten in place with the
                        // toggled form; for example, typing "a" puts "A" first.
                        collections = predictor.wordsByLetter[letterIndex];
                        int counter = CandidateCounter.count;
                        collections.set(0, ComposeState.fromText(toggled));
                    } else if (predictor.wordPattern.matcher(word).matches()) {
                        ArrayList arrayList = new ArrayList<>();
                        collections = arrayList;
                        // traditionalSimplified equal to 1 sets the flag passed to
                        // toChineseCurrency, whose result becomes the only candidate.
                        String currency = TextHelper.toChineseCurrency(word, ImeSettings.INSTANCE.traditionalSimplified == 1);
                        int counter = CandidateCounter.count;
                        arrayList.add(ComposeState.fromText(currency));
                    }
                } else {
                    // All three channels must be open; otherwise this IOException lands in the
                    // catch below and the bar gets an empty list.
                    if (predictor.tabChannel == null || predictor.index1Channel == null || predictor.index2Channel == null) {
                        throw new IOException("English dictionary files are not open");
                    }
                    // Per-query state is reset before the lookup, so no match or position from an
                    // earlier word carries over.
                    predictor.userCandidates = predictor.findUserCandidates(word);
                    predictor.queryMatched = false;
                    predictor.queryCompleted = false;
                    predictor.resultIndex = 0;
                    predictor.query = word;
                    String lowerCase = word.toLowerCase();
                    String prefix;
                    // Only the first four lowercase chars select a tree node, so longer words
                    // share it; for example, "Hello" uses prefix "hell".
                    if (length <= 4) {
                        prefix = lowerCase;
                    } else {
                        prefix = lowerCase.substring(0, 4);
                    }
                    // One cache slot per prefix length 2, 3 or 4, at index length minus 2; a hit
                    // skips the whole file walk.
                    PrefixCacheEntry cacheEntry = predictor.prefixCache[prefix.length() - 2];
                    int entryCount;
                    if (!prefix.equals(cacheEntry.prefix)) {
                        int letterIndex = EnglishPredictor.charToIndex(lowerCase.charAt(0));
                        // A first char with no index cannot be in the tree, so the query ends with
                        // zero entries.
                        if (letterIndex < 0) {
                            predictor.entryCount = 0;
                            collections = predictor.currentCandidates();
                            break lookup;
                        }
                        // walk the prefix tree stored in the dictionary file
                        ((Buffer) byteBuffer).rewind();
                        // The root table holds one 4-byte node offset per letter starting at
                        // offset 6, so letter index 2 reads offset 2 * 4 + 6 = 14.
                        predictor.dictChannel.read(byteBuffer, letterIndex * 4 + 6);
                        int node = byteBuffer.getInt(0);
                        for (int depth = 1; depth < Math.min(4, length); depth++) {
                            // Child labels are stored as char index plus 1, so the wanted label is
                            // shifted the same way.
                            int wanted = EnglishPredictor.charToIndex(lowerCase.charAt(depth)) + 1;
                            ((Buffer) byteBuffer2).rewind();
                            // A node stores its child count at node + 1 and a table of 4-byte
                            // child offsets from node + 2; each child's first byte holds its
                            // label.
                            predictor.dictChannel.read(byteBuffer2, node + 1);
                            byte childCount = byteBuffer2.get(0);
                            int child = 0;
                            int childOffset = 0;
                            // Each buffer is rewound before its read so the read fills it from the
                            // start and get(0) or getInt(0) sees the fresh bytes.
                            for (; child < childCount; child++) {
                                ((Buffer) byteBuffer).rewind();
                                predictor.dictChannel.read(byteBuffer, child * 4 + (node + 2));
                                childOffset = byteBuffer.getInt(0);
                                ((Buffer) byteBuffer2).rewind();
                                predictor.dictChannel.read(byteBuffer2, childOffset);
                                if (wanted == byteBuffer2.get(0)) {
                                    break;
                                }
                            }
                            node = childOffset;
                            // child reaching childCount means no child has the wanted label, so
                            // the prefix has no entries.
                            if (child >= childCount) {
                                predictor.entryCount = 0;
                                collections = predictor.currentCandidates();
                                break lookup;
                            }
                        }
                        ((Buffer) byteBuffer2).rewind();
                        // After the descent, the entry count sits just past the final node's child
                        // table.
                        predictor.dictChannel.read(byteBuffer2, node + 1);
                        byte childCount = byteBuffer2.get(0);
                        node += 2;
                        // Example: node 100 with 3 children becomes 102, the count is read at 102
                        // + 3 * 4 = 114 and entries start at 116.
                        int countOffset = childCount * 4 + node;
                        ByteBuffer twoByteBuffer = predictor.twoByteBuffer;
                        ((Buffer) twoByteBuffer).rewind();
                        predictor.dictChannel.read(twoByteBuffer, countOffset);
                        // The count is read as an unsigned 16-bit value, 0 to 65535.
                        entryCount = 0xffff & twoByteBuffer.getShort(0);
                        predictor.entryCount = entryCount;
                        int entryOffset = predictor.entryOffset = countOffset + 2;
                        // This length's slot is overwritten, so each prefix length caches only its
                        // latest prefix.
                        cacheEntry.prefix = prefix;
                        cacheEntry.count = entryCount;
                        cacheEntry.offset = entryOffset;
                    } else {
                        entryCount = cacheEntry.count;
                        predictor.entryCount = entryCount;
                        predictor.entryOffset = cacheEntry.offset;
                    }
                    // A non-empty dictionary range still counts as empty when, after
                    // updateUserCandidates, candidateCount is 0 and there are no user candidates.
                    if (entryCount > 0) {
                        predictor.updateUserCandidates(lowerCase);
                        if (predictor.candidateCount == 0 && predictor.userCandidates == null) {
                            predictor.entryCount = 0;
                        }
                    }
                    collections = new CandidateList(predictor);
                }
            } catch (IOException e) {
                Log.e("", "", e);
                predictor.entryCount = 0;
                collections = Collections.EMPTY_LIST;
            }
        }
        // The view is shown on every path that gets here, including a null list from the
        // single-char branch.
        ime.setCandidatesViewShown(true);
        candidateView.setCandidates(-1, collections);
    }

    /**
     * Dispatches one key event by its code; codes 3, 5, 7, 8 and unknown codes are ignored. The
     * suppressNext check runs before the null check, so a null key still consumes a pending
     * suppression.
     */
    @Override
    public void handleKeyEvent(IntKey intKey) {
        if (this.suppressNext) {
            this.suppressNext = false;
            return;
        }
        if (intKey == null) {
            return;
        }
        switch (intKey.code) {
            case 1:
                // keyIndex 32 is the space char; it refreshes suggestions only with live commit
                // off and English prediction enabled.
                if (intKey.keyIndex == 32) {
                    ZhuYinIME spaceService = ime;
                    if (!spaceService.liveCommit && spaceService.isEnglishPredictionEnabled()) {
                        refreshCandidates();
                    }
                }
                break;
            case 2:
                // One-shot skip: with the flag false this send is dropped and later sends go
                // through.
                if (!this.ignoreNextSend) {
                    this.ignoreNextSend = true;
                    return;
                }
                InputConnection currentInputConnection = ime.getCurrentInputConnection();
                if (currentInputConnection != null) {
                    // The flush and the sent char share one batch edit so the editor applies them
                    // together; the end call is skipped if the connection is gone by then.
                    currentInputConnection.beginBatchEdit();
                }
                ZhuYinIME sendService = ime;
                InputConnection currentInputConnection1 = sendService.getCurrentInputConnection();
                if (currentInputConnection1 != null) {
                    sendService.flushComposing(currentInputConnection1);
                }
                ime.sendKeyChar((char) intKey.keyIndex);
                InputConnection currentInputConnection2 = ime.getCurrentInputConnection();
                if (currentInputConnection2 == null) {
                    return;
                }
                currentInputConnection2.endBatchEdit();
                return;
            case 3:
            case 5:
            case 7:
            case 8:
            default:
                return;
            case 4:
                ZhuYinIME flushService = ime;
                // The flag that decides the flush depends on the mode: zhuyinMode in English-only
                // mode, liveCommit otherwise.
                if (flushService.englishOnlyMode ? flushService.zhuyinMode : flushService.liveCommit) {
                    InputConnection currentInputConnection3 = flushService.getCurrentInputConnection();
                    if (currentInputConnection3 != null) {
                        flushService.flushComposing(currentInputConnection3);
                    }
                }
                ZhuYinIME shiftService = ime;
                KeyboardView keyboardView = shiftService.keyboardView;
                if (keyboardView != null) {
                    XmlKeyboard xmlKeyboard = keyboardView.keyboard;
                    boolean shifted = false;
                    if (xmlKeyboard != null) {
                        // A keyboard without a shift key reports its own shifted flag; one with a
                        // shift key counts as shifted at any non-zero shiftLevel.
                        if (xmlKeyboard.shiftKey == null) {
                            shifted = xmlKeyboard.shifted;
                        } else if (xmlKeyboard.shiftLevel != 0) {
                            shifted = true;
                        }
                    }
                    if (shifted) {
                        // With shift locked or a fixed number row, every key, digits included,
                        // goes through toUpperCircled instead of the symbol table.
                        if (shiftService.shiftLocked || settings.fixedNumberRow) {
                            intKey.keyIndex = TextHelper.toUpperCircled((char) intKey.keyIndex);
                            intKey.character = (char) intKey.keyIndex;
                        } else {
                            // shifted digits give the symbols above them on a US keyboard
                            switch (intKey.keyIndex) {
                                // keyIndex and character are rewritten together so the mapped
                                // commit, which reads character, and the plain send, which reads
                                // keyIndex, agree; for example, 48 '0' becomes 41 ')'.
                                case 48:
                                    intKey.keyIndex = 41;
                                    intKey.character = ')';
                                    break;
                                case 49:
                                    intKey.keyIndex = 33;
                                    intKey.character = '!';
                                    break;
                                case 50:
                                    intKey.keyIndex = 64;
                                    intKey.character = '@';
                                    break;
                                case 51:
                                    intKey.keyIndex = 35;
                                    intKey.character = '#';
                                    break;
                                case 52:
                                    intKey.keyIndex = 36;
                                    intKey.character = '$';
                                    break;
                                case 53:
                                    intKey.keyIndex = 37;
                                    intKey.character = '%';
                                    break;
                                case 54:
                                    intKey.keyIndex = 94;
                                    intKey.character = '^';
                                    break;
                                case 55:
                                    intKey.keyIndex = 38;
                                    intKey.character = '&';
                                    break;
                                case 56:
                                    intKey.keyIndex = 42;
                                    intKey.character = '*';
                                    break;
                                case 57:
                                    intKey.keyIndex = 40;
                                    intKey.character = '(';
                                    break;
                                default:
                                    intKey.keyIndex = TextHelper.toUpperCircled((char) intKey.keyIndex);
                                    intKey.character = (char) intKey.keyIndex;
                                    break;
                            }
                        }
                    }
                }
                boolean committed;
                // The screen mode picks which mapping tries to commit the key; modes other than 1
                // to 4 skip mapping.
                switch (settings.screenMode) {
                    case 1:
                        committed = commitMappedCharA(intKey.character);
                        break;
                    case 2:
                        committed = commitMappedCharC(intKey.character);
                        break;
                    case 3:
                    case 4:
                        committed = commitMappedCharB(intKey.character);
                        break;
                    default:
                        committed = false;
                        break;
                }
                // Unmapped keys are sent as their keyIndex char; with traditionalSimplified 2 the
                // char first goes through toSimplified and each resulting char is sent in turn.
                if (!committed) {
                    int conversion = settings.traditionalSimplified;
                    int code = intKey.keyIndex;
                    if (conversion == 2) {
                        for (char c : ZhuyinDictionary.INSTANCE.toSimplified(String.valueOf((char) code)).toCharArray()) {
                            ime.sendKeyChar(c);
                        }
                    } else {
                        ime.sendKeyChar((char) code);
                    }
                    ZhuYinIME typedService = ime;
                    // The refresh comes after the send so the new char is already before the
                    // cursor.
                    if (!typedService.liveCommit && typedService.isEnglishPredictionEnabled()) {
                        refreshCandidates();
                        return;
                    }
                }
                break;
            case 6:
                // One-shot skip for backspace, as in the send case.
                if (!this.ignoreNextDown) {
                    this.ignoreNextDown = true;
                    return;
                }
                ZhuYinComposer composer = ZhuYinComposer.INSTANCE;
                // An empty composition deletes through the IME; otherwise the composer's own
                // backspace runs and the shown composing text and candidates are updated from it.
                if (composer.isEmpty()) {
                    ime.handleBackspace();
                } else {
                    composer.backspace();
                    ime.setComposingText(composer.getComposingDisplay(), 1);
                    ime.scheduleCandidateRefresh();
                }
                ZhuYinIME editorService = ime;
                editorService.updateShiftState(editorService.getCurrentInputEditorInfo());
                break;
            case 9:
                // With live commit off, a shown popup's selection is committed; otherwise the
                // candidate bar's selection is, and no selection commits nothing.
                if (!ime.liveCommit) {
                    if (candidatePopup.isShown()) {
                        CandidatePopupView popup = candidatePopup;
                        if (popup.selectedCandidate != null) {
                            ZhuYinIME.getInstance().commitCandidate(popup.selectedCandidate);
                            break;
                        }
                    } else {
                        CandidateView view = candidateView;
                        ComposeState selected = view.selectedCandidate;
                        if (selected != null) {
                            view.ime.commitCandidate(selected);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles a code 1 key itself only when the composer is empty and bopomofoIndex gives 38 or
     * more: the char is sent inside a batch edit and this state is returned. Every other key
     * returns null.
     */
    @Override
    public InputState processKey(IntKey intKey, InputState currentState) {
        if (intKey.code == 1) {
            ZhuYinComposer composer = ZhuYinComposer.INSTANCE;
            char c = (char) intKey.keyIndex;
            if (ZhuYinComposer.bopomofoIndex(c) >= 38 && composer.isEmpty()) {
                InputConnection currentInputConnection = ime.getCurrentInputConnection();
                if (currentInputConnection != null) {
                    currentInputConnection.beginBatchEdit();
                }
                ime.sendKeyChar(c);
                InputConnection currentInputConnection2 = ime.getCurrentInputConnection();
                if (currentInputConnection2 != null) {
                    currentInputConnection2.endBatchEdit();
                }
                return this;
            }
        }
        return null;
    }
}
