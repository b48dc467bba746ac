/*
 * Feeds a ViewPager one emoji grid page per category, plus a leading recent page when the user
 * emoji table already holds a row. The constructor decides hasRecentPage once, and getCount,
 * getPageTitle and instantiateItem all shift positions by one when it is true. Page views are
 * inflated on demand, cached in pageViews by position and dropped again in destroyItem.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.sqlite.Database;
import tw.torrevex.view.EmojiKeyboardView;

public final class EmojiPagerAdapter extends PagerAdapter {

    public final EmojiKeyboardView keyboard;
    /**
     * One slot per pager position, sized for the 14 categories plus the recent page; a null slot
     * means the page must be inflated.
     */
    public final View[] pageViews;
    public final String[] categories;
    // True when the user emoji table has rows; a recent page is then shown first.
    public final boolean hasRecentPage;

    public EmojiPagerAdapter(EmojiKeyboardView keyboard) {
        this.categories = new String[]{"人", "手", "事", "健", "地", "食", "物", "獸", "植", "字", "星", "符", "箭", "國"};
        this.pageViews = new View[15];
        this.keyboard = keyboard;

        Dictionary dictionary = Dictionary.instance;
        // Must run before dictionary.database is read; that field may still be null, and the
        // recent page is then left out.
        dictionary.openDatabase();
        boolean hasCache = false;

        Database db = dictionary.database;
        if (db != null) {
            // Asks for at most one id row ("1" is the limit) only to test whether the table is
            // empty.
            Cursor c = db.db.query(false, "user_emoji_v15", new String[]{"id"}, null, null, null, null, null, "1");
            hasCache = c.moveToFirst();
            c.close();
        }
        this.hasRecentPage = hasCache;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Log.i("EmojiKeyboardView", "destroyItem position=" + position);
        View view = this.pageViews[position];
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Clearing the slot makes a later instantiateItem for this position inflate a new view
            // instead of reusing this one.
            this.pageViews[position] = null;
            view.destroyDrawingCache();
        }
    }

    @Override
    public final int getCount() {
        // With a recent page the count is 1 + 14 = 15, which fills every pageViews slot.
        int count = this.hasRecentPage ? 1 : 0;
        return count + this.categories.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (!this.hasRecentPage) {
            return this.categories[position];
        }
        // Position 0 is the recent page, and later positions map back by one, so position 3 reads
        // categories[2].
        if (position == 0) {
            return "⏰";
        }
        return this.categories[position - 1];
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.pageViews[position];
        boolean hasRecentPage = this.hasRecentPage;

        if (view != null) {
            // A cached view is re-added only when it has no parent, since adding a view that
            // already has a parent throws IllegalStateException.
            if (view.getParent() == null) {
                container.addView(view);
            }
        } else {
            EmojiKeyboardView keyboard = this.keyboard;
            view = View.inflate(keyboard.getContext(), R.layout.emoji_page, null);

            view.setBackgroundColor(ZhuYinIMESettings.instance.keyboardTheme.keyboardBackgroundColor);

            GridView gridView = view.findViewById(R.id.emoji_gridview);
            gridView.setNumColumns(keyboard.numColumns);
            
            // With a recent page, position 0 gives -1, which selects the adapter constructor
            // without a category; otherwise the index equals the position.
            int categoryIndex = hasRecentPage ? position - 1 : position;

            EmojiGridAdapter adapter = (categoryIndex == -1)
                    ? new EmojiGridAdapter(keyboard, keyboard.getContext(), gridView)
                    : new EmojiGridAdapter(keyboard, keyboard.getContext(), gridView, categoryIndex);

            gridView.setAdapter(adapter);
            this.pageViews[position] = view;
            container.addView(view);

            gridView.setOnScrollListener(new EmojiScrollListener(this));
            gridView.setOnTouchListener(new EmojiTouchListener(this));
        }

        // Tags the recent page with 0 whether it was just inflated or reused.
        if (hasRecentPage && position == 0) {
            view.setTag(0);
        }

        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == obj;
    }
}
