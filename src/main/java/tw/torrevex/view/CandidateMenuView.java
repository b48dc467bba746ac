/*
 * Builds a vertical menu of two buttons in the keyboard's text colour. One asks the container to
 * show the height splitter; the other closes the menu popup and opens this package's settings
 * activity.
 */
package tw.torrevex.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import tw.torrevex.core.R;
import tw.torrevex.preference.ZhuYinIMESettings;

/**
 * The menu the candidate bar's preferences button opens: the keyboard-height splitter and the
 * settings screen.
 */
public class CandidateMenuView extends LinearLayout {
    public final Button heightButton;
    public final Button preferenceButton;

    public CandidateMenuView(Context context, CandidateViewContainer container) {
        super(context);
        setOrientation(VERTICAL);
        int textColor = ZhuYinIMESettings.instance.keyboardTheme.getTextColor();
        heightButton = new Button(context);
        heightButton.setId(R.id.button_keyboard_height_adjustment);
        heightButton.setText(R.string.menu_keyboard_height);
        heightButton.setTextColor(textColor);
        heightButton.setOnClickListener(v -> container.showSplitter());
        addView(heightButton);
        preferenceButton = new Button(context);
        preferenceButton.setId(R.id.button_preference);
        preferenceButton.setText(R.string.menu_settings);
        preferenceButton.setTextColor(textColor);
        preferenceButton.setOnClickListener(v -> {
            // The menu popup is closed first so it is not left over the keyboard once settings
            // open.
            container.menuPopup.dismiss();
            Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    "tw.torrevex.preference.ZhuYinIMESettingsActivity"));
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("CandidateMenuView", "No settings screen", e);
            }
        });
        addView(preferenceButton);
    }
}
