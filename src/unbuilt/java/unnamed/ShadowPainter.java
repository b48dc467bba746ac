/*
 * Keeps a path, several paints and three colors derived from one base color, plus shared gradient
 * color and stop arrays. setShadowColor rederives the colors and puts the first one on
 * shadowPaint.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
  public static final int[] gradientColors = new int[3];
  public static final float[] gradientStops = new float[]{0.0F, 0.5F, 1.0F};
  public static final int[] fourStopColors = new int[4];
  public static final float[] fourStopPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
  public final Path shadowPath = new Path();
  public final Paint clearPaint = new Paint();
  public final Paint shadowPaint = new Paint();
  public final Paint fillPaint;
  public final Paint blurPaint;
  public int ambientAlpha;
  public int shadowAlpha;
  public int spotAlpha;

  public ShadowPainter() {
    // -16777216 is 0xFF000000, opaque black, so a new painter starts from colors based on black.
    this.setShadowColor(-16777216);
    this.clearPaint.setColor(0);
    this.fillPaint = new Paint(4);
    this.fillPaint.setStyle(Paint.Style.FILL);
    // The copy is made after the dither flag and FILL style are set on fillPaint, so both paints
    // start the same but change independently.
    this.blurPaint = new Paint(this.fillPaint);
  }

  public final void setShadowColor(int color) {
    this.ambientAlpha = ColorUtil.withAlpha(color, 68);
    this.spotAlpha = ColorUtil.withAlpha(color, 0);
    this.shadowAlpha = ColorUtil.withAlpha(color, 20);
    this.shadowPaint.setColor(this.ambientAlpha);
  }

}
