/*
 * Handles key events while candidates for the phonetic input in WordComposer.instance are on
 * offer, as a singleton state using the static ime, candidateView, candidateDropDown and settings.
 * handle inspects an event and returns the state to move to, this to stay, or null. process adds
 * typed characters to the composition and then refreshes the composing text and candidates.
 * finishSelection is the common exit: it finishes composing or picks the selected candidate, then
 * chooses the next state. HkbCandidateSelectionState sets skipNextKey when it hands control here,
 * so process drops one character key.
 */
package tw.torrevex.core.state;

import android.view.inputmethod.InputConnection;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.view.CandidateDropDownView;
import tw.torrevex.view.CandidateView;

public class CandidateSelectionState extends tw.torrevex.core.state.State {
    public static final CandidateSelectionState instance = new CandidateSelectionState();
    public boolean skipNextKey;

    private CandidateSelectionState() {
    }

    /**
     * Returns the next state after ending a selection. With direct commit enabled and forceCommit
     * set, or with no candidates, it finishes composing on the current connection (skipped when
     * there is none) and goes idle. Otherwise it picks the selected candidate. Empty input then
     * leads to the suggestion state or idle, per showSuggestions. Remaining input keeps this state
     * unless the hard keyboard is active and not both enabled and mid-syllable, which selects
     * HkbCandidateSelectionState.
     */
    public static tw.torrevex.core.state.State finishSelection(WordComposer wordComposer, boolean hasCandidates,
            boolean forceCommit) {
        ZhuYinIME zhuYinIME = ime;
        InputConnection inputConnection = null;
        if (zhuYinIME.directCommitEnabled && forceCommit) {
            inputConnection = zhuYinIME.getCurrentInputConnection();
            if (inputConnection != null)
                zhuYinIME.finishComposing(inputConnection);
            // Each return of IdleState in finishSelection clears skipNextCommit first.
            IdleState.INSTANCE.skipNextCommit = false;
            return IdleState.INSTANCE;
        }
        if (!hasCandidates) {
            if (inputConnection == null) {
                inputConnection = zhuYinIME.getCurrentInputConnection();
            }
            if (inputConnection != null)
                zhuYinIME.finishComposing(inputConnection);
            IdleState.INSTANCE.skipNextCommit = false;
            return IdleState.INSTANCE;
        }
        if (hasCandidates) {
            CandidateView candidateView = CandidateSelectionState.candidateView;
            Candidate candidate = candidateView.selectedCandidate;
            if (candidate != null)
                candidateView.ime.pickCandidate(candidate);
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
            // For example, with the hard keyboard active and enabled and an empty syllable, the
            // left side fails and the right side is false, so control moves to
            // HkbCandidateSelectionState.
            if ((CandidateSelectionState.settings.hardKeyboardEnabled
                    && !wordComposer.isSyllableEmpty())
                    || !CandidateSelectionState.ime.hardKeyboardActive) {
                return instance;
            }
            return HkbCandidateSelectionState.instance;
        }
        InputConnection currentConnection = zhuYinIME.getCurrentInputConnection();
        if (currentConnection != null) {
            zhuYinIME.finishComposing(currentConnection);
        }
        IdleState.INSTANCE.skipNextCommit = false;
        return IdleState.INSTANCE;
    }

