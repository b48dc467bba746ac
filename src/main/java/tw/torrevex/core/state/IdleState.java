/*
 * Handles input while nothing is being composed. It sends typed characters straight to the editor,
 * maps symbol keys through one of three parallel tables chosen by settings.symbolsLayout, deletes
 * on backspace and, in English mode, shows word completions for the text before the cursor.
 * StateMachine.dispatch first proposes a next state, then calls handle on the current state, which
 * keeps IdleState only for a tone key typed with empty input, and finally calls process on
 * whichever state won. The editor service, views and settings come from the static fields of
 * State, so StateMachine.attach must run before any method here. The three flags are one-shot
 * switches that each swallow a single event.
 */
package tw.torrevex.core.state;

import android.os.Handler;
import android.view.inputmethod.InputConnection;

import java.util.List;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.Util;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.EnglishDictionary;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.view.Keyboard;
import tw.torrevex.view.KeyboardView;

public class IdleState extends State {
    /**
     * Single shared instance; StateMachine recognises this state by comparing references with it.
     */
    public static final IdleState INSTANCE = new IdleState();
    /**
     * When true, the next process call returns at once and resets this to false.
     */
    public boolean skipNextEvent;
    /**
     * Inverted sense: while true, backspace events run normally; once set to false, the next
     * type-6 event in process is dropped and the flag goes back to true.
     */
    public boolean skipNextAction = true;
    /**
     * Same one-shot scheme as skipNextAction, applied to type-2 events in process.
     */
    public boolean skipNextCommit = true;
    /**
     * Scratch buffer for lookupEnglishWord, emptied at the start of every lookup.
     */
    public final StringBuilder builder = new StringBuilder();

    private IdleState() {
    }

    /**
     * Returns true after committing the mapped form of s when s is in the lookup table, or false
     * so that process goes on to send the key as typed. The lookup table and both replacement
     * tables have 26 entries at matching positions, and indexOf takes the first match. Example:
     * '<' is at index 23, so with ime in Chinese mode but getInstance() reporting non-Chinese, the
     * plain table commits ','; '=' at index 2 comes out as '=' from all three tables.
     */
    public static boolean handleSymbolKey(char s) {
        ZhuYinIME current = ZhuYinIME.getInstance();
        boolean chineseMode = current != null ? current.mChineseMode : false;
        int index = "`~=[]\\!@#$%^&*()_+{}|:\"<>?".indexOf(s);
        if (index != -1) {
            ZhuYinIME service = ime;
            // service reads the mode of the attached host, while chineseMode reads the mode from
            // getInstance(). Either one being false means the plain or ASCII mapping is used.
            if (!service.mChineseMode) {
                service.commitSymbol(String.valueOf(s));
                return true;
            }
            if (!chineseMode) {
                service.commitSymbol(String.valueOf("`~=[]\\!@#$%^&*()_+{}|:\",.?".charAt(index)));
                return true;
            }
            // Reached only when both mode flags are true; takes the entry at the same index from
            // the escaped table.
            service.commitSymbol(String.valueOf("\uff0e\uff5e=\u300c\u300d\u3001\uff01@#$%\u2026&*\uff08\uff09\u2014+\u300e\u300f|\uff1a\uff02\uff0c\u3002\uff1f"
                    .charAt(index)));
            return true;
        }
        return false;
    }

    /**
     * Same scheme as handleSymbolKey over a 42-entry table that also covers the digits and ; , .
     * /. Its plain replacement table equals the lookup table, so outside full Chinese mode the
     * typed character is committed unchanged. Digits map to themselves in every table, e.g. '5' at
     * index 6 commits '5'.
     */
    public static boolean handleDigitKey(char c) {
        ZhuYinIME current = ZhuYinIME.getInstance();
        boolean chineseMode = current != null ? current.mChineseMode : false;
        int index = "`~1234567890-=[]\\;,./!@#$%^&*()_+{}|:\"<>?".indexOf(c);
        if (index != -1) {
            ZhuYinIME service = ime;
            if (!service.mChineseMode) {
                service.commitSymbol(String.valueOf(c));
                return true;
            }
            if (!chineseMode) {
                service.commitSymbol(String.valueOf("`~1234567890-=[]\\;,./!@#$%^&*()_+{}|:\"<>?".charAt(index)));
                return true;
            }
            service.commitSymbol(String.valueOf("\uff0e\uff5e1234567890-=\u300c\u300d\u3001\uff1b\uff0c\u3002\u3001\uff01@#$%\u2026&*\uff08\uff09\u2014+\u300e\u300f|\uff1a\uff02\u300a\u300b\uff1f"
                    .charAt(index)));
            return true;
        }
        return false;
    }

