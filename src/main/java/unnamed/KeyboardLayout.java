/*
 * Immutable holder: every field is final and set once by the constructor, so a built keyboard and
 * the measurements it was built with always travel together.
 */
package unnamed;

import tw.torrevex.view.Keyboard;

/**
 * A keyboard built for the settings preview, with the sizes it was built for: the key row height,
 * the candidate bar height above it and the text sizes of the keys and of the candidates.
 */
public final class KeyboardLayout {
    public final Keyboard keyboard;
    public final int layoutId;
    public final int width;
    public final int rowHeight;
    public final float mainTextSize;
    public final int height;
    public final float secondaryTextSize;

    /**
     * The arguments are in field order, so height comes after mainTextSize, not after rowHeight.
     */
    public KeyboardLayout(Keyboard keyboard, int layoutId, int width, int rowHeight, float mainTextSize,
                          int height, float secondaryTextSize) {
        this.keyboard = keyboard;
        this.layoutId = layoutId;
        this.width = width;
        this.rowHeight = rowHeight;
        this.mainTextSize = mainTextSize;
        this.height = height;
        this.secondaryTextSize = secondaryTextSize;
    }
}
