/*
 * Callback for menu events that takes either a platform MenuItem or a MenuEntry.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionListener {
    void onMenuAction(MenuModel menu, MenuItem menuItem);

    void onAction(MenuModel menu, MenuEntry entry);
}
