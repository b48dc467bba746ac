/*
 * Handles events while suggested words are offered after hardware-keyboard input. Committing a
 * suggestion or pressing backspace returns to SuggestedWordState, and other key events go to
 * CandidateSelectionState.
 */
package tw.torrevex.core.state;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.WordComposer;

public class HkbSuggestedWordState extends State {
    public static final HkbSuggestedWordState instance = new HkbSuggestedWordState();

    private HkbSuggestedWordState() {
    }

    /**
     * Commits the candidate's text, in simplified form when traditionalSimplified is 2, and clears
     * the composing text. The same two punctuation strings as SuggestedWordList's question and
     * exclamation candidates clear committedText; any other text is also recorded through
     * wordComposer.commitCandidate.
     */
    public static void commitCandidate(Candidate candidate) {
        CharSequence text = candidate.candidate;
        if (settings.traditionalSimplified == 2) {
            text = Dictionary.instance.toSimplified(text);
        }
        ime.commitText(text);
        ime.updateComposingText(0, "");

        WordComposer wordComposer = WordComposer.instance;
        // The comparison uses the possibly converted text.
        if ((text.equals("\uFF01")) || (text.equals("\uFF1F"))) {
            wordComposer.committedText.clear();
            return;
        }
        wordComposer.commitCandidate(candidate);
    }

    @Override
    public final State handle(EventData eventData, State state) {
        boolean isSpace = true;
        switch (eventData.type) {
            default:
                return null;
            case 6:
                return SuggestedWordState.INSTANCE;
            case 10:
                commitCandidate(candidateView.getCandidate(eventData.keyCode));

                return SuggestedWordState.INSTANCE;
            case 9:
                commitCandidate(candidateView.getSelectedCandidate());

                return SuggestedWordState.INSTANCE;
            case 1:
            case 2:
                if ((char) eventData.keyCode != ' ') {
                    isSpace = false;
                }
                // With candidates shown, a space or a type 2 event commits the selected one. Every
                // other case, including an empty strip, goes to CandidateSelectionState without
                // committing.
                if (candidateView.getCandidates().size() > 0) {
                    if (isSpace) {
                        commitCandidate(candidateView.getSelectedCandidate());
                        return SuggestedWordState.INSTANCE;
                    }
                    if (eventData.type == 2) {
                        commitCandidate(candidateView.getSelectedCandidate());
                        return SuggestedWordState.INSTANCE;
                    }
                }
                return CandidateSelectionState.instance;
        }
    }

    @Override
    public final void process(EventData eventData) {
        switch (eventData.type) {
            case 8:
                // Only type 8 is acted on: it is forwarded to the IME and then falls through to
                // return.
                ime.handleEvent(eventData);
            default:
                return;
        }
    }
}
