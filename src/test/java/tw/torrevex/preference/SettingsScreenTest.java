package tw.torrevex.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.ImeHost;
import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.R;
import tw.torrevex.view.Keyboard;

/**
 * The settings screen as the launcher or the IME opens it: its entries, the dialogs that change
 * what the running IME reads, the colour themes and the help pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    private ZhuYinIMESettingsActivity activity;

    private ZhuYinIMESettingsFragment start() {
        ActivityController<ZhuYinIMESettingsActivity> controller = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        return (ZhuYinIMESettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
    }

    /** Taps the entry and returns the dialog it opened. */
    private AlertDialog open(ZhuYinIMESettingsFragment fragment, String key) {
        fragment.findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialogFragment = fragment.dialogFragment();
        return dialogFragment == null ? null : (AlertDialog) dialogFragment.getDialog();
    }

    private static void positive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
    }

    @Test
    public void launcherOpensTheSettingsWithTheirEntries() {
        ZhuYinIMESettingsFragment fragment = start();
        assertNotNull(fragment);
        for (String key : new String[] { "pref_keyboard_style", "KeyboardColorName", "pref_help",
                activity.getString(R.string.pref_sound_volume), activity.getString(R.string.pref_export_user_phrases) }) {
            assertNotNull(key, fragment.findPreference(key));
        }
        // The entries are on screen.
        assertTrue(fragment.getListView().getAdapter().getItemCount() > 20);
    }

    @Test
    public void keyboardStyleDialogSetsTheKeyboardTheImeBuilds() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        AlertDialog dialog = open(fragment, "pref_keyboard_style");
        ((Spinner) dialog.findViewById(R.id.spinner_portrait)).setSelection(2);
        positive(dialog);
        assertEquals(3, ZhuYinIMESettings.instance.getKeyboardTypePortrait());
        assertEquals("3", preferences().getString(activity.getString(R.string.pref_keyboard_type_portrait), null));
        // The running IME built the physical-keyboard arrangement.
        Keyboard real = new Keyboard(host.ime, R.xml.kbd_standard_real, R.id.mode_normal, false, 480, 60);
        assertEquals(real.keys.size(), host.ime.keyboardView.keyboard.keys.size());
    }

    @Test
    public void keyboardStyleDialogKeepsTheStandardKeyboardOnceTheTrialIsOver() {
        ZhuYinIMESettingsFragment fragment = start();
        HashSet files = new HashSet();
        LicenseStateMachine.getInstance().collectHFiles(files);
        LicenseStateMachine.writeHFiles(files, new Date(0));
        ZhuYinIMESettings.instance.setKeyboardTypePortrait(3);
        open(fragment, "pref_keyboard_style");
        assertEquals(1, ZhuYinIMESettings.instance.getKeyboardTypePortrait());
        assertEquals("1", preferences().getString(activity.getString(R.string.pref_keyboard_type_portrait), null));
        assertNull(fragment.dialogFragment());
    }

    @Test
    public void colourThemeChangesTheKeyboardsColours() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        int before = drawnBackground(host);
        AlertDialog dialog = open(fragment, "KeyboardColorName");
        GridView grid = dialog.findViewById(R.id.grid_view);
        KeyboardColorDialogFragment colors = (KeyboardColorDialogFragment) fragment.dialogFragment();
        int other = 0;
        while (colors.themes.get(other).getTheme_name().equals(ZhuYinIMESettings.instance.keyboardTheme.themeName)
                || colors.themes.get(other).getTheme_name().equals("自選純彩")) {
            other++;
        }
        String name = colors.themes.get(other).getTheme_name();
        grid.performItemClick(null, other, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(name, ZhuYinIMESettings.instance.keyboardTheme.themeName);
        assertEquals(name, preferences().getString("KeyboardColorName", null));
        assertNotEquals(before, drawnBackground(host));
    }

    /** The colour the IME's keyboard draws in its top left corner. */
    private static int drawnBackground(ImeHost host) {
        View view = host.ime.keyboardView;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 300);
        Bitmap bitmap = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }

    @Test
    public void soundDialogSetsTheVolumeAndVibrationTheImeUses() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        AlertDialog dialog = open(fragment, activity.getString(R.string.pref_sound_volume));
        ((SeekBar) dialog.findViewById(R.id.sound_volume_seek)).setProgress(40);
        ((Spinner) dialog.findViewById(R.id.sound_file_spinner)).setSelection(1);
        positive(dialog);
        assertEquals(40, preferences().getInt(activity.getString(R.string.pref_sound_volume), 0));
        assertEquals(activity.getString(R.string.pref_sound_name_crisp),
                preferences().getString(activity.getString(R.string.pref_sound_name), null));
        assertEquals(40, ZhuYinIMESettings.instance.getSoundVolume());
        assertEquals(activity.getString(R.string.pref_sound_name_crisp), ZhuYinIMESettings.instance.getSoundName());
        assertTrue(host.ime.settings == ZhuYinIMESettings.instance);
    }

    @Test
    public void switchesAreReadAgainByTheIme() throws Exception {
        new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        assertTrue(ZhuYinIMESettings.instance.showSuggestions);
        SwitchPreferenceCompat suggestions = fragment.findPreference(activity.getString(R.string.pref_show_suggestions));
        suggestions.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ZhuYinIMESettings.instance.showSuggestions);
    }

    @Test
    public void swipeEntryTurnsOnTheSwipeTheImeActsOn() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        host.field.setText("前");
        host.field.setSelection(1);
        AlertDialog dialog = open(fragment, activity.getString(R.string.pref_swipe_behaviors));
        assertEquals(3, dialog.getListView().getCount());
        // 左滑刪除
        dialog.getListView().performItemClick(null, 0, 0);
        positive(dialog);
        host.swipe(-0.6f, 0);
        assertEquals("", host.text());
    }

    @Test
    public void proximityCorrectionAsksForThePaidEditionOnceTheTrialIsOver() {
        ZhuYinIMESettingsFragment fragment = start();
        HashSet files = new HashSet();
        LicenseStateMachine.getInstance().collectHFiles(files);
        LicenseStateMachine.writeHFiles(files, new Date(0));
        SwitchPreferenceCompat proximity = fragment.findPreference(activity.getString(R.string.pref_proximity_correction));
        proximity.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(proximity.isChecked());
        assertTrue(activity.activeDialog.isShowing());
    }

    @Test
    public void helpOpensItsPages() {
        ZhuYinIMESettingsFragment fragment = start();
        fragment.findPreference("pref_help").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = help.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        Fragment page = help.getSupportFragmentManager().getFragments().get(0);
        WebView webView = page.getView().findViewById(R.id.web_view);
        assertEquals("file:///android_asset/help/typing.html", shadowOf(webView).getLastLoadedUrl());
    }
}
