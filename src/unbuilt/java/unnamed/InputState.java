/*
 * Singleton ImeState that feeds key input into the shared ZhuYinComposer and picks the next
 * ImeState from each key code. handleKey changes the composer, the composing text and the
 * candidate view. nextState returns the follow-up state, or null, and uses resolveState and
 * updateState after a commit. Both work through ImeState's static ime, candidateView and options.
 * Two flags carry information between calls: ignoreNextKey, set by nextState and consumed by
 * handleKey, and pendingSpace, set when a space is composed alone and cleared by later input,
 * deletion or commit.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

import java.util.List;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.view.CandidateView;

public final class InputState extends ImeState {
    public static final InputState INSTANCE = new InputState();
    /**
     * Set by nextState when a space arrives while candidates are showing; the next code-1 key that
     * reaches handleKey while text is composed is then dropped, once, and the flag is cleared.
     */
    public boolean ignoreNextKey;
    /**
     * True after handleKey's code-3 path composes a space into an empty composer. The code 6, 9
     * and 10 paths of nextState use it to discard that entry and return ZhuYinKeyHandler, and an
     * accepted character key resets it.
     */
    public boolean pendingSpace;
    /**
     * Fixed candidate list that handleKey shows for code 3; the constructor fills it and then
     * locks it.
     */
    public final CandidateList dictionary = new CandidateList(ZhuyinDictionary.instance);

    public InputState() {
        // Each string becomes one ComposeState appended in array order, so candidate positions
        // follow this array.
        for (String str : new String[]{"", "", "", "", "", "", "", "_", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "`", "^", "~", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""}) {
            int defaultFlags = CandidateFlags.DEFAULT;
            CandidateList candidateList = this.dictionary;
            candidateList.items.add(ComposeState.of(str));
        }
        this.dictionary.locked = true;
    }

    /**
     * Commits or flushes, then returns the next state. With shiftCommit and Shift held, or with no
     * candidates, composing text is flushed and ZhuYinKeyHandler is returned. Otherwise the
     * selected candidate is reported to the listener. After that, an empty composer leads to
     * CandidateSuggester or ZhuYinKeyHandler depending on suggestionsEnabled, leftover phonetic
     * input with continuousInput leads to ComposingState, and anything else stays in this state.
     */
    public static ImeState resolveState(ZhuYinComposer zhuYinComposer, boolean hasCandidates, boolean shiftCommit) {
        ImeState state;
        ZhuYinIME ime = ImeState.ime;
        if ((ime.shiftPressed && shiftCommit) || !hasCandidates) {
            InputConnection currentInputConnection = ime.getCurrentInputConnection();
            // Without an input connection the flush is skipped, but the handler is still returned.
            if (currentInputConnection != null) {
                ime.flushComposing(currentInputConnection);
            }
            ZhuYinKeyHandler zhuYinKeyHandler = ZhuYinKeyHandler.INSTANCE;
            // ignoreNextSend is cleared on every path that returns ZhuYinKeyHandler, including the
            // suggestions-off branch below.
            zhuYinKeyHandler.ignoreNextSend = false;
            return zhuYinKeyHandler;
        }
        CandidateView candidateView = ImeState.candidateView;
        ComposeState composeState = candidateView.selectedCandidate;
        if (composeState != null) {
            candidateView.listener.onCandidateSelected(composeState);
        }
        if (zhuYinComposer.isEmpty()) {
            // The cast requires the controller's stateTable to be an ImeSettings.
            ImeSettings imeSettings = (ImeSettings) ImeConnectionController.instance.stateTable;
            if (imeSettings.suggestionsEnabled) {
                state = CandidateSuggester.INSTANCE;
            } else {
                state = ZhuYinKeyHandler.INSTANCE;
            }
            ZhuYinKeyHandler zhuYinKeyHandler2 = ZhuYinKeyHandler.INSTANCE;
            if (state == zhuYinKeyHandler2) {
                zhuYinKeyHandler2.ignoreNextSend = false;
            }
            return state;
        }
        // ComposingState is marked continuing before it is returned.
        if (ImeState.options.continuousInput && !zhuYinComposer.isPhoneticEmpty()) {
            ComposingState composingState = ComposingState.INSTANCE;
            composingState.continuing = true;
            return composingState;
        }
        return INSTANCE;
    }

    /**
     * Calls resolveState only for its side effects and discards the states it returns. When
     * candidates exist and input text is not empty, a second pass with hasCandidates false takes
     * the flush branch, so any remaining composing text is flushed after the selected candidate is
     * reported.
     */
    public static void updateState(boolean hasCandidates) {
        ZhuYinComposer zhuYinComposer = ZhuYinComposer.instance;
        resolveState(zhuYinComposer, hasCandidates, false);
        if (hasCandidates && zhuYinComposer.getInputText().length() > 0) {
            resolveState(zhuYinComposer, false, false);
        }
    }

    /**
     * Acts on code 1 (character), code 3 (space) and code 8 (candidate navigation); every other
     * code is ignored.
     */
    @Override
    public final void handleKey(IntKey key) {
        ZhuYinComposer zhuYinComposer = ZhuYinComposer.instance;
        int code = key.code;
        if (code != 1) {
            if (code != 3) {
                if (code == 8) {
                    ImeState.ime.moveCandidateSelection(key);
                    return;
                } else {
                    return;
                }
            } else if (zhuYinComposer.composed.length() > 0) {
                return;
            } else {
                ImeState.candidateView.setCandidates(0, this.dictionary);
                ZhuYinComposer.instance.inputChar(' ');
                this.pendingSpace = true;
                return;
            }
        }
        char keyChar = (char) key.keyIndex;
        if (zhuYinComposer.composed.length() > 0) {
            if (this.ignoreNextKey) {
                this.ignoreNextKey = false;
                return;
            }
            // Rejects a key in the range that lastIsTone tests (bopomofoIndex 38 or more) when it
            // directly follows another such key; e.g. a last index of 40 and a new index of 39
            // leave the composer unchanged.
            boolean lastIsTone = ZhuYinComposer.bopomofoIndex(zhuYinComposer.getLastKey()) >= 38;
            if (ZhuYinComposer.bopomofoIndex(keyChar) >= 38 && lastIsTone) {
                return;
            }
        }
        // An accepted key updates the composer and the displayed composing text and schedules a
        // candidate refresh. pendingSpace clears because real input followed.
        zhuYinComposer.inputChar(keyChar);
        ImeState.ime.setComposingText(zhuYinComposer.getComposingDisplay(), 1);
        ImeState.ime.scheduleCandidateRefresh();
        this.pendingSpace = false;
    }

    @Override
    public final ImeState nextState(IntKey key, ImeState previous) {
        ZhuYinComposer zhuYinComposer = ZhuYinComposer.instance;
        char keyChar = (char) key.keyIndex;
        List<ComposeState> candidates = ImeState.candidateView.getCandidates();
        boolean hasCandidates = false;
        // Candidates count as present only when the list exists and is not empty.
        if (candidates != null && ImeState.candidateView.getCandidates().size() > 0) {
            hasCandidates = true;
        }
        int code = key.code;
        ComposingState composingState = ComposingState.INSTANCE;
        // For codes 1 and 2, a space with candidates showing, or any code 2, commits through
        // resolveState, and shiftCommit is true only for code 2. Every other code-1 key falls
        // through to null. ignoreNextKey records whether the space was taken as a selection.
        if (code == 1 || code == 2) {
            boolean spaceSelects = keyChar == ' ' && hasCandidates;
            try {
                this.ignoreNextKey = spaceSelects;
                if (spaceSelects || code == 2) {
                    return resolveState(zhuYinComposer, hasCandidates, code == 2);
                }
            } catch (NullPointerException e) {
                return composingState;
            }
        } else if (code != 4) {
            if (code == 6) {
                // A pending lone space is discarded whole: candidates are cleared, the composer is
                // reset, and ZhuYinKeyHandler resumes with ignoreNextDown cleared.
                if (this.pendingSpace) {
                    ImeState.candidateView.setCandidates(-1, null);
                    zhuYinComposer.reset();
                    ImeState.ime.scheduleCandidateRefresh();
                    ZhuYinKeyHandler zhuYinKeyHandler = ZhuYinKeyHandler.INSTANCE;
                    zhuYinKeyHandler.ignoreNextDown = false;
                    this.pendingSpace = false;
                    return zhuYinKeyHandler;
                }
                // Buffer state is read before backspace changes it. With one or no composed
                // characters this returns ZhuYinKeyHandler without deleting. With more, one
                // character is removed, and the state stays here if the buffer had content or
                // moves to ComposingState otherwise; e.g. composed length 3 with an empty buffer
                // deletes one and returns ComposingState.
                boolean hasBuffer = zhuYinComposer.buffer.length() > 0;
                if (zhuYinComposer.composed.length() <= 1) {
                    return ZhuYinKeyHandler.INSTANCE;
                }
                zhuYinComposer.backspace();
                ImeState.ime.setComposingText(zhuYinComposer.getComposingDisplay(), 1);
                ImeState.ime.scheduleCandidateRefresh();
                if (hasBuffer) {
                    return this;
                }
                return composingState;
            }
            // Code 10 selects the candidate at keyIndex and reports it, while code 9 reports the
            // current selection. Both then stay here while text is composed, or drop a pending
            // space and return ZhuYinKeyHandler, or else fall through to null.
            if (code != 9) {
                if (code == 10) {
                    CandidateView candidateView = ImeState.candidateView;
                    ComposeState picked = candidateView.candidateAt(key.keyIndex);
                    candidateView.selectedCandidate = picked;
                    if (picked != null) {
                        candidateView.listener.onCandidateSelected(picked);
                    }
                    if (zhuYinComposer.composed.length() != 0) {
                        return this;
                    }
                    if (this.pendingSpace) {
                        zhuYinComposer.clearPendingEntries();
                        this.pendingSpace = false;
                        return ZhuYinKeyHandler.INSTANCE;
                    }
                }
            } else {
                CandidateView candidateView2 = ImeState.candidateView;
                ComposeState composeState = candidateView2.selectedCandidate;
                if (composeState != null) {
                    candidateView2.listener.onCandidateSelected(composeState);
                }
                if (zhuYinComposer.composed.length() != 0) {
                    return this;
                }
                if (this.pendingSpace) {
                    zhuYinComposer.clearPendingEntries();
                    this.pendingSpace = false;
                    return ZhuYinKeyHandler.INSTANCE;
                }
            }
        } else {
            // Code 4 commits through the mapping for the active layout: layout 1 uses A, layout 2
            // uses C, and layouts 3 and 4 use B, each after updateState. A successful mapping sets
            // suppressNext and returns ZhuYinKeyHandler. A failed mapping returns null, and any
            // other layout returns null without calling updateState.
            int layout = ImeState.options.keyboardLayout;
            if (layout != 1) {
                if (layout != 2) {
                    if (layout == 3 || layout == 4) {
                        updateState(hasCandidates);
                        ZhuYinKeyHandler zhuYinKeyHandler2 = ZhuYinKeyHandler.INSTANCE;
                        if (ZhuYinKeyHandler.commitMappedCharB(key.character)) {
                            zhuYinKeyHandler2.suppressNext = true;
                            return ZhuYinKeyHandler.INSTANCE;
                        }
                    }
                } else {
                    updateState(hasCandidates);
                    ZhuYinKeyHandler zhuYinKeyHandler3 = ZhuYinKeyHandler.INSTANCE;
                    if (ZhuYinKeyHandler.commitMappedCharC(key.character)) {
                        zhuYinKeyHandler3.suppressNext = true;
                        return ZhuYinKeyHandler.INSTANCE;
                    }
                }
            } else {
                updateState(hasCandidates);
                ZhuYinKeyHandler zhuYinKeyHandler4 = ZhuYinKeyHandler.INSTANCE;
                if (ZhuYinKeyHandler.commitMappedCharA(key.character)) {
                    zhuYinKeyHandler4.suppressNext = true;
                    return ZhuYinKeyHandler.INSTANCE;
                }
            }
        }
        // Reached for unhandled codes and for paths that settle on no state.
        return null;
    }
}
