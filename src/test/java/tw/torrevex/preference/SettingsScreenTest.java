/*
 * Starts the settings activity on its own, adding an ImeHost wherever the running IME matters. It
 * checks that each entry's dialog or switch changes both the stored preferences and what
 * ZhuYinIMESettings.instance and the IME read. Keyboard drawing is checked by laying the keyboard
 * view out at 480 by 300 and drawing it into a bitmap, which needs native graphics mode. Touches
 * are MotionEvents built from key bounds. An expired trial is set up by rewriting the license's H
 * files with date 0. The help entry is followed through the intent it starts.
 */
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
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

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
import tw.torrevex.ZhuYinIME;
import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.R;
import tw.torrevex.view.Keyboard;
import tw.torrevex.view.KeyboardView;

/**
 * The settings screen as the launcher or the IME opens it: its entries, the dialogs that change
 * what the running IME reads, the colour themes and the help pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    /**
     * Set by start. The tests read resource strings and preferences through it.
     */
    private ZhuYinIMESettingsActivity activity;

    private ZhuYinIMESettingsFragment start() {
        ActivityController<ZhuYinIMESettingsActivity> controller = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        // The lookup comes after idling, so the fragment transaction has committed and the
        // container holds the fragment.
        return (ZhuYinIMESettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
    }

    /** Taps the entry and returns the dialog it opened. */
    private AlertDialog open(ZhuYinIMESettingsFragment fragment, String key) {
        fragment.findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialogFragment = fragment.dialogFragment();
        // Null when the entry opened no dialog fragment, as happens once the trial is over.
        return dialogFragment == null ? null : (AlertDialog) dialogFragment.getDialog();
    }

    private static void positive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences preferences() {
        // Opens the default preferences file, the package name followed by _preferences, in
        // private mode 0. This is the file the settings entries write.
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
        // Every H file is collected and rewritten with date 0, the epoch, so the trial counts as
        // long over before the entry is opened.
        LicenseStateMachine.getInstance().collectHFiles(files);
        LicenseStateMachine.writeHFiles(files, new Date(0));
        // Type 3 is stored first. Opening the entry with the trial over is expected to reset it to
        // 1 and open no dialog.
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
        // The background is drawn before the change, to compare with the one drawn after.
        int before = drawnBackground(host);
        AlertDialog dialog = open(fragment, "KeyboardColorName");
        GridView grid = dialog.findViewById(R.id.grid_view);
        KeyboardColorDialogFragment colors = (KeyboardColorDialogFragment) fragment.dialogFragment();
        int other = 0;
        // Walks to the first theme that is neither the current theme nor 自選純彩, since clicking 自選純彩
        // opens a chooser. If no such theme exists, the index runs past the list and get throws.
        while (colors.themes.get(other).getTheme_name().equals(ZhuYinIMESettings.instance.keyboardTheme.themeName)
                || colors.themes.get(other).getTheme_name().equals("自選純彩")) {
            other++;
        }
        String name = colors.themes.get(other).getTheme_name();
        // performItemClick with a null view still calls the grid's item click listener with this
        // position.
        grid.performItemClick(null, other, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(name, ZhuYinIMESettings.instance.keyboardTheme.themeName);
        assertEquals(name, preferences().getString("KeyboardColorName", null));
        // Only the top left pixel is compared, so the two themes must differ at that corner.
        assertNotEquals(before, drawnBackground(host));
    }

    @Test
    public void userDefinedColoursReachTheKeyboard() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        AlertDialog dialog = open(fragment, "KeyboardColorName");
        KeyboardColorDialogFragment colors = (KeyboardColorDialogFragment) fragment.dialogFragment();
        int user = 0;
        // Finds the index of 自選純彩, whose click opens the colour chooser instead of applying a
        // theme.
        while (!colors.themes.get(user).getTheme_name().equals("自選純彩")) {
            user++;
        }
        ((GridView) dialog.findViewById(R.id.grid_view)).performItemClick(null, user, 0);
        ShadowLooper.idleMainLooper();
        // The chooser: a blue keyboard background and red key text.
        AlertDialog chooser = KeyboardColorDialogFragment.currentDialog;
        assertTrue(chooser.isShowing());
        ColorPalette background = chooser.findViewById(R.id.keyboard_background_color_palette);
        ColorPalette text = chooser.findViewById(R.id.button_text_color_palette);
        // Taps at 65% of the background palette's width, 2 pixels down. The colour the palette
        // reports afterwards is the one the keyboard is expected to draw.
        ImeHost.tap(background, background.getWidth() * 0.65f, 2);
        // Taps near the left edge of the text palette.
        ImeHost.tap(text, 1, 2);
        positive(chooser);
        // Closed, the chooser is forgotten.
        assertFalse(chooser.isShowing());
        // The static dialog reference is cleared once the chooser closes.
        assertNull(KeyboardColorDialogFragment.currentDialog);
        Bitmap keyboard = drawnKeyboard(host);
        // The background is checked at pixel 1,1. The text colour only has to cover more than 100
        // pixels, since text fills just part of the keyboard.
        assertEquals(background.getColor(), keyboard.getPixel(1, 1));
        int[] pixels = new int[keyboard.getWidth() * keyboard.getHeight()];
        keyboard.getPixels(pixels, 0, keyboard.getWidth(), 0, 0, keyboard.getWidth(), keyboard.getHeight());
        // Scans every pixel of the 480 by 300 bitmap for an exact match with the chosen text
        // colour.
        assertTrue(java.util.Arrays.stream(pixels).filter(pixel -> pixel == text.getColor()).count() > 100);
    }

    /** The colour the IME's keyboard draws in its top left corner. */
    private static int drawnBackground(ImeHost host) {
        return drawnKeyboard(host).getPixel(1, 1);
    }

    private static Bitmap drawnKeyboard(ImeHost host) {
        // The view is measured and laid out by hand at a fixed 480 by 300, then drawn into an
        // ARGB_8888 bitmap so pixels can be read.
        View view = host.ime.keyboardView;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 300);
        Bitmap bitmap = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void keyPreviewShowsTheHeldKeyUntilTheSwitchTurnsItOff() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        KeyboardView view = host.ime.keyboardView;
        // Down and up are separate calls, so the preview can be checked while the key is held.
        hold(host, 'ㄅ', MotionEvent.ACTION_DOWN);
        assertTrue(view.previewPopup.isShowing());
        assertEquals("ㄅ", view.previewText.getText().toString());
        hold(host, 'ㄅ', MotionEvent.ACTION_UP);
        assertFalse(view.previewPopup.isShowing());
        // Flips the key preview switch off. The next press is expected to show no preview popup.
        fragment.findPreference(activity.getString(R.string.pref_show_key_preview)).performClick();
        ShadowLooper.idleMainLooper();
        hold(host, 'ㄅ', MotionEvent.ACTION_DOWN);
        assertFalse(view.previewPopup.isShowing());
    }

    /** A touch down or up at the centre of the soft key with this code. */
    private static void hold(ImeHost host, int code, int action) {
        // Only the first key whose primary code matches is touched. If no key matches, nothing is
        // sent.
        for (Keyboard.Key key : host.ime.keyboardView.keyboard.keys) {
            if (key.codes[0] == code) {
                long now = SystemClock.uptimeMillis();
                host.ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                        key.x + key.width / 2f, key.y + key.height / 2f, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
    }

    @Test
    public void swipeKeyboardTypesEverySymbolByTapOrSlide() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        AlertDialog dialog = open(fragment, "pref_keyboard_style");
        ((Spinner) dialog.findViewById(R.id.spinner_portrait)).setSelection(1);
        positive(dialog);
        KeyboardView view = host.ime.keyboardView;
        StringBuilder typed = new StringBuilder();
        // A recording listener replaces the IME, so each onKey code is appended as a char. The
        // result must equal STANDARD_SYMBOLS in order.
        view.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            public void onKey(int primaryCode, int[] keyCodes) { typed.append((char) primaryCode); }
            public void onPress(int primaryCode) {}
            public void onRelease(int primaryCode) {}
            public void onText(CharSequence text) {}
            public void swipeLeft() {}
            public void swipeRight() {}
            public void swipeUp() {}
            public void swipeDown() {}
        });
        for (char symbol : ZhuYinIME.STANDARD_SYMBOLS.toCharArray()) {
            swipe(host, symbol);
        }
        assertEquals(ZhuYinIME.STANDARD_SYMBOLS, typed.toString());
        // The IME becomes the listener again, so the next slides compose Zhuyin and space commits
        // 你好.
        view.setOnKeyboardActionListener(host.ime);
        for (char symbol : "ㄋㄧˇㄏㄠˇ".toCharArray()) {
            swipe(host, symbol);
        }
        host.press(' ');
        assertEquals("你好", host.text());
    }

    /**
     * Slides on the symbol's SwipeKey from where its default symbol shows on the key to where the
     * symbol shows: a tap for the default symbol.
     */
    private static void swipe(ImeHost host, char symbol) {
        for (Keyboard.Key key : host.ime.keyboardView.keyboard.keys) {
            // Uses the first key that has popup characters and a label containing the symbol. A
            // symbol found on no such key throws below.
            if (key.popupCharacters != null && key.label.toString().indexOf(symbol) >= 0) {
                // Starts where the key's primary code shows on its label. For that symbol, from
                // and to are the same point, so the slide is a plain tap.
                float[] from = place(key, (char) key.codes[0]);
                float[] to = place(key, symbol);
                long now = SystemClock.uptimeMillis();
                View view = host.ime.keyboardView;
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
                // The move and the up come 200 and 300 ms after the down, both at the target.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, to[0], to[1], 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new IllegalArgumentException("no swipe key for " + symbol);
    }

    /** The centre of the symbol on the key's label: its lines are rows, their characters columns. */
    private static float[] place(Keyboard.Key key, char symbol) {
        // Worked example: a key at 0,0 that is 60 wide and 40 high, with label lines "ab" and
        // "cd". For d, x = (1 + 0.5) * 60 / 2 = 45 and y = (1 + 0.5) * 40 / 2 = 30. Every row is
        // divided by the first row's length, so rows are taken as equally long.
        String[] rows = key.label.toString().split("\n");
        // The loop has no bound. A symbol missing from the label runs past the rows and throws
        // ArrayIndexOutOfBoundsException.
        for (int row = 0; ; row++) {
            int column = rows[row].indexOf(symbol);
            if (column >= 0) {
                return new float[] { key.x + (column + 0.5f) * key.width / rows[0].length(),
                        key.y + (row + 0.5f) * key.height / rows.length };
            }
        }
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
        // The IME holds the same settings object, so it reads the values the dialog just wrote.
        assertTrue(host.ime.settings == ZhuYinIMESettings.instance);
    }

    @Test
    public void switchesAreReadAgainByTheIme() throws Exception {
        new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        // Suggestions start on. One click of the switch is expected to turn off the shared
        // instance's flag without restarting the IME.
        assertTrue(ZhuYinIMESettings.instance.showSuggestions);
        SwitchPreferenceCompat suggestions = fragment.findPreference(activity.getString(R.string.pref_show_suggestions));
        suggestions.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ZhuYinIMESettings.instance.showSuggestions);
    }

    @Test
    public void composingAreaOnTheCandidateBarShowsTheCompositionAboveIt() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        AlertDialog dialog = open(fragment, activity.getString(R.string.pref_composing_area));
        // 在候選列上
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        host.type("ㄋㄧˇㄏㄠˇ");
        assertEquals("", host.text());
        // The field gets neither text nor a composing span, because the composition is shown only
        // in composingView.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(host.field.getText()));
        TextView composing = host.ime.composingView;
        assertEquals(View.VISIBLE, composing.getVisibility());
        assertEquals("ㄋㄧˇ┆ㄏㄠˇ", composing.getText().toString());
        // The composing view's bottom edge meets the candidate bar's top, so it sits directly
        // above the bar.
        assertEquals(host.ime.candidateBar.getTop(), composing.getBottom());
        host.press(' ');
        assertEquals("你好", host.text());
        assertEquals(View.GONE, composing.getVisibility());
    }

    @Test
    public void autoCapsShiftsEnglishAtTheStartOfASentence() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        // a field that asks for capitals at the start of sentences
        host.ime.getCurrentInputEditorInfo().inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        // The mode change comes before typing, so the letters of "hi. ok" are typed rather than
        // composed as Zhuyin.
        host.press(Keyboard.KEYCODE_MODE_CHANGE);
        host.type("hi. ok ");
        assertEquals("Hi. Ok ", host.text());
        fragment.findPreference(activity.getString(R.string.pref_auto_caps)).performClick();
        ShadowLooper.idleMainLooper();
        // The field is cleared, so the second run again starts at the beginning of a sentence.
        host.field.setText("");
        host.type("hi. ok");
        assertEquals("hi. ok", host.text());
    }

    @Test
    public void candidateBarShowsOnlyTheTickedButtons() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        AlertDialog dialog = open(fragment, activity.getString(R.string.pref_candidate_bar_buttons));
        // Unticks 語音輸入, the microphone.
        dialog.getListView().performItemClick(null, 0, 0);
        // Applies the unticked list. Only the microphone button is expected to hide; the 繁簡 and
        // arrow buttons stay.
        positive(dialog);
        assertEquals(View.GONE, host.ime.candidateBar.findViewById(R.id.speech_recognition).getVisibility());
        assertEquals(View.VISIBLE, host.ime.candidateBar.findViewById(R.id.fanjian).getVisibility());
        assertEquals(View.VISIBLE, host.ime.candidateBar.findViewById(R.id.arrow_pane).getVisibility());
        // A new start of the IME reads it too.
        assertEquals(View.GONE, new ImeHost().ime.candidateBar.findViewById(R.id.speech_recognition).getVisibility());
    }

    @Test
    public void animationEffectsOffOpenThePopupsAndTheFanAtOnce() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        SwitchPreferenceCompat effects = fragment.findPreference(activity.getString(R.string.pref_enable_all_animation_effects));
        effects.performClick();
        ShadowLooper.idleMainLooper();
        host.type("ㄋㄧˇ");
        // A touch down on the drop-down button opens the candidate popup. With effects off, its
        // animation style is 0.
        putDown(host.ime.candidateBar.findViewById(R.id.candidate_down), 1, 1);
        assertEquals(0, host.ime.mCandidateDropDownView.popup.getAnimationStyle());
        for (Keyboard.Key key : host.ime.keyboardView.keyboard.keys) {
            // Touches every key whose primary code is KEYCODE_SYMPAD. With effects off, the sympad
            // is expected not to be animating right after the touch.
            if (key.codes[0] == Keyboard.KEYCODE_SYMPAD) {
                putDown(host.ime.keyboardView, key.x + key.width / 2f, key.y + key.height / 2f);
            }
        }
        assertFalse(host.ime.keyboardView.sympad.animating);
    }

    /** A finger put down on the view at x, y, without lifting it. */
    private static void putDown(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void swipeEntryTurnsOnTheSwipeTheImeActsOn() throws Exception {
        ImeHost host = new ImeHost();
        ZhuYinIMESettingsFragment fragment = start();
        host.field.setText("前");
        host.field.setSelection(1);
        AlertDialog dialog = open(fragment, activity.getString(R.string.pref_swipe_behaviors));
        // The swipe entry offers three behaviours.
        assertEquals(3, dialog.getListView().getCount());
        // 左滑刪除
        dialog.getListView().performItemClick(null, 0, 0);
        positive(dialog);
        // With that behaviour ticked, host.swipe(-0.6f, 0) is expected to delete the 前 before the
        // cursor and leave the field empty.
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
        // Once the trial is over, the switch stays off and a dialog is shown in its place.
        assertFalse(proximity.isChecked());
        assertTrue(activity.activeDialog.isShowing());
    }

    @Test
    public void helpOpensItsPages() {
        ZhuYinIMESettingsFragment fragment = start();
        fragment.findPreference("pref_help").performClick();
        // The help entry is expected to start HelpActivity. Building the activity from that same
        // intent shows what the user would see.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = help.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        Fragment page = help.getSupportFragmentManager().getFragments().get(0);
        WebView webView = page.getView().findViewById(R.id.web_view);
        // The first page loads typing.html from the app's help assets.
        assertEquals("file:///android_asset/help/typing.html", shadowOf(webView).getLastLoadedUrl());
    }
}
