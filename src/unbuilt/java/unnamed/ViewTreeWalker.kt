package unnamed

import android.view.View
import android.view.ViewGroup

/** Yields the view itself, then, for a view group, the views below it. */
public fun walkViewTree(view: View): Sequence<View> = sequence {
    // The starting view always comes first, before any descendants.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(ViewIterator(ChildViews(view)))
    }
}
