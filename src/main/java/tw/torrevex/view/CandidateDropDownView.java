package tw.torrevex.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

import tw.torrevex.core.engine.Candidate;

import unnamed.CandidateLayoutState;

/**
 * The expanded candidate list shown over the keyboard in a PopupWindow. selectedCandidate is
 * the entry a pick takes, highlighted the one keyboard navigation points at.
 */
public class CandidateDropDownView extends FrameLayout {
    public final PopupWindow popup;
    public final CandidateLayoutState content = new CandidateLayoutState();
    public Candidate selectedCandidate;
    public Candidate highlighted;
    public View parentView;

    public CandidateDropDownView(Context context, PopupWindow popup) {
        super(context);
        this.popup = popup;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public Candidate getSelectedCandidate() {
        return selectedCandidate;
    }

    /**
     * A null list empties the view; the first entry becomes the selection.
     */
    public void setCandidates(List candidates) {
        content.reset();
        content.candidates = candidates;
        selectedCandidate = null;
        highlighted = null;
        if (candidates != null && !candidates.isEmpty()) {
            selectedCandidate = (Candidate) candidates.get(0);
        }
        invalidate();
    }
}
