/*
 * Lets the user size the keyboard with a full-screen overlay. A thin red line is dragged to where
 * the candidate bar's top should go, a panel sets the font size and full-screen choice, and OK
 * saves and rebuilds the keyboard. The owner must call setParentPopup before the Cancel or OK
 * button is used, and should place the line with setSplitterPosition. save turns the popup's
 * height, the line's y and the bar's height into the keyboard height, then stores it for the
 * current orientation.
 */
package tw.torrevex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import tw.torrevex.Environment;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.R;
import tw.torrevex.preference.ZhuYinIMESettings;

/**
 * Sets the keyboard's height: a line at the top of the candidate bar is dragged up or down, and
 * OK stores the new height (with the font size and full-screen choice) for the current
 * orientation and rebuilds the keyboard.
 */
public class SplitterView extends FrameLayout {
    /**
     * The seek bar runs from 0 to 4, and its midpoint 2 is weight 0.
     */
    public static final int FONT_SIZE_STEPS = 4;
    public final CandidateViewContainer container;
    public final View splitter;
    public final SeekBar fontSizeSeekBar;
    public final CheckBox fullscreenCheckBox;
    public PopupWindow parentPopup;
    /**
     * The line's y inside this view. save reads it, so it stays 0 until the line is set or
     * dragged.
     */
    public int splitterPosition;

    public SplitterView(Context context, CandidateViewContainer container) {
        super(context);
        this.container = container;
        // A translucent black backdrop keeps the keyboard visible beneath while the line is moved.
        setBackgroundColor(0x80000000);
        splitter = new View(context);
        splitter.setId(R.id.splitter);
        splitter.setBackgroundColor(Color.RED);
        // The line is 6 dp thick, converted to pixels with the display density.
        addView(splitter, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (context.getResources().getDisplayMetrics().density * 6)));
        splitter.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The event's y is relative to the line itself, so adding the line's own y gives
                // the parent position. A line at 300 touched 4 px into it moves to 304.
                setSplitterPosition((int) (splitter.getY() + event.getY()));
            }
            // Returning true for every action, including the first down, is what keeps the move
            // events coming to this listener.
            return true;
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setId(R.id.hint_text_panel);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.DKGRAY);
        fontSizeSeekBar = new SeekBar(context);
        fontSizeSeekBar.setId(R.id.font_size_seekbar);
        fontSizeSeekBar.setMax(FONT_SIZE_STEPS);
        panel.addView(fontSizeSeekBar);
        fullscreenCheckBox = new CheckBox(context);
        fullscreenCheckBox.setId(R.id.fullscreen_checkBox);
        fullscreenCheckBox.setText(R.string.splitter_fullscreen);
        panel.addView(fullscreenCheckBox);
        Button ok = new Button(context);
        ok.setId(R.id.ok_button);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> save());
        panel.addView(ok);
        Button cancel = new Button(context);
        cancel.setId(R.id.cancel_button);
        cancel.setText(android.R.string.cancel);
        // Cancel only dismisses, so none of the settings is touched.
        cancel.setOnClickListener(v -> parentPopup.dismiss());
        panel.addView(cancel);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setParentPopup(PopupWindow popup) {
        parentPopup = popup;
    }

    /** Puts the line at y, the candidate bar's top as it would be with the new height. */
    public void setSplitterPosition(int y) {
        splitterPosition = y;
        splitter.setY(y);
    }

    /** The weight is the seek bar's position less the middle: -2 small to +2 big. */
    public void setFontSizeWeight(int weight) {
        // Weight -1 puts the seek bar at position 1, and +2 at the top position 4.
        fontSizeSeekBar.setProgress(weight + FONT_SIZE_STEPS / 2);
    }

    /**
     * The keyboard takes what the popup holds below the candidate bar, whose top is now the
     * line's position.
     */
    public void save() {
        ZhuYinIMESettings settings = ZhuYinIMESettings.instance;
        ZhuYinIME ime = ZhuYinIME.instance;
        // With a popup 1200 high, the line at 500 and a bar 100 high, the keyboard gets 1200 - 500
        // - 100 = 600.
        int height = parentPopup.getHeight() - splitterPosition - container.getHeight();
        // Reverses setFontSizeWeight, so progress 3 is stored as weight +1.
        int weight = fontSizeSeekBar.getProgress() - FONT_SIZE_STEPS / 2;
        boolean fullscreen = fullscreenCheckBox.isChecked();
        if (Environment.getInstance().isLandscape(getContext())) {
            // The bottom padding is kept as saved, but a negative value is stored as 0.
            settings.saveLandscapeKeyboardSize(height, Math.max(0, settings.getLandscapeBottomPadding()), weight, fullscreen);
        } else {
            settings.savePortraitKeyboardSize(height, Math.max(0, settings.getPortraitBottomPadding()), weight, fullscreen);
        }
        // The keyboard is rebuilt before dismissing, so the new height and font size show at once.
        ime.keyboardView.setKeyboard(ime.createKeyboard());
        parentPopup.dismiss();
    }
}
