/*
 * Runs candidate selection for hardware-keyboard input as a singleton state, using the same
 * statics as CandidateSelectionState. It owns a fixed symbol candidate list, which process shows
 * when an event of type 3 arrives with nothing composed; symbolListShown then changes how
 * backspace and candidate picks end. handle maps backspace, candidate picks, space and digit-style
 * keys to the next state, and process composes characters through WordComposer.inputChar. Control
 * passes to CandidateSelectionState, with its skipNextKey set, when an enabled hard keyboard is
 * mid-syllable, and backspace can also route there.
 */
package tw.torrevex.core.state;

import android.view.inputmethod.InputConnection;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateFactory;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.view.CandidateView;

public class HkbCandidateSelectionState extends tw.torrevex.core.state.State {
    /**
     * Symbols in the order they appear in symbolList; the constructor copies every entry once.
     */
    private static final String[] SYMBOL_LIST = {
            "\uff0c", "\uff1b", "\u3001", "\u3002", "\uff01", "\uff1f", "\u306e", "_", "\uff1a", "\u22ef",
            "\u2026", "\u2015", "\uff08", "\uff09", "\uff3b", "\uff3d", "\u3010", "\u3011", "\u3014", "\u3015",
            "\u201c", "\u201d", "\u2018", "\u2019", "\u3008", "\u3009", "\u300a", "\u300b", "\uff5b", "\uff5d",
            "\u300c", "\u300d", "\u300e", "\u300f", "`", "^", "~", "\uff0e", "\u00b7", "\u2022", "\u25ce", "\u25cb",
            "\u25cf", "\u2606", "\u2605", "\u2191", "\u2193", "\u2190", "\u2192", "\u2197\ufe0e", "\u2198\ufe0e",
            "\u2199\ufe0e", "\u2196\ufe0e", "\u203b", "\u03b1", "\u03b2", "\u25c7", "\u25c6", "\u25a1", "\u25a0",
            "\u221a", "\u00a5", "\u00b0", "\u2260", "\u2264", "\u2265", "\u221e", "\u00f7", "\u00d7", "\u03c0",
            "\u2235", "\u2234", "\u2122", "\u00ae", "\u00a9", "\u250c", "\u2500", "\u2502", "\u252c", "\u2510",
            "\u253c", "\u251c", "\u2524", "\u2514", "\u2534", "\u2518", "\u256d", "\u256e", "\u2581", "\u2582",
            "\u2583", "\u2584", "\u2585", "\u2586", "\u2587", "\u2588", "\ufe31", "\u258f", "\u258e", "\u258d",
            "\u258c", "\u258b", "\u258a", "\u2589", "\u25b3", "\u25b2", "\u25bd", "\u25bc", "\u25e2", "\u25e3",
            "\u25e5", "\u25e4"
    };
    public static final HkbCandidateSelectionState instance = new HkbCandidateSelectionState();
    /**
     * Built once and shared by every display of the symbol list; locked is set only after all
     * symbols are added.
     */
    public final CandidateList symbolList;
    /**
     * process checks this only while composed is non-empty, so it can stay set across an empty
     * composition.
     */
    public boolean skipNextKey;
    /**
     * True from showing the symbol list until a composed character, a backspace or a symbol-list
     * pick ends it.
     */
    public boolean symbolListShown;

    private HkbCandidateSelectionState() {
        this.symbolList = new CandidateList(Dictionary.instance);
        for (String s : SYMBOL_LIST) {
            this.symbolList.candidates.add(Candidate.create(s));
        }
        this.symbolList.locked = true;
    }

    /**
     * Shares the first steps of CandidateSelectionState.finishSelection: forced direct commit or
     * no candidates finish composing and go idle, otherwise the selected candidate is picked and
     * empty input leads to suggestions or idle. With input left, an enabled hard keyboard
     * mid-syllable hands over to CandidateSelectionState with skipNextKey set, so its process
     * ignores the next character key. Every other case stays here.
     */
    public static tw.torrevex.core.state.State finishSelection(WordComposer wordComposer, boolean hasCandidates, boolean forceCommit) {
        ZhuYinIME zhuYinIME = ime;
        InputConnection inputConnection = null;
        if (zhuYinIME.directCommitEnabled && forceCommit) {
            inputConnection = zhuYinIME.getCurrentInputConnection();
            if (inputConnection != null) {
                zhuYinIME.finishComposing(inputConnection);
            }
            IdleState.INSTANCE.skipNextCommit = false;
            return IdleState.INSTANCE;
        }
        if (!hasCandidates) {
            if (inputConnection == null) {
                inputConnection = zhuYinIME.getCurrentInputConnection();
            }
            if (inputConnection != null) {
                zhuYinIME.finishComposing(inputConnection);
            }
            IdleState.INSTANCE.skipNextCommit = false;
            return IdleState.INSTANCE;
        }
        CandidateView candidateView = HkbCandidateSelectionState.candidateView;
        Candidate candidate = candidateView.selectedCandidate;
        if (candidate != null) {
            candidateView.ime.pickCandidate(candidate);
        }
        if (wordComposer.isInputEmpty()) {
            tw.torrevex.core.state.State nextState;
            if (StateMachine.instance.settings.showSuggestions) {
                nextState = SuggestedWordState.INSTANCE;
            } else {
                nextState = IdleState.INSTANCE;
            }
            if (nextState == IdleState.INSTANCE) {
                IdleState.INSTANCE.skipNextCommit = false;
            }
            return nextState;
        }
        if (settings.hardKeyboardEnabled) {
            if (!wordComposer.isSyllableEmpty()) {
                CandidateSelectionState candidateSelectionState = CandidateSelectionState.instance;
                candidateSelectionState.skipNextKey = true;
                return candidateSelectionState;
            }
        }
        return instance;
    }

