/*
 * Inflates the emoji layout, applies the theme and builds one equal-width tab per adapter page,
 * keeping the highlighted tab in step with the pager. Taps arrive from the pages through
 * onEmojiTapped, which runs a two-tap state: pendingEmoji plus a delayed pendingTimeout that
 * clears it after three seconds. A confirmed tap commits the emoji through the IME and records the
 * use in the user dictionary database under the dictionary lock.
 */
package tw.torrevex.view;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.preference.KeyboardTheme;
import tw.torrevex.preference.PreferenceUtil;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.EmojiPagerAdapter;

/**
 * The emoji picker the candidate bar shows over the keyboard: a tab per page, the pages of emoji
 * and a bar with the back control and the hint. The first tap on an emoji shows its description,
 * a second tap on the same emoji sends it and counts it for the recent page.
 */
public class EmojiKeyboardView extends LinearLayout {
    // A first tap waits this long for the second.
    private static final int PENDING_TIMEOUT = 3000;

    public final int numColumns;
    public final TextView hintView;

    // The emoji tapped once, waiting for its second tap.
    private String pendingEmoji;
    private final ViewPager pager;
    private final LinearLayout tabStrip;
    /**
     * Always the same Runnable, so removeCallbacks finds the one posted earlier.
     */
    private final Runnable pendingTimeout = this::cancelPending;

    public EmojiKeyboardView(Context context, CandidateViewContainer container) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.emoji_keyboard_view, this);
        KeyboardTheme theme = ZhuYinIMESettings.instance.keyboardTheme;
        setBackgroundColor(theme.keyboardBackgroundColor);
        // Cells of about 48dp.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a screen 411dp wide gives 8 columns, and any screen under 336dp still gets 6.
        numColumns = Math.max(6, (int) (metrics.widthPixels / metrics.density / 48));

        findViewById(R.id.emoji_button_bar).setBackgroundColor(theme.emojiButtonBarBackground);
        hintView = findViewById(R.id.emoji_description);
        hintView.setTextColor(theme.emojiDescriptionTextColor);
        TextView back = findViewById(R.id.punc_button_left);
        back.setTextColor(theme.textColor);
        back.setOnClickListener(v -> container.dismissEmojiPopup());

        EmojiPagerAdapter adapter = new EmojiPagerAdapter(this);
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        tabStrip = findViewById(R.id.tab_strip);
        tabStrip.setBackgroundColor(theme.emojiTabBackground);
        // Tabs are built once, from the adapter's page count at construction, and each takes an
        // equal share of the strip's width.
        for (int i = 0; i < adapter.getCount(); i++) {
            int page = i;
            TextView tab = new TextView(context);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabStrip.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The first page starts highlighted, because the listener fires only when the page
        // changes.
        selectTab(0);
    }

    /** The tab of the shown page is in the text colour, the others dimmed. */
    private void selectTab(int position) {
        int color = ZhuYinIMESettings.instance.keyboardTheme.textColor;
        int dimmed = PreferenceUtil.getDisabledColor(color);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == position ? color : dimmed);
        }
    }

    /**
     * A first tap shows the description and waits for a second; a second tap on the same emoji
     * commits it into the field.
     */
    public void onEmojiTapped(int id, String emoji, String description) {
        // Taps are matched by emoji text, not by id; equals on a null pendingEmoji is false, so a
        // first tap always waits.
        if (emoji.equals(pendingEmoji)) {
            // The wait is cleared and the hint restored before the commit, so a third tap starts
            // over.
            cancelPending();
            ZhuYinIME.instance.commitText(emoji);
            recordUse(id);
            return;
        }
        // A tap on a different emoji replaces the pending one and restarts the three-second wait.
        removeCallbacks(pendingTimeout);
        pendingEmoji = emoji;
        hintView.setText(description);
        postDelayed(pendingTimeout, PENDING_TIMEOUT);
    }

    /** Drops the emoji waiting for its second tap and shows the hint again. */
    public void cancelPending() {
        removeCallbacks(pendingTimeout);
        pendingEmoji = null;
        hintView.setText(R.string.press_twice_to_send);
    }

    /** Destroys the pages; the view is not shown again. */
    public void release() {
        // With a null adapter the ViewPager destroys the pages it holds.
        pager.setAdapter(null);
    }

    /** Counts a use of the emoji in user_emoji_v15: one row per emoji, added on its first use. */
    private static void recordUse(int id) {
        // The time grid is read before the dictionary lock is taken.
        int timeGrid = WordComposer.instance.loadMaxTimeGrid();
        Dictionary dictionary = Dictionary.instance;
        synchronized (dictionary.lock) {
            dictionary.openDatabase();
            // If the database cannot be opened, the use is simply not counted.
            if (dictionary.database == null) {
                return;
            }
            try {
                SQLiteStatement update = dictionary.database.db.compileStatement(
                        "UPDATE user_emoji_v15 SET usage_cnt=usage_cnt+1,time_grid=? WHERE id=?");
                update.bindLong(1, timeGrid);
                update.bindLong(2, id);
                // When no row is updated this is the emoji's first use, so a row is inserted with
                // id, time grid and a count of 1.
                if (update.executeUpdateDelete() == 0) {
                    dictionary.database.execSqlWithArgs("INSERT INTO user_emoji_v15 VALUES (?,?,?)",
                            new Object[]{id, timeGrid, 1});
                }
                update.close();
            } catch (Exception e) {
                Log.e("EmojiKeyboardView", "Cannot count emoji " + id, e);
            }
        }
    }
}
