/*
 * Ties a check box to four ColorPalette views and a PaletteRefresher. Each toggle sets the same
 * mode on all four palettes, then the refresher pushes their colors into the theme preview.
 */
package unnamed;

import android.widget.CompoundButton;

import tw.torrevex.preference.ColorPalette;

/**
 * The grayscale check box of the color chooser: it switches the four palettes between colors and
 * greys, and redraws the previews.
 */
public final class GrayscaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ColorPalette palette1, palette2, palette3, palette4;
    public final PaletteRefresher refresher;

    public GrayscaleCheckedListener(ColorPalette palette1, ColorPalette palette2, ColorPalette palette3,
                                    ColorPalette palette4, PaletteRefresher refresher) {
        this.palette1 = palette1;
        this.palette2 = palette2;
        this.palette3 = palette3;
        this.palette4 = palette4;
        this.refresher = refresher;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All four palettes are switched before the refresh, so the refresher reads their colors
        // only after they all share the new mode.
        palette1.setGrayscaleMode(isChecked);
        palette2.setGrayscaleMode(isChecked);
        palette3.setGrayscaleMode(isChecked);
        palette4.setGrayscaleMode(isChecked);
        refresher.invoke();
    }
}
