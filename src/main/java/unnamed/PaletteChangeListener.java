/*
 * Registered on each palette of the chooser; a color change on any palette runs the shared
 * PaletteRefresher.
 */
package unnamed;

import tw.torrevex.preference.ColorPalette;

/**
 * A pick on one of the four palettes of the color chooser (which: 0 to 3) redraws the previews.
 */
public final class PaletteChangeListener implements ColorPalette.OnColorChangedListener {
    public final PaletteRefresher refresher;
    public final int which;

    public PaletteChangeListener(PaletteRefresher refresher, int which) {
        this.refresher = refresher;
        this.which = which;
    }

    @Override
    public void onColorChanged(ColorPalette palette) {
        // The refresher rereads all four palettes, so the palette passed in is not needed.
        refresher.invoke();
    }
}