    /**
     * 26-entry variant that covers 5 and 6 but no other digit, so '1' returns false. In the plain
     * table '<' and '>' become ',' and '.', as in handleSymbolKey.
     */
    public static boolean handleShiftDigitKey(char s) {
        ZhuYinIME current = ZhuYinIME.getInstance();
        boolean chineseMode = current != null ? current.mChineseMode : false;
        int index = "`~56[]\\!@#$%^&*()_+{}|:<>?".indexOf(s);
        if (index != -1) {
            ZhuYinIME service = ime;
            if (!service.mChineseMode) {
                service.commitSymbol(String.valueOf(s));
                return true;
            }
            if (!chineseMode) {
                service.commitSymbol(String.valueOf("`~56[]\\!@#$%^&*()_+{}|:,.?".charAt(index)));
                return true;
            }
            service.commitSymbol(String.valueOf("\uff0e\uff5e56\u300c\u300d\u3001\uff01@#$%\u2026&*\uff08\uff09\u2014+\u300e\u300f|\uff1a\uff0c\u3002\uff1f"
                    .charAt(index)));
            return true;
        }
        return false;
    }

    /**
     * Overrides the next state chosen by dispatch only for a tone key (symbolToIndex of 38 or
     * more) typed while the composer input is empty: the raw character is sent inside a batch edit
     * and this state is returned, so the machine stays idle instead of entering candidate
     * selection. Every other event returns null, which keeps dispatch's choice.
     */
    @Override
    public final State handle(EventData event, State currentState) {
        if (event.type == 1) {
            WordComposer composer = WordComposer.instance;
            char c = (char) event.keyCode;
            int index = WordComposer.symbolToIndex(c);
            boolean isTone = (index >= 38) ? true : false;
            boolean isInputEmpty = composer.isInputEmpty();

            if (isTone && isInputEmpty) {
                InputConnection conn = ime.getCurrentInputConnection();
                if (conn != null) {
                    conn.beginBatchEdit();
                }
                // The connection is looked up again for each batch-edit call and skipped when
                // null, while sendKeyChar runs either way.
                ime.sendKeyChar(c);
                conn = ime.getCurrentInputConnection();
                if (conn != null) {
                    conn.endBatchEdit();
                }
                return this;
            }
        }
        return null;
    }

