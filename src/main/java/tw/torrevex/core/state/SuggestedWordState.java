/*
 * Shows follow-up phrases for the words committed so far and commits the one that is picked.
 * process builds a CandidateListGroup of user-phrase and system-phrase cursors for each tail of
 * the composer's committed words and hands it to the candidate bar; the group stays in
 * candidateGroup, with its cursors open, until clearCandidates closes them. handle runs before
 * StateMachine switches state: it commits a chosen suggestion and records it in the composer,
 * closes the group when a key or backspace leaves the state, and passes a tone key typed with
 * nothing composed straight to the editor.
 */
package tw.torrevex.core.state;

import android.view.inputmethod.InputConnection;

import java.util.ArrayList;

import tw.torrevex.core.db.SuggestedSystemPhraseCursor;
import tw.torrevex.core.db.SuggestedUserPhraseCursor;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.CandidateListGroup;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.sqlite.Database;

public class SuggestedWordState extends State {
    public static final SuggestedWordState INSTANCE = new SuggestedWordState();

    /**
     * Group currently backing the candidate bar, whose cursors are still open; null when none.
     */
    public CandidateListGroup candidateGroup;

    private SuggestedWordState() {
    }

    /**
     * Returns this to stay, IdleState when a commit finds no candidate, or null to keep dispatch's
     * choice.
     */
    @Override
    public final State handle(EventData event, State currentState) {
        Candidate candidate = null;
        WordComposer composer = WordComposer.instance;
        switch (event.type) {
            case 1:
                char c = (char) event.keyCode;
                int index = WordComposer.symbolToIndex(c);
                boolean isTone = (index >= 38) ? true : false;
                boolean isComposedEmpty = composer.composed.length() == 0;
                // Tests composer.composed rather than isInputEmpty as IdleState does; a tone key
                // with nothing composed is sent raw and the state is kept.
                if (isTone && isComposedEmpty) {
                    InputConnection conn = ime.getCurrentInputConnection();
                    if (conn != null) {
                        conn.beginBatchEdit();
                    }
                    ime.sendKeyChar(c);
                    conn = ime.getCurrentInputConnection();
                    if (conn != null) {
                        conn.endBatchEdit();
                    }
                    return this;
                }

                // Any other key closes the cursors, and null keeps dispatch's move into candidate
                // selection.
                clearCandidates();
                return null;
            case 6:
                // Backspace empties the bar and closes the cursors; dispatch then moves to idle.
                candidateView.setCandidates(-1, null);
                clearCandidates();
                return null;
            case 10:
                // Type 10 takes the candidate at the position in keyCode; the shared path below
                // falls back to the dropdown's or bar's selection only if that gave null.
                candidate = candidateView.getCandidate(event.keyCode);
                // fall through
            case 2:
            case 9:
                if (candidate == null) {
                    if (candidateDropDown.isShown()) {
                        candidate = candidateDropDown.getSelectedCandidate();
                    } else {
                        candidate = candidateView.getSelectedCandidate();
                    }
                }

                if (candidate != null) {
                    // 選擇 suggested word
                    CharSequence word = candidate.candidate;
                    if (settings.traditionalSimplified == 2) {
                        word = Dictionary.instance.toSimplified(word);
                    }
                    ime.commitCandidateText(word);

                    // The two punctuation words end the chain: committedText is cleared instead of
                    // recording the candidate, so the next process call shows composer.suggestions
                    // rather than follow-up phrases.
                    if (!word.equals("！") && !word.equals("？"))
                        composer.commitCandidate(candidate);
                    else
                        composer.committedText.clear();

                    clearCandidates();
                    // A shown dropdown is emptied, reset and dismissed after the commit.
                    if (candidateDropDown.isShown()) {
                        candidateDropDown.setCandidates(null);
                        candidateDropDown.content.reset();
                        candidateDropDown.popup.dismiss();
                    }

                    // Null keeps dispatch's choice, which for types 2, 9 and 10 stays in
                    // suggestion mode, so process then builds phrases for the updated committed
                    // words.
                    return null;
                } else {
                    return IdleState.INSTANCE;
                }
        }
        return null;
    }

    @Override
    public final void process(EventData event) {
        // Any group from an earlier call is closed first, so at most one group holds open cursors.
        if (candidateGroup != null)clearCandidates();

        WordComposer composer = WordComposer.instance;
        // With no committed words the bar shows the composer's own suggestions and no query runs.
        if (composer.committedText.isEmpty()) {
            candidateView.setCandidates(-1, composer.suggestions);
            return;
        }

        Dictionary dict = Dictionary.instance;
        CandidateListGroup group;
        // The dictionary is locked while the group is built; a missing composer is set to the
        // shared WordComposer.
        synchronized (dict) {
            if (dict.composer == null) {
                dict.composer = WordComposer.instance;
            }
            group = new CandidateListGroup();
            group.punctuationEnabled = true;
            StringBuilder builder = new StringBuilder(12);
            ArrayList committed = dict.composer.committedText;
            int size = committed.size();
            // every tail of the committed words, longest first
            for (int i = size; i > 0; i--) {
                // Example: committed [A, B, C] yields the prefixes "ABC", "BC" and "C", each
                // adding a user list and then a system list, so longer context and user phrases
                // come first.
                builder.setLength(0);
                for (int j = size - i; j < size; j++) {
                    builder.append((CharSequence) committed.get(j));
                }
                String prefix = builder.toString();
                CandidateList userList = new CandidateList(dict, group);
                Database database = dict.database;
                String[] columns = {"phrase"};
                // Single quotes are doubled for the SQL literal. phrase > prefix together with
                // LIKE prefix% keeps user phrases that start with the prefix but are not equal to
                // it, ordered newest time_grid first, then by usage count.
                String quoted = prefix.replace("'", "''");
                String selection = "phrase>'" + quoted + "' AND phrase LIKE '" + quoted + "%'";
                SuggestedUserPhraseCursor userCursor = new SuggestedUserPhraseCursor(prefix, database, true,
                        "user_phrase", columns, selection, null, null, null, "time_grid DESC, usage_cnt DESC", 0);
                userList.cursors.add(userCursor);
                group.addAll(userList);
                CandidateList systemList = new CandidateList(dict, group);
                SuggestedSystemPhraseCursor systemCursor = new SuggestedSystemPhraseCursor(prefix);
                systemList.cursors.add(systemCursor);
                group.addAll(systemList);
            }
        }
        candidateGroup = group;

        candidateGroup.get(0);
        // When nothing matched, the committed words are dropped and the composer's suggestions are
        // shown; the empty group stays in candidateGroup until the next clear.
        if (candidateGroup.isEmpty()) {
            composer.committedText.clear();
            candidateView.setCandidates(-1, composer.suggestions);
        } else {
            candidateView.setCandidates(-1, candidateGroup);
        }
    }

    /**
     * Closes the cursors of every list in the group and drops it; does nothing when no group is
     * held.
     */
    public final void clearCandidates() {
        if (candidateGroup != null) {
            final int size = candidateGroup.groups.size();
            for (int i = 0; i < size; i++) {
                candidateGroup.groups.get(i).closeCursors();
            }
            candidateGroup = null;
        }
    }
}