    @Override // tw.torrevex.core.state.State
    public final tw.torrevex.core.state.State handle(EventData eventData, tw.torrevex.core.state.State state) {
        WordComposer wordComposer = WordComposer.instance;
        boolean hasCandidates;
        // A non-null, non-empty candidate list decides whether finishSelection can pick a
        // candidate.
        if (candidateView.getCandidates() != null && candidateView.getCandidates().size() > 0) {
            hasCandidates = true;
        } else {
            hasCandidates = false;
        }
        switch (eventData.type) {
            default:
                return null;
            case 1:
            case 2: {
                char c = (char) eventData.keyCode;
                // lastSymbolIsTone is true when the last phonetic char maps to index 38 or above.
                boolean lastSymbolIsTone = WordComposer.symbolToIndex(wordComposer.lastPhoneticChar()) >= 38;
                // A space finishes only after such a symbol, while a type 2 event always finishes
                // and passes forceCommit; other keys return null.
                if ((c == ' ' && lastSymbolIsTone) || (eventData.type == 2)) {
                    return finishSelection(wordComposer, hasCandidates, eventData.type == 2);
                }
                return null;
            }
            case 6:
                // Backspace removes one symbol and stays only while more than one remains; with
                // one left it returns IdleState without calling backspace here.
                if (wordComposer.composed.length() > 1) {
                    wordComposer.backspace();
                    ime.updateComposingText(1, wordComposer.buildDisplay());
                    ZhuYinIME zhuYinIME = ime;
                    // Removing any pending message 0 before sending a new one leaves a single
                    // pending message 0.
                    zhuYinIME.handler.removeMessages(0);
                    zhuYinIME.handler.sendMessage(zhuYinIME.handler.obtainMessage(0));
                    break;
                }
                return IdleState.INSTANCE;
            case 9:
                // Picks from the drop-down when it is visible, otherwise from the candidate strip.
                // The result is this state while composition text remains after the pick, and null
                // otherwise.
                if (candidateDropDown.isShown()) {
                    CandidateDropDownView candidateDropDownView = candidateDropDown;
                    if (candidateDropDownView.selectedCandidate != null) {
                        ZhuYinIME.getInstance().pickCandidate(candidateDropDownView.selectedCandidate);
                    }
                } else {
                    CandidateView candidateView = CandidateSelectionState.candidateView;
                    Candidate candidate = candidateView.selectedCandidate;
                    if (candidate != null)
                        candidateView.ime.pickCandidate(candidate);
                }
                if (wordComposer.composed.length() != 0)
                    break;
                return null;
            case 4:
                // Hard keyboard types 1 and 2 finish the selection and hand the key to IdleState's
                // symbol or shifted-digit handler; types 3 and 4 first try the key as a candidate
                // digit.
                switch (settings.hardKeyboardType) {
                    default:
                        return null;
                    case 1: {
                        wordComposer = WordComposer.instance;
                        // The returned state is ignored, because the call is made for its commit
                        // side effects. If a preview survives, the second call with hasCandidates
                        // false finishes composing through the connection.
                        finishSelection(wordComposer, hasCandidates, false);
                        if (wordComposer.buildPreview().length() > 0)
                            finishSelection(wordComposer, false, false);
                        IdleState idleState = IdleState.INSTANCE;
                        char c = eventData.keyChar;
                        if (IdleState.handleSymbolKey(c)) {
                            // When IdleState accepts the key, it becomes the next state with
                            // skipNextEvent set; otherwise null is returned.
                            idleState.skipNextEvent = true;
                            return idleState;
                        }
                        return null;
                    }
                    case 2: {
                        wordComposer = WordComposer.instance;
                        finishSelection(wordComposer, hasCandidates, false);
                        if (wordComposer.buildPreview().length() > 0)
                            finishSelection(wordComposer, false, false);
                        IdleState idleState = IdleState.INSTANCE;
                        char c = eventData.keyChar;
                        if (IdleState.handleShiftDigitKey(c)) {
                            idleState.skipNextEvent = true;
                            return idleState;
                        }
                        return null;
                    }
                    case 3:
                    case 4: {
                        char c = eventData.keyChar;
                        CandidateView candidateView = ime.mCandidateView;
                        // A digit selects the candidate the view holds for keyCode. Digits with no
                        // such candidate, and all other chars, finish the selection as types 1 and
                        // 2 do.
                        if (c >= '0' && c <= '9' && candidateView.hasCandidate(eventData.keyCode)) {
                            Candidate candidate = candidateView.getCandidate(eventData.keyCode);
                            candidateView.selectedCandidate = candidate;
                            if (candidate != null)
                                candidateView.ime.pickCandidate(candidate);
                            // A remaining preview keeps this state through the break. Otherwise
                            // the next state is suggestions when enabled, else IdleState with
                            // skipNextEvent set.
                            if (WordComposer.instance.buildPreview().length() > 0)
                                break;
                            if (settings.showSuggestions)
                                return SuggestedWordState.INSTANCE;
                            IdleState.INSTANCE.skipNextEvent = true;
                            return IdleState.INSTANCE;
                        } else {
                            wordComposer = WordComposer.instance;
                            finishSelection(wordComposer, hasCandidates, false);
                            if (wordComposer.buildPreview().length() > 0)
                                finishSelection(wordComposer, false, false);
                            IdleState idleState = IdleState.INSTANCE;
                            if (IdleState.handleDigitKey(c)) {
                                idleState.skipNextEvent = true;
                                return idleState;
                            }
                        }
                        return null;
                    }
                }
                break;
        }
        return this;
    }

    @Override // tw.torrevex.core.state.State
    public final void process(EventData eventData) {
        WordComposer wordComposer = WordComposer.instance;
        switch (eventData.type) {
            case 1:
                // Set by HkbCandidateSelectionState.finishSelection when it hands control here; it
                // swallows exactly one character key and is then cleared.
                if (this.skipNextKey) {
                    this.skipNextKey = false;
                    return;
                }
                char c = (char) eventData.keyCode;
                StringBuilder composed = wordComposer.composed;
                if (composed.length() > 0) {
                    boolean lastSymbolIsTone = WordComposer.symbolToIndex(wordComposer.lastPhoneticChar()) >= 38;
                    // A symbol from index 38 on is not accepted right after another one.
                    if (WordComposer.symbolToIndex(c) >= 38 && lastSymbolIsTone)
                        return;
                }
                // The char is composed only if composed plus it splits into at most 14 phrases.
                // Otherwise it is dropped, but the display and candidates are still refreshed
                // below.
                if (wordComposer.splitPhrases(new StringBuilder(composed.toString()).append(c).toString()).size() <= 14) {
                    // Soft input counts as type 1; with the hard keyboard active, the configured
                    // type picks the composing routine.
                    int keyboardType = 1;
                    if (wordComposer.ime.hardKeyboardActive)
                        keyboardType = wordComposer.settings.hardKeyboardType;
                    if (keyboardType == 3) {
                        wordComposer.composeLayoutTwo(c);
                    } else if (keyboardType == 4) {
                        wordComposer.composeLayoutOne(c);
                    } else if (wordComposer.isDisplayEnabled()) {
                        wordComposer.composeChar(c);
                    } else {
                        // length is the position of the new char, so its alternate codes go into
                        // phraseBuffers at that same position.
                        int length = composed.length();
                        composed.append(c);
                        int[] codes = eventData.codes;
                        if (codes != null) {
                            for (int i = 0; i < codes.length; i++) {
                                int code = codes[i];
                                // -1 ends the code list and -2 entries are skipped; e.g. codes {x,
                                // -2, y, -1, z} add x and y.
                                if (code == -1) {
                                    break;
                                }
                                if (code != -2)
                                    wordComposer.phraseBuffers[length].append((char) code);
                            }
                        }
                        wordComposer.recompute();
                    }
                }
                ime.updateComposingText(1, wordComposer.buildDisplay());
                ime.refreshCandidates();
                break;
            case 2:
                // A type 2 event only clears skipNextKey, so a pending skip does not carry over to
                // a later character.
                if (this.skipNextKey) {
                    this.skipNextKey = false;
                }
                break;
        }
    }
}
