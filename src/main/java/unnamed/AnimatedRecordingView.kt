/*
 * Draws a live level meter. Each new volume value asks for a redraw, and onDraw fills a bar from
 * the left edge over volume percent of the view's width.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import tw.torrevex.core.R

/** The voice view's recording level, 0 to 100, drawn as a bar over that share of the width. */
class AnimatedRecordingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply { color = context.getColor(R.color.orange) }
    var volume = 0f
        set(value) {
            field = value
            // Redraws on every assignment, even when the value is unchanged.
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // Volume 40 on a view 500 wide fills 200 pixels. Values below 0 or above 100 are clamped
        // to an empty or full bar.
        canvas.drawRect(0f, 0f, width * volume.coerceIn(0f, 100f) / 100, height.toFloat(), paint)
    }
}
