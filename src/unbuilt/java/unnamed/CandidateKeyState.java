/*
 * Handles keys while a candidate list is showing. Codes 1 and 2, 9 and 10 can commit a candidate
 * through commitCandidate and then move to CandidateSuggester. Code 6 moves there without
 * committing, and any other code returns null. Committing writes the text to the editor, converted
 * with toSimplified when outputMode is 2, ends composition, and then either finishes the selected
 * candidate in the composer or resets it.
 */
package unnamed;

public final class CandidateKeyState extends KeyState {

	public static final CandidateKeyState INSTANCE = new CandidateKeyState();

	public static void commitCandidate(Candidate candidate) {
		CharSequence value = candidate.text;
		if (config.outputMode == 2) {
			value = ZhuyinDictionary.instance.toSimplified(value);
		}
		editor.commitText(value);
		editor.finishComposingText();
		ZhuYinComposer composer = ZhuYinComposer.instance;
		if (!value.equals("") && !value.equals("")) {
			composer.finishSelectedCandidate(candidate);
			return;
		}
		composer.reset();
	}

	@Override
	public final KeyState handleKey(IntKey intKey, KeyState previousState) {
		switch (intKey.code) {
		case 1:
		case 2:
			boolean isSpace = (char)intKey.keyIndex == ' ';
			// A commit needs at least one candidate, and for code 1 the key must be a space;
			// otherwise the key goes to PassThroughState.
			if (candidateView.getCandidates().size() > 0 && (isSpace || intKey.code == 2)) {
				commitCandidate(candidateView.getSelectedCandidate());
				return CandidateSuggester.INSTANCE;
			}
			return PassThroughState.INSTANCE;

		case 6:
			return CandidateSuggester.INSTANCE;

		case 9:
			commitCandidate(candidateView.getSelectedCandidate());
			return CandidateSuggester.INSTANCE;

		case 10:
			// Code 10 picks the candidate by the key's index instead of the current selection.
			commitCandidate(candidateView.candidateAt(intKey.keyIndex));
			return CandidateSuggester.INSTANCE;

		default:
			return null;
		}
	}
}
