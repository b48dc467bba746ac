/*
 * Fills a grid of keyboard-theme previews, one cell per theme in the given list, each showing the
 * theme name above a MiniKeyboardView. Cells are recycled through a holder kept in the view tag,
 * each theme is loaded once per name and reused from themeCache, and the cell whose name equals
 * selectedTheme gets a border drawn as its foreground.
 */
package tw.torrevex.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tw.torrevex.core.R;
import tw.torrevex.dao.ThemeDao;
import tw.torrevex.dao.ThemeDaoForPreference;

public class KeyboardColorGridViewAdapter extends BaseAdapter
{
    public final LayoutInflater inflater;
    public final List themes;
    public final String selectedTheme;
    /**
     * Maps a theme name to its loaded KeyboardTheme, so binding the same theme again does not load
     * its file again; entries stay for the adapter's lifetime.
     */
    public final HashMap themeCache = new HashMap();

    public KeyboardColorGridViewAdapter(LayoutInflater inflater, List<ThemeDaoForPreference> themes, String selectedTheme)
    {
        this.inflater = inflater;
        this.themes = themes;
        this.selectedTheme = selectedTheme;
    }

    @Override
    public final int getCount()
    {
        return themes.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // The item handed out is the theme name, not the theme object.
        return ((ThemeDaoForPreference) themes.get(position)).getTheme_name();
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final LayoutInflater inflater = this.inflater;
        final KeyboardColorGrid keyboardColorGrid;
        final View view;
        // A new cell looks up its title and preview views once and stores them in its tag; a
        // recycled cell takes that holder back from the tag.
        if (convertView == null)
        {
            keyboardColorGrid = new KeyboardColorGrid();
            view = inflater.inflate(R.layout.keyboard_color_gridview_item, parent, false);
            keyboardColorGrid.titleView = view.findViewById(R.id.keyboard_color_title);
            keyboardColorGrid.keyboardView = view.findViewById(R.id.mini_keyboard_view);
            view.setTag(keyboardColorGrid);
        }
        else
        {
            view = convertView;
            keyboardColorGrid = (KeyboardColorGrid) view.getTag();
        }

        final ThemeDaoForPreference theme = (ThemeDaoForPreference) themes.get(position);
        Drawable foreground = null;

        keyboardColorGrid.titleView.setText(theme.getTheme_name());
        {
            final MiniKeyboardView keyboardView = keyboardColorGrid.keyboardView;
            final String themeName = theme.getTheme_name();
            // Loading runs only on a cache miss. If the theme file yields no ThemeDao, nothing is
            // cached, so the next bind of that theme tries again, and the preview is given a null
            // theme.
            KeyboardTheme keyboardTheme = (KeyboardTheme) themeCache.get(themeName);
            if (keyboardTheme == null)
            {
                final Context context = inflater.getContext();
                final ThemeDao themeDao = PreferenceUtil.loadThemeDao(context, theme.getJson_file_name());
                if (themeDao == null)
                    keyboardTheme = null;
                else
                {
                    keyboardTheme = new KeyboardTheme(context);
                    keyboardTheme.load(themeDao);
                    themeCache.put(themeName, keyboardTheme);
                }
            }
            keyboardView.setKeyboardTheme(keyboardTheme);
        }
        // The foreground is set on every bind, to null when this cell is not the selected theme,
        // so a recycled cell that showed the border loses it; a null or empty selectedTheme marks
        // no cell.
        if (this.selectedTheme != null && !this.selectedTheme.isEmpty() && this.selectedTheme.equals(theme.getTheme_name()))
            foreground = inflater.getContext().getDrawable(R.drawable.keyboard_color_selected_border);
        view.setForeground(foreground);
        return view;
    }

    public static class KeyboardColorGrid
    {
        public TextView titleView;
        public MiniKeyboardView keyboardView;
    }
}
