/*
 * Lays out an action bar menu: decides which items become buttons in the bar and which go to an
 * overflow popup, keeps the bar's child views in step, and opens submenus and the overflow popup.
 * initForMenu must run first; it sets the slot count from screen size and the width budget, less
 * the overflow button when one is reserved. flagActionItems then marks action buttons within those
 * budgets, updateMenuView rebuilds the bar's children from items carrying flag 32 and shows or
 * hides the overflow button, and the popup methods share postedOpener and subMenuPopup to open and
 * dismiss popups.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import java.util.ArrayList;

public final class OverflowMenuPresenter implements MenuPresenter {
    /**
     * Group ids that have at least one item placed as an action button during flagActionItems;
     * group 0 is never recorded, so ungrouped items are judged one by one.
     */
    public final SparseBooleanArray visibleGroups;
    public final TypedDelegate overflowListener;
    public OverflowMenuButton overflowButton;
    public Context menuContext;
    public MenuView menuView;
    public MenuBuilder menu;
    public OverflowPopup actionPopup;
    /**
     * Half the screen width in pixels, set by initForMenu; availableWidth starts from it.
     */
    public int maxWidth;
    public final LayoutInflater inflater;
    /**
     * Action slot count chosen from screen size in initForMenu, from 2 up to 5.
     */
    public int maxItems;
    public Drawable overflowIcon;
    /**
     * Whether a slot and width are held for the overflow button; initForMenu turns it on unless
     * reserveSetByUser is set.
     */
    public boolean reserveOverflow;
    public boolean reserveSetByUser;
    public boolean expandedMode;
    public PopupCallbackAdapter popupCallback;
    /**
     * Pixel budget for action buttons: maxWidth less the overflow button's measured width when
     * overflow is reserved.
     */
    public int availableWidth;
    public MenuPresenterCallback callback;
    public final int overflowLayoutRes;
    public final int itemLayoutRes;
    public OverflowPopup subMenuPopup;
    public PopupPostRunnable postedOpener;
    public boolean overflowIconSet;
    public final Context appContext;

    public OverflowMenuPresenter(Context context) {
        this.appContext = context;
        inflater = LayoutInflater.from(context);
        overflowLayoutRes = 2131492867;
        // itemLayoutRes is the layout getItemView inflates when an item needs a MenuItemView and
        // no reusable view is passed in.
        itemLayoutRes = 2131492866;
        visibleGroups = new SparseBooleanArray();
        overflowListener = new TypedDelegate(this, (byte) 3);
    }

    @Override
    public final void setCallback(MenuPresenterCallback callback) {
        throw null;
    }

    @Override
    public final void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        // Pending or open overflow popups go first, then the submenu popup from onSubMenuSelected,
        // so both are dismissed before the callback hears of the close.
        dismissPopups();
        MenuPopup appPopup = actionPopup;
        if (appPopup != null && appPopup.isShowing()) {
            appPopup.popupList.dismiss();
        }

        MenuPresenterCallback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Returns the bar view for an item: its own action view when it has one and needs no item
     * view, otherwise a MenuItemView reused from convertView when possible or inflated, bound to
     * the item and wired to the menu view and to one popup callback created on first use and
     * shared by all item views.
     */
    public final View getItemView(MenuItemImpl item, View convertView, ViewGroup parent) {
        View actionView = item.getActionView();
        if (actionView == null || item.needsItemView()) {
            MenuItemView itemView = convertView instanceof MenuItemView ? (MenuItemView) convertView : (MenuItemView) inflater.inflate(itemLayoutRes, parent, false);
            itemView.initialize(item);
            ((ActionMenuItemView) itemView).setItemInvoker((ActionMenuView) menuView);
            PopupCallbackAdapter popupCallback = this.popupCallback;
            if (popupCallback == null) {
                popupCallback = new PopupCallbackAdapter(this);
                this.popupCallback = popupCallback;
            }

            ((ActionMenuItemView) itemView).setPopupCallback(popupCallback);
            actionView = (View) itemView;
        }

        // 8 is GONE and 0 is VISIBLE: an item whose action view is expanded keeps its view but
        // takes no space in the bar.
        actionView.setVisibility(item.actionViewExpanded ? 8 : 0);
        ActionMenuView actionMenuView = (ActionMenuView) parent;
        ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
        actionMenuView.getClass();
        // Only params that are not already ActionMenuLayoutParams are replaced, so a reused view
        // keeps the params it has.
        if (!(layoutParams instanceof ActionMenuLayoutParams)) {
            actionView.setLayoutParams(ActionMenuView.j(layoutParams));
        }
        return actionView;
    }

    /**
     * Opens a submenu as a popup anchored on the bar button of its top-level item; returns false
     * when the submenu has no visible items or that item has no view in the bar.
     */
    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (!subMenu.hasVisibleItems()) {
            return false;
        }

        // Climbs parent menus to the one whose parent is this presenter's menu; the submenu must
        // descend from that menu, since each other parent is cast to SubMenuBuilder.
        SubMenuBuilder parentSubMenu = subMenu;
        while (true) {
            MenuBuilder parentMenu = parentSubMenu.parentMenu;
            if (parentMenu == this.menu) {
                break;
            }
            parentSubMenu = (SubMenuBuilder) parentMenu;
        }

        MenuItemImpl parentItem = parentSubMenu.item;
        ViewGroup viewGroup = (ViewGroup) menuView;
        View anchorView = null;
        // The anchor is the bar child bound to that top-level item; if no child is, nothing opens
        // and false is returned.
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (true) {
                if (i >= childCount) {
                    break;
                }
                View childView = viewGroup.getChildAt(i);
                if ((childView instanceof MenuItemView) && ((MenuItemView) childView).getItemData() == parentItem) {
                    anchorView = childView;
                    break;
                }
                i++;
            }
        }

        if (anchorView != null) {
            int size = subMenu.items.size();
            // Icons are shown in the popup only if at least one visible item has an icon.
            boolean isVisible = false;
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                MenuItem menuItem = subMenu.getItem(i);
                if (menuItem.isVisible() && menuItem.getIcon() != null) {
                    isVisible = true;
                    break;
                }
                i++;
            }

            OverflowPopup popup = new OverflowPopup(this, menuContext, subMenu, anchorView);
            actionPopup = popup;
            popup.showIcons = isVisible;
            MenuPopupList popupList = popup.popupList;
            if (popupList != null) {
                popupList.setShowIcons(isVisible);
            }

            // Shown at once unless already showing; with no anchor the failure is reported and
            // false returned, though the popup stays stored in actionPopup.
            MenuPopup appPopup = actionPopup;
            if (!appPopup.isShowing()) {
                if (appPopup.anchor == null) {
                    Checks.report("MenuPopupHelper cannot be used without an anchor");
                    return false;
                }
                appPopup.show(0, 0, false, false);
            }

            MenuPresenterCallback callback = this.callback;
            if (callback != null) {
                // The callback hears of the submenu only after it is shown.
                callback.onOpenSubMenu(subMenu);
            }

            return true;
        }

        return false;
    }

    /**
     * First pass counts items: flag 2 items always go in the bar and use slots, flag 1 items
     * compete for the slots left, and any other item means the overflow will be needed.
     */
    @Override
    public final boolean flagActionItems() {
        int size;
        ArrayList list;
        MenuBuilder menu = this.menu;
        if (menu != null) {
            list = menu.getVisibleItems();
            size = list.size();
        } else {
            size = 0;
            list = null;
        }

        int maxActions = maxItems;
        int widthLimit = availableWidth;
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewGroup viewGroup = (ViewGroup) menuView;

        int requiredItems = 0;
        int requestedItems = 0;
        boolean hasNonAlwaysItem = false;
        for (int k = 0; k < size; k++) {
            MenuItemImpl menuItemImpl = (MenuItemImpl) list.get(k);
            int showAsAction = menuItemImpl.showAsAction;
            if ((showAsAction & 2) == 2) {
                requiredItems++;
            } else {
                if ((showAsAction & 1) == 1) {
                    requestedItems++;
                } else {
                    hasNonAlwaysItem = true;
                }
            }

            // With expandedMode on, one expanded action view drops the slot budget to 0, leaving
            // no free slots for flag 1 items outside groups already placed.
            if (expandedMode && menuItemImpl.actionViewExpanded) {
                maxActions = 0;
            }
        }

        // One slot goes to the overflow button when it is reserved and something will overflow.
        // Example: maxItems 3 with one flag 2 item and three flag 1 items gives 4 > 3, so limit is
        // 2 and remainingActions is 1.
        int limit = (reserveOverflow && (hasNonAlwaysItem || requiredItems + requestedItems > maxActions)) ? maxActions - 1 : maxActions;
        int remainingActions = limit - requiredItems;
        SparseBooleanArray sparseBooleanArray = visibleGroups;
        sparseBooleanArray.clear();

        int firstItemWidth = 0;
        for (int j = 0; j < size; j++) {
            MenuItemImpl menuItemImpl2 = (MenuItemImpl) list.get(j);
            int itemShowAsAction = menuItemImpl2.showAsAction;
            boolean alwaysShow = (itemShowAsAction & 2) == 2;
            int groupId = menuItemImpl2.groupId;
            // Flag 2 items always become action buttons even if widthLimit goes negative; their
            // width still comes off the budget and their group is marked.
            if (alwaysShow) {
                View itemView = getItemView(menuItemImpl2, null, viewGroup);
                itemView.measure(makeMeasureSpec, makeMeasureSpec);
                int measuredWidth = itemView.getMeasuredWidth();
                int newWidthLimit = widthLimit - measuredWidth;
                // firstItemWidth keeps the width of the first item measured, used below as slack
                // for flag 1 items.
                if (firstItemWidth == 0) {
                    firstItemWidth = measuredWidth;
                }

                if (groupId != 0) {
                    sparseBooleanArray.put(groupId, true);
                }

                menuItemImpl2.setActionButton(true);
                widthLimit = newWidthLimit;
            } else {
                if ((itemShowAsAction & 1) == 1) {
                    boolean containsKey = sparseBooleanArray.get(groupId);
                    // A flag 1 item is tried when a slot is free or its group is already in the
                    // bar, and only while some width remains.
                    boolean fits = (remainingActions > 0 || containsKey) && widthLimit > 0;
                    if (fits) {
                        View itemView2 = getItemView(menuItemImpl2, null, viewGroup);
                        itemView2.measure(makeMeasureSpec, makeMeasureSpec);
                        int measuredWidth2 = itemView2.getMeasuredWidth();
                        widthLimit -= measuredWidth2;
                        if (firstItemWidth == 0) {
                            firstItemWidth = measuredWidth2;
                        }

                        // The item stays only if the budget after it is above minus the first
                        // item's width. Example: widthLimit 100, firstItemWidth 80, item 150 gives
                        // 100 - 150 + 80 = 30 > 0, so it fits; widthLimit is left at -50 either
                        // way.
                        fits = fits & (widthLimit + firstItemWidth > 0);
                    }

                    boolean isActionButton = fits;
                    if (isActionButton && groupId != 0) {
                        sparseBooleanArray.put(groupId, true);
                    } else if (containsKey) {
                        sparseBooleanArray.put(groupId, false);
                        int priorIndex = 0;
                        while (priorIndex < j) {
                            MenuItemImpl menuItemImpl3 = (MenuItemImpl) list.get(priorIndex);
                            int priorGroupId = menuItemImpl3.groupId;
                            int hideFlag = priorGroupId == groupId ? (menuItemImpl3.flags & 32) == 32 ? 1 : 0 : 0;
                            if (priorGroupId == groupId) {
                                if (hideFlag != 0) {
                                    remainingActions++;
                                }

                                menuItemImpl3.setActionButton(false);
                            }

                            priorIndex++;
                        }
                    }

                    // A slot is used only when the item is placed; group members admitted through
                    // their group mark can push remainingActions below zero.
                    if (isActionButton) {
                        remainingActions--;
                    }

                    menuItemImpl2.setActionButton(isActionButton);
                } else {
                    menuItemImpl2.setActionButton(false);
                }
            }
        }

        return true;
    }

    @Override
    public final boolean shouldShowItem(MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean shouldCollapseItem(MenuItemImpl item) {
        return false;
    }

    /**
     * Syncs the bar's children with the items carrying flag 32 in visible order, reusing existing
     * children where possible, then removes extra children and adds or removes the overflow
     * button.
     */
    @Override
    public final void updateMenuView() {
        ArrayList itemsWithTooltips;
        ViewGroup viewGroup = (ViewGroup) menuView;
        if (viewGroup != null) {
            MenuBuilder menu = this.menu;
            int i = 0;
            if (menu != null) {
                menu.refreshActionItems();
                ArrayList visibleItems = this.menu.getVisibleItems();
                int size = visibleItems.size();
                int childIndex = 0;
                while (i < size) {
                    MenuItemImpl menuItemImpl = (MenuItemImpl) visibleItems.get(i);
                    if ((menuItemImpl.flags & 32) == 32) {
                        View childAt = viewGroup.getChildAt(childIndex);
                        MenuItemImpl bindingInformation = childAt instanceof MenuItemView ? ((MenuItemView) childAt).getItemData() : null;
                        View itemView = getItemView(menuItemImpl, childAt, viewGroup);
                        // A reused view now bound to a different item drops its pressed state and
                        // finishes drawable transitions, so it shows none of the old item's touch
                        // feedback.
                        if (menuItemImpl != bindingInformation) {
                            itemView.setPressed(false);
                            itemView.jumpDrawablesToCurrentState();
                        }

                        // A view that is not the child at this position is first removed from its
                        // current parent, since addView throws for a view that still has one.
                        if (itemView != childAt) {
                            ViewGroup viewGroup2 = (ViewGroup) itemView.getParent();
                            if (viewGroup2 != null) {
                                viewGroup2.removeView(itemView);
                            }

                            ((ViewGroup) menuView).addView(itemView, childIndex);
                        }

                        childIndex++;
                    }

                    i++;
                }

                // Children from here on are leftovers; with no menu i stays 0, so every child
                // except the overflow button is removed.
                i = childIndex;
            }

            // The overflow button is stepped over rather than removed, wherever it sits among the
            // children.
            while (i < viewGroup.getChildCount()) {
                if (viewGroup.getChildAt(i) != overflowButton) {
                    viewGroup.removeViewAt(i);
                } else {
                    i++;
                }
            }
        }

        ((View) menuView).requestLayout();
        MenuBuilder menu2 = this.menu;
        if (menu2 != null) {
            menu2.refreshActionItems();
            ArrayList<MenuItemImpl> visibleItems = menu2.actionItems;
            int size = visibleItems.size();
            for (int i = 0; i < size; i++) {
                ItemProvider provider = visibleItems.get(i).provider;
            }
        }

        MenuBuilder menu3 = this.menu;
        if (menu3 != null) {
            menu3.refreshActionItems();
            itemsWithTooltips = menu3.nonActionItems;
        } else {
            itemsWithTooltips = null;
        }

        boolean showOverflow = false;
        // Overflow appears only with reserveOverflow and items outside the bar; a single such item
        // whose action view is expanded does not need it.
        if (reserveOverflow && itemsWithTooltips != null) {
            int size2 = itemsWithTooltips.size();
            if (size2 == 1) {
                MenuItemImpl item = (MenuItemImpl) itemsWithTooltips.get(0);
                boolean isActionViewExpanded = item.actionViewExpanded;
                showOverflow = !isActionViewExpanded;
            } else {
                showOverflow = size2 > 0;
            }
        }

        OverflowMenuButton overflowMenuButton = overflowButton;
        if (showOverflow) {
            if (overflowMenuButton == null) {
                overflowMenuButton = new OverflowMenuButton(this, appContext);
                overflowButton = overflowMenuButton;
            }

            // The button is moved into menuView only when it has a different parent, with params
            // from ActionMenuView marked isOverflowButton.
            ViewGroup viewGroup3 = (ViewGroup) overflowMenuButton.getParent();
            if (viewGroup3 != menuView) {
                if (viewGroup3 != null) {
                    viewGroup3.removeView(overflowButton);
                }

                ViewGroup viewGroup4 = (ActionMenuView) menuView;
                OverflowMenuButton overflowMenuButton2 = overflowButton;
                viewGroup4.getClass();
                ActionMenuLayoutParams layoutParams = ActionMenuView.i();
                layoutParams.isOverflowButton = true;
                viewGroup4.addView(overflowMenuButton2, layoutParams);
            }
        } else if (overflowMenuButton != null) {
            ViewParent viewParent = overflowMenuButton.getParent();
            MenuView menuView2 = menuView;
            if (viewParent == menuView2) {
                ((ViewGroup) menuView2).removeView(overflowButton);
            }
        }

        ((ActionMenuView) menuView).setOverflowReserved(reserveOverflow);
    }

    /**
     * Binds the menu and fixes the slot and width budgets that flagActionItems uses.
     */
    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        menuContext = context;
        LayoutInflater.from(context);
        this.menu = menu;
        Resources resources = context.getResources();
        // reserveOverflow is forced on here unless reserveSetByUser says a value was already
        // chosen.
        if (!reserveSetByUser) {
            reserveOverflow = true;
        }

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        maxWidth = widthPixels / 2;
        Configuration configuration = context.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        int maxActionItems = 5;
        // Slot count by size in dp: over 600 wide gives 5, 500 or more wide gives 4, then 3 from
        // 360 and 2 below. Example: 411 by 731 dp meets neither larger case, so 3; 320 dp wide
        // gives 2.
        if (configuration.smallestScreenWidthDp > 600 || screenWidthDp > 600 || ((screenWidthDp > 960 && screenHeightDp > 720) || (screenWidthDp > 720 && screenHeightDp > 960))) {
            maxActionItems = 5;
        } else {
            if (screenWidthDp >= 500 || ((screenWidthDp > 640 && screenHeightDp > 480) || (screenWidthDp > 480 && screenHeightDp > 640))) {
                maxActionItems = 4;
            } else {
                maxActionItems = screenWidthDp >= 360 ? 3 : 2;
            }
        }

        maxItems = maxActionItems;
        int width = maxWidth;
        if (reserveOverflow) {
            // The button is made and measured with UNSPECIFIED specs only once; a pending overflow
            // icon is applied then and cleared.
            if (overflowButton == null) {
                OverflowMenuButton overflowMenuButton = new OverflowMenuButton(this, appContext);
                overflowButton = overflowMenuButton;
                if (overflowIconSet) {
                    overflowMenuButton.setImageDrawable(overflowIcon);
                    overflowIcon = null;
                    overflowIconSet = false;
                }

                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                overflowButton.measure(makeMeasureSpec, makeMeasureSpec);
            }

            // Example: a 1080 px wide screen gives maxWidth 540; a 126 px button leaves
            // availableWidth 414.
            width -= overflowButton.getMeasuredWidth();
        } else {
            // Without a reserved overflow the button is dropped, so updateMenuView creates a new
            // one if overflow is later needed.
            overflowButton = null;
        }

        availableWidth = width;
        float density = resources.getDisplayMetrics().density;
    }

    /**
     * Cancels a posted overflow opener first and returns true without touching subMenuPopup;
     * otherwise dismisses subMenuPopup if showing and returns true whenever one exists, even if
     * already hidden; false when there was nothing.
     */
    public final boolean dismissPopups() {
        PopupPostRunnable popupPostRunnable = postedOpener;
        if (popupPostRunnable != null) {
            MenuView menuView2 = menuView;
            if (menuView2 != null) {
                ((View) menuView2).removeCallbacks(popupPostRunnable);
                postedOpener = null;
                return true;
            }
        }

        MenuPopup popup = subMenuPopup;
        if (popup != null) {
            if (popup.isShowing()) {
                popup.popupList.dismiss();
            }

            return true;
        }

        return false;
    }

    public final boolean isOverflowMenuShowing() {
        MenuPopup popup = subMenuPopup;
        return popup != null && popup.isShowing();
    }

    /**
     * Returns true only when an opener was posted: overflow reserved and not showing, menu and
     * menuView present, nothing pending, and at least one item outside the bar after
     * refreshActionItems. Posting instead of showing at once lets postedOpener block a second post
     * and lets dismissPopups cancel it before it runs.
     */
    public final boolean showOverflowMenu() {
        if (reserveOverflow && !isOverflowMenuShowing()) {
            MenuBuilder menu = this.menu;
            if (menu != null && menuView != null && postedOpener == null) {
                menu.refreshActionItems();
                if (!menu.nonActionItems.isEmpty()) {
                    OverflowPopup popup = new OverflowPopup(this, menuContext, this.menu, overflowButton);
                    PopupPostRunnable opener = postedOpener = new PopupPostRunnable(this, popup, (byte) 1, false);
                    ((View) menuView).post(opener);
                    return true;
                }
            }
        }

        return false;
    }
}
