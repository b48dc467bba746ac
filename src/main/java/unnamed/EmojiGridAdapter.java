/*
 * Backs one GridView of the emoji keyboard. A constructor fills an in-memory list of rows once,
 * and the BaseAdapter methods then serve that list without touching the databases again. The
 * recent constructor reads ids from the user database and looks each one up in the emoji database.
 * The category constructor reads one category straight from the emoji database. Both register the
 * adapter as the grid's click listener, so a tap passes the row's id, emoji and description to the
 * keyboard view.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import tw.torrevex.DictionaryInfo;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.view.EmojiKeyboardView;

/**
 * The emoji of one page: a category's rows of emoji_v15 in id order, or for the recent page the
 * emoji counted in user_emoji_v15, most used first. A tap on one goes to the keyboard view.
 */
public final class EmojiGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * The column order fixes the indexes that load and the getters use: 0 is the id, 1 the emoji,
     * 2 the description.
     */
    private static final String[] COLUMNS = {"id", "emoji", "description"};
    // The recent page shows at most this many.
    private static final String RECENT_LIMIT = "32";

    private final EmojiKeyboardView keyboard;
    private final Context context;
    // Rows of {id, emoji, description}.
    private final ArrayList<String[]> rows = new ArrayList<>();

    /** The recent page. */
    public EmojiGridAdapter(EmojiKeyboardView keyboard, Context context, GridView gridView) {
        this.keyboard = keyboard;
        this.context = context;
        gridView.setOnItemClickListener(this);
        Dictionary dictionary = Dictionary.instance;
        dictionary.openDatabase();
        // When openDatabase leaves no user database, the recent page stays empty and getCount
        // returns 0.
        if (dictionary.database == null) {
            return;
        }
        // The ids live in the user database, the emoji in the emoji database.
        try (Cursor recent = dictionary.database.db.query("user_emoji_v15", new String[]{"id"},
                null, null, null, null, "usage_cnt DESC, time_grid DESC", RECENT_LIMIT)) {
            // One emoji query per recent id keeps the usage order of the first query; an id with
            // no emoji_v15 row adds nothing.
            while (recent.moveToNext()) {
                load(emojiDatabase().query("emoji_v15", COLUMNS, "id=?",
                        new String[]{recent.getString(0)}, null, null, null));
            }
        }
    }

    /** The page of the category at this index of EmojiPagerAdapter.categories. */
    public EmojiGridAdapter(EmojiKeyboardView keyboard, Context context, GridView gridView, int category) {
        this.keyboard = keyboard;
        this.context = context;
        gridView.setOnItemClickListener(this);
        // The category number is passed as a string argument, and rows come back in id order,
        // which becomes the grid order.
        load(emojiDatabase().query("emoji_v15", COLUMNS, "category=?",
                new String[]{String.valueOf(category)}, null, null, "id"));
    }

    private static SQLiteDatabase emojiDatabase() {
        DictionaryInfo info = DictionaryInfo.instance;
        // The emoji database is opened on first use, and DictionaryInfo's handle is reused after
        // that.
        if (info.emojiDatabase == null) {
            info.initEmojiDatabase();
        }
        return info.emojiDatabase.db;
    }

    /**
     * try-with-resources closes the cursor even if a read throws; rows are appended, so the recent
     * constructor can call this once per id.
     */
    private void load(Cursor cursor) {
        try (cursor) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position)[1];
    }

    @Override
    public long getItemId(int position) {
        // The id column is read as text and parsed back to a number here.
        return Long.parseLong(rows.get(position)[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling is applied only when a new cell is made; a recycled cell keeps its styling and
        // only gets new text.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            cell.setTextColor(ZhuYinIMESettings.instance.keyboardTheme.textColor);
        }
        cell.setText(rows.get(position)[1]);
        return cell;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] row = rows.get(position);
        // The id is getItemId's value, narrowed to int.
        keyboard.onEmojiTapped((int) id, row[1], row[2]);
    }
}
