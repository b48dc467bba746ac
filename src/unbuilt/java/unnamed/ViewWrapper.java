/*
 * Passes a View to the ConsentFactory constructor and adds nothing else.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper extends ConsentFactory {
    public ViewWrapper(View view) {
        super(view);
    }
}
