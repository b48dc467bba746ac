/*
 * Holds a preference row's view and looks up child views by id once, keeping them in a SparseArray
 * so later lookups skip walking the view tree. The constructor pre-fills five ids and records the
 * row's background and the title's text colors.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public final class PreferenceViewHolder extends ItemViewHolder {
    public final Drawable background;
    public final SparseArray cachedViews = new SparseArray(4);
    public boolean dividerVisible;
    public boolean iconVisible;
    public ColorStateList titleTextColors;

    public PreferenceViewHolder(View view) {
        super(view);
        TextView textView = (TextView) view.findViewById(android.R.id.title);
        this.cachedViews.put(android.R.id.title, textView);
        this.cachedViews.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        this.cachedViews.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        this.cachedViews.put(accessibility.enhance.app.R.id.icon_frame, view.findViewById(accessibility.enhance.app.R.id.icon_frame));
        this.cachedViews.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
        this.background = view.getBackground();
        if (textView != null) {
            this.titleTextColors = textView.getTextColors();
        }
    }

    /**
     * Returns a cached non-null view directly; otherwise it searches the item view again and
     * caches only a found view, so an id stored as null by the constructor is searched for on each
     * call.
     */
    public final View findCachedView(int i) {
        View view = (View) this.cachedViews.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = this.itemView.findViewById(i);
        if (findViewById != null) {
            this.cachedViews.put(i, findViewById);
        }
        return findViewById;
    }
}