    @Override // tw.torrevex.core.state.State
    public final tw.torrevex.core.state.State handle(EventData eventData, tw.torrevex.core.state.State state) {
        boolean hasCandidates;
        WordComposer wordComposer = WordComposer.instance;
        char c = (char) eventData.keyCode;
        if (candidateView.getCandidates() != null && candidateView.getCandidates().size() > 0) {
            hasCandidates = true;
        } else {
            hasCandidates = false;
        }
        StateMachine stateMachine;
        switch (eventData.type) {
            default:
                break;
            case 6: {
                // Backspace on the symbol list clears the strip and resets the composer instead of
                // backspacing the placeholder space from process, then goes idle with
                // IdleState.skipNextAction cleared.
                if (symbolListShown) {
                    candidateView.setCandidates(-1, null);
                    wordComposer.reset();
                    ZhuYinIME zhuYinIME = ime;
                    zhuYinIME.handler.removeMessages(0);
                    zhuYinIME.handler.sendMessage(zhuYinIME.handler.obtainMessage(0));
                    IdleState.INSTANCE.skipNextAction = false;
                    symbolListShown = false;
                    return IdleState.INSTANCE;
                }
                // committed records whether committedBuilder holds text, which decides between
                // staying here and returning to CandidateSelectionState.
                int committed = 0;
                if (wordComposer.committedBuilder.length() > 0) {
                    committed = 1;
                }
                // Only a composition longer than one symbol is backspaced. For example, length 3
                // becomes 2 and the state is kept or switched, while length 1 goes straight to
                // IdleState.
                if (wordComposer.composed.length() > 1) {
                    wordComposer.backspace();
                    ime.updateComposingText(1, wordComposer.buildDisplay());
                    stateMachine = StateMachine.instance;
                    if (committed != 0) {
                        state = this;
                    } else {
                        state = CandidateSelectionState.instance;
                    }
                    // The chosen state is also stored in StateMachine.nextState before message 0
                    // is reposted.
                    stateMachine.nextState = state;
                    ZhuYinIME zhuYinIME = ime;
                    zhuYinIME.handler.removeMessages(0);
                    zhuYinIME.handler.sendMessage(zhuYinIME.handler.obtainMessage(0));
                    if (committed != 0) {
                        return this;
                    }
                    return CandidateSelectionState.instance;
                }
                return IdleState.INSTANCE;
            }
            case 10: {
                // The incoming state is recorded as nextState before picking; only the symbol-list
                // exit overwrites it with IdleState.
                StateMachine.instance.nextState = state;
                CandidateView candidateView = HkbCandidateSelectionState.candidateView;
                // Number keys choose by keyCode, and the chosen candidate also becomes the view's
                // selection.
                Candidate candidate = candidateView.getCandidate(eventData.keyCode);
                candidateView.selectedCandidate = candidate;
                if (candidate != null) {
                    candidateView.ime.pickCandidate(candidate);
                }
                // Leftover composition keeps this state. An empty composition returns IdleState,
                // with committedText cleared, after a symbol-list pick, and null otherwise.
                if (wordComposer.composed.length() != 0) {
                    return this;
                }

                if (symbolListShown) {
                    stateMachine = StateMachine.instance;
                    state = IdleState.INSTANCE;
                    stateMachine.nextState = state;
                    wordComposer.committedText.clear();
                    symbolListShown = false;
                    return state;
                }
                return null;
            }
            case 9: {
                StateMachine.instance.nextState = state;
                CandidateView candidateView = HkbCandidateSelectionState.candidateView;

                // Same as type 10, but picks the candidate already selected in the view instead of
                // one chosen by keyCode.
                Candidate candidate = candidateView.selectedCandidate;
                if (candidate != null) {
                    candidateView.ime.pickCandidate(candidate);
                }
                if (wordComposer.composed.length() != 0) {
                    return this;
                }

                if (symbolListShown) {
                    stateMachine = StateMachine.instance;
                    state = IdleState.INSTANCE;
                    stateMachine.nextState = state;
                    wordComposer.committedText.clear();
                    symbolListShown = false;
                    return state;
                }
                return null;
            }
            case 1:
            case 2: {
                boolean spaceSelects;
                // Space selects only when there are candidates and no syllable is being typed (a
                // space after one finishes it), and skipNextKey is set to the same value so the
                // space is not also composed.
                if (c == ' ' && hasCandidates && wordComposer.isSyllableEmpty()) {
                    spaceSelects = true;
                } else {
                    spaceSelects = false;
                }
                try {
                    skipNextKey = spaceSelects;
                    if (spaceSelects || (eventData.type == 2)) {
                        return finishSelection(wordComposer, hasCandidates, eventData.type == 2);
                    }
                } catch (NullPointerException e) {
                    return CandidateSelectionState.instance;
                }
                break;
            }
            case 4:
                // Unlike CandidateSelectionState, all four hard keyboard types finish the
                // selection first, so types 3 and 4 never pick a candidate by digit here.
                switch (settings.hardKeyboardType) {
                    default:
                        return null;
                    case 1: {
                        wordComposer = WordComposer.instance;
                        // The first result is discarded. When candidates existed and a preview
                        // remains, a second call with hasCandidates false finishes composing. Keys
                        // IdleState accepts switch to it with skipNextEvent set, and the rest
                        // return null.
                        finishSelection(wordComposer, hasCandidates, false);
                        if ((hasCandidates) && (wordComposer.buildPreview().length() > 0)) {
                            finishSelection(wordComposer, false, false);
                        }
                        IdleState idleState = IdleState.INSTANCE;
                        char keyChar = eventData.keyChar;
                        if (IdleState.handleSymbolKey(keyChar)) {
                            idleState.skipNextEvent = true;
                            return idleState;
                        }
                        break;
                    }
                    case 2: {
                        wordComposer = WordComposer.instance;
                        finishSelection(wordComposer, hasCandidates, false);
                        if ((hasCandidates) && (wordComposer.buildPreview().length() > 0)) {
                            finishSelection(wordComposer, false, false);
                        }
                        IdleState idleState = IdleState.INSTANCE;
                        char keyChar = eventData.keyChar;
                        if (IdleState.handleShiftDigitKey(keyChar)) {
                            idleState.skipNextEvent = true;
                            return idleState;
                        }
                        break;
                    }
                    case 3:
                    case 4: {
                        wordComposer = WordComposer.instance;
                        finishSelection(wordComposer, hasCandidates, false);
                        if ((hasCandidates) && (wordComposer.buildPreview().length() > 0)) {
                            finishSelection(wordComposer, false, false);
                        }
                        IdleState idleState = IdleState.INSTANCE;
                        char keyChar = eventData.keyChar;
                        if (IdleState.handleDigitKey(keyChar)) {
                            idleState.skipNextEvent = true;
                            return idleState;
                        }
                        break;
                    }
                }
                break;
        }
        // Unhandled types, and keys that are neither a selecting space nor type 2, reach here and
        // return null.
        return null;
    }