    /**
     * Does the work once IdleState is current, by event type: 1 acts only on space, 2 sends the
     * key after finishing composition, 4 enters a character, 9 picks the highlighted candidate and
     * 6 deletes. Any other type does nothing.
     */
    @Override
    public final void process(EventData event) {
        // Checked before the null test, so a pending skip is used up even by a null event.
        if (skipNextEvent) {
            skipNextEvent = false;
            return;
        }
        if (event == null) return;
        switch (event.type) {
            case 1:
                // Space only refreshes English completions, in English mode outside add-contact
                // mode; the space itself is not sent here.
                if (event.keyCode == ' ') {
                    if (!ime.mAddContactMode) {
                        if (ime.isEnglishMode()) {
                            lookupEnglishWord();
                        }
                    }
                }
                break;
            case 2:
                // A false flag consumes this one event and rearms the flag.
                if (!skipNextCommit) {
                    skipNextCommit = true;
                    return;
                }
                InputConnection conn = ime.getCurrentInputConnection();
                if (conn != null) conn.beginBatchEdit();

                InputConnection current = ime.getCurrentInputConnection();
                // Composition is finished first, then the key code is sent as a character, both
                // inside one batch edit.
                if (current != null) ime.finishComposing(current);

                ime.sendKeyChar((char) event.keyCode);

                conn = ime.getCurrentInputConnection();
                if (conn != null) conn.endBatchEdit();
                break;
            case 4:
                // In Chinese mode the Chinese add-contact flag decides, otherwise the general one;
                // when it is set, composing text is finished before the key is entered.
                boolean addContactMode = ime.mChineseMode ?
                        ime.mChineseAddContactMode
                        : ime.mAddContactMode;
                if (addContactMode) {
                    InputConnection ic = ime.getCurrentInputConnection();
                    if (ic != null) ime.finishComposing(ic);
                }

                KeyboardView keyboardView = ime.keyboardView;
                if (keyboardView != null) {
                    Keyboard keyboard = keyboardView.keyboard;
                    boolean shifted;
                    // A keyboard without a shift key reports shift through its shifted flag,
                    // otherwise through a nonzero shiftState. With no keyboard the key counts as
                    // unshifted, and with no view the shift step is skipped.
                    if (keyboard != null) {
                        if (keyboard.shiftKey == null) {
                            shifted = keyboard.shifted;
                        } else {
                            shifted = keyboard.shiftState != 0;
                        }
                    } else {
                        shifted = false;
                    }
                    if (shifted) {
                        // With shift active and neither keep-digits nor a fixed number row, digits
                        // 1 to 0 become ! @ # $ % ^ & * ( ), with keyCode and keyChar updated
                        // together; other keys go through Util.normalizeLetter.
                        if (!ime.mKeepDigitsOnShift
                                && !settings.fixedNumberRow) {
                            char c = (char) event.keyCode;
                            switch (event.keyCode) {
                                case '1':
                                    event.keyCode = '!';
                                    event.keyChar = '!';
                                    break;

                                case '2':
                                    event.keyCode = '@';
                                    event.keyChar = '@';
                                    break;
                                case '3':
                                    event.keyCode = '#';
                                    event.keyChar = '#';
                                    break;
                                case '4':
                                    event.keyCode = '$';
                                    event.keyChar = '$';
                                    break;
                                case '5':
                                    event.keyCode = '%';
                                    event.keyChar = '%';
                                    break;
                                case '6':
                                    event.keyCode = '^';
                                    event.keyChar = '^';
                                    break;
                                case '7':
                                    event.keyCode = '&';
                                    event.keyChar = '&';
                                    break;
                                case '8':
                                    event.keyCode = '*';
                                    event.keyChar = '*';
                                    break;
                                case '9':
                                    event.keyCode = '(';
                                    event.keyChar = '(';
                                    break;
                                case '0':
                                    event.keyCode = ')';
                                    event.keyChar = ')';
                                    break;
                                default:
                                    event.keyChar = (char) (event.keyCode = Util.normalizeLetter(c));
                                    break;
                            }
                        } else {
                            // Here digits are kept and only Util.normalizeLetter is applied.
                            event.keyChar = (char) (event.keyCode = Util.normalizeLetter((char) event.keyCode));
                        }
                    }
                }

                // The table tried depends on symbolsLayout: 1 uses handleSymbolKey, 2
                // handleShiftDigitKey, 3 and 4 handleDigitKey, and 0 or any other value none. A
                // hit commits the symbol and returns, so neither the send nor the English lookup
                // below runs. Example: a shifted '1' became '!' above, and in layout 1 it is found
                // at index 6 and committed from the chosen table.
                switch (settings.symbolsLayout) {
                    case 1:
                        if (handleSymbolKey(event.keyChar))
                            return;
                        break;

                    case 2:
                        if (handleShiftDigitKey(event.keyChar))
                            return;
                        break;

                    case 3:
                    case 4:
                        if (handleDigitKey(event.keyChar))
                            return;
                        break;

                    case 0:
                    default:
                        break;
                }

                // 輸入
                int t2sMode = settings.traditionalSimplified;

                // With traditionalSimplified set to 2 the key is passed through
                // Dictionary.toSimplified and every character of the result is sent; otherwise the
                // key code is sent as is.
                if (t2sMode == 2) {
                    String key = String.valueOf((char) event.keyCode);
                    key = Dictionary.instance.toSimplified(key);
                    for (char c : key.toCharArray()) {
                        ime.sendKeyChar(c);
                    }
                } else {
                    ime.sendKeyChar((char) event.keyCode);
                }

                // After the key is sent, English mode outside add-contact mode refreshes
                // completions for the word now before the cursor.
                if (!ime.mAddContactMode && ime.isEnglishMode()) {
                    lookupEnglishWord();
                }
                break;
            case 9:
                if (ime.mAddContactMode) return;

                // A shown dropdown takes priority over the candidate bar; nothing happens if the
                // chosen view has no highlighted candidate.
                if (candidateDropDown.isShown()) {
                    if (candidateDropDown.highlighted != null) {
                        ZhuYinIME.getInstance().pickCandidate(candidateDropDown.highlighted);
                    }
                } else if (candidateView.highlighted != null) {
                    candidateView.ime.pickCandidate(candidateView.highlighted);
                }
                break;

            case 6:
                // A false flag consumes this backspace and rearms the flag.
                if (!skipNextAction) {
                    skipNextAction = true;
                    return;
                }
                WordComposer composer = WordComposer.instance;
                // With nothing composed the editor receives a delete key; otherwise only the
                // composer loses its last input and the composing text is rebuilt from it.
                if (composer.isInputEmpty()) {
                    ime.sendDeleteKey();
                } else {
                    composer.backspace();
                    ime.updateComposingText(1, composer.buildDisplay());

                    Handler handler = ime.handler;
                    // Removing any queued message 0 before sending a new one means a run of
                    // backspaces leaves one pending message rather than several.
                    handler.removeMessages(0);
                    handler.sendMessage(handler.obtainMessage(0));
                }
                // Runs after both branches, so the shift state follows the text as it is after the
                // deletion.
                ime.updateShiftKeyState(ime.getCurrentInputEditorInfo());
                break;
            default:
                break;
        }
    }