    @Override // tw.torrevex.core.state.State
    public final void process(EventData eventData) {
        WordComposer wordComposer = WordComposer.instance;
        switch (eventData.type) {
            default:
                break;
            case 8:
                // Events of type 8 are passed straight to the IME.
                ime.handleEvent(eventData);
                break;
            case 3:
                // Show the symbol list when nothing is being composed.
                if (wordComposer.composed.length() <= 0) {
                    // Shows the shared symbolList at index 0; handle's type 6 path later clears it
                    // with index -1 and null.
                    candidateView.setCandidates(0, symbolList);

                    // Appends a placeholder space so composed is non-empty while the list is
                    // shown.
                    WordComposer.instance.composed.append(' ');
                    symbolListShown = true;
                }
                break;
            case 1: {
                char c = (char) eventData.keyCode;
                StringBuilder composed = wordComposer.composed;
                if (composed.length() > 0) {
                    // The skip is taken only when something is composed; with an empty composition
                    // the flag stays set and the char is composed.
                    if (skipNextKey) {
                        skipNextKey = false;
                        return;
                    }

                    boolean lastSymbolIsTone = WordComposer.symbolToIndex(wordComposer.lastPhoneticChar()) >= 38;
                    // A symbol from index 38 on is not accepted right after another one.
                    if (WordComposer.symbolToIndex(c) >= 38 && lastSymbolIsTone) {
                        return;
                    }
                }

                // inputChar does all composing in this state, unlike the keyboard-type dispatch in
                // CandidateSelectionState.process.
                wordComposer.inputChar(c);

                ime.updateComposingText(1, wordComposer.buildDisplay());
                ZhuYinIME zhuYinIME = ime;
                // Each composed char replaces any pending message 0 with a single new one, as the
                // backspace path does.
                zhuYinIME.handler.removeMessages(0);
                zhuYinIME.handler.sendMessage(zhuYinIME.handler.obtainMessage(0));
                // Any char that reaches inputChar ends symbol-list mode, while rejected chars
                // leave it set.
                symbolListShown = false;
                break;
            }
        }
    }
}