    /**
     * Takes the word ending at the cursor from up to 30 characters before it and fills the
     * candidate bar with English completions, or clears the bar when no word is found. Called by
     * process after a space and after character input in English mode.
     */
    public final void lookupEnglishWord() {
        builder.setLength(0);

        InputConnection ic = ime.getCurrentInputConnection();
        // A missing connection or null text is treated as empty text, which leads to a cleared
        // bar.
        CharSequence text = ic == null ? null : ic.getTextBeforeCursor(30, 0);
        if (text == null) text = "";
        String word;

        // Right after a period there is no lookup: builder was just reset, so word is empty and
        // the bar is cleared.
        if (text.toString().endsWith(".")) {
            word = builder.toString();
        } else {
            // Walks backward, prepending letters, digits and - . @ _ until any other character.
            // Example: "mail to a.b@c" gives "a.b@c", and "it's" gives "its" because the
            // apostrophe is dropped while the scan goes on.
            for (int i = text.length() - 1; i >= 0; i--) {
                char c = text.charAt(i);
                if (c == '\'') {
                    // apostrophes are skipped, not part of the word
                    continue;
                }
                if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') ||
                        c == '-' || c == '.' || c == '@' || c == '_') {
                    builder.insert(0, c);
                } else {
                    break;
                }
            }
            // Leading -, @ and . are stripped, so "--x" looks up "x" and "@." leaves an empty
            // word.
            word = builder.toString()
                    .replaceAll("^[-@\\.]+", "");
        }
        if (word.length() == 0) {
            candidateView.setCandidates(-1, null);
            return;
        }
        List words = EnglishDictionary.instance.lookupCandidates(word);

        // The candidates view is made visible before the completions are set.
        ime.setCandidatesViewShown(true);
        candidateView.setCandidates(-1, words);
    }
}
