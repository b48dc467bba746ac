package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.SurfaceView

import androidx.core.graphics.ColorUtils

import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

import tw.torrevex.Environment
import tw.torrevex.ZhuYinIME
import tw.torrevex.android.Tool
import tw.torrevex.core.R
import tw.torrevex.preference.KeyboardTheme
import tw.torrevex.preference.ZhuYinIMESettings
import tw.torrevex.view.KeyboardView

class SympadView(context: Context?) : SurfaceView(context) {
    // Views. The wheel is drawn by the keyboard view it is shown over, in its onDraw.
    var container: KeyboardView? = null
    // Animating state.
    @JvmField
    var animating = false
    @JvmField
    var animatingScale = 0f
    // Data models.
    lateinit var paint: Paint
    lateinit var keyboard: Environment

    // Current angle interval displayed for the sympad.
    var endAngle = 0
    var startAngle = 0
    // Zero means no swiping, -1 means swiping without a selection,
    // positive means `swipingIndex - 1` is the selected item in labels.
    var swipingIndex = 0

    // Geometry.
    // The upper-left corner of the view is the Canvas origin, while item
    // points are relative to the sympad center (centerX, centerY).
    var centerX = 0
    var centerY = 0
    var radius = 0
    var textSize = 0f
    var darkTheme = false
    lateinit var itemPoints: Array<Point>

    // -1 means the view's own size is used.
    var keyboardWidthOverride = 0
    var keyboardHeightOverride = 0

    // Resources and/or constants.
    lateinit var labels: Array<String>
    var labelCount = 0
    lateinit var fontMetrics: Paint.FontMetrics
    lateinit var textBounds: Rect
    lateinit var bounds: RectF
    lateinit var emojiIcon: Drawable

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        keyboard = Environment.getInstance()
        fontMetrics = Paint.FontMetrics()
        textBounds = Rect()
        bounds = RectF()
        // One point for each of the seven items the wheel can hold.
        itemPoints = Array(7) { Point() }
        emojiIcon = getContext().getDrawable(R.drawable.ic_emoji_smile)!!
    }

    fun drawWheel(canvas: Canvas) {
        val paint_ = paint
        // Drawing needs both a visible input view and the keyboard view it is drawn in; otherwise
        // the frame is skipped.
        if (!ZhuYinIME.getInstance().isInputViewShown || container == null) {
            return
        }

        paint_.setStrokeWidth(5f)

        // Clear before drawing.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR)

        // Draw layout no matter animation or touching.
        if (animating) {
            // Layout uses the sympad center as origin.
            val radius =
                (animatingScale * this.radius).toInt()
            layoutItems(radius)
            drawItems(canvas, paint_, radius)
        } else {
            layoutItems(radius)
            drawItems(canvas, paint_, radius)
        }

        // Draw marker only when user is selecting.
        if (swipingIndex > 0) {
            val emoji = emojiIcon
            paint_.textAlign = Paint.Align.CENTER
            val fm = fontMetrics
            paint_.getFontMetrics(fm)

            // Index of the selected item's point.
            val i = labelCount - swipingIndex
            val x = centerX + itemPoints[i]!!.x
            val y = centerY + itemPoints[i]!!.y

            paint_.setColor(-0x4042b)
            canvas.drawLine(
                centerX.toFloat(), centerY
                    .toFloat(), x.toFloat(), y.toFloat(), paint_
            )

            val label = labels[labelCount - i - 1]
            paint_.setTextSize(textSize * 7 / 6)
            val text = textBounds
            // The box is sized from the glyph "數" rather than the label, so every marker has the
            // same size whatever its text.
            paint_.getTextBounds("數", 0, 1, text)
            text.offsetTo(0, 0)
            text.right += 4
            text.bottom += 4
            text.offsetTo(x - text.centerX(), y - text.centerY())

            // Shadow
            paint_.setShadowLayer(15f, 6f, 6f, 0x78101010)
            // Draw marker
            paint_.setColor(if (darkTheme) -0x303031 else -0xbfbfc0)
            val rect = bounds
            // Indexed assignment calls RectF.set(left, top, right, bottom), padding the text box
            // by 10 px on each side.
            rect[
                text.left - 10f, text.top -
                10f, text.right + 10f] = text.bottom + 10f
            canvas.drawRoundRect(rect, 6f, 6f, paint_)
            // No shadow
            paint_.setShadowLayer(0f, 0f, 0f, 0)

            // Draw label
            paint_.setColor(if (darkTheme) -0xa0a0a1 else -0x101011)
            // Metrics are fetched again because the text size changed after the first fetch.
            paint_.getFontMetrics(fm)
            if (label == "☺") {
                // The emoji is inset 3 px and the rect is restored afterwards, because `bounds` is
                // shared with drawItems.
                rect.inset(3f, 3f)
                emoji.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                emoji.draw(canvas)
                rect.inset(-3f, -3f)
            } else {
                // Shifting by -(ascent + descent) / 2 centres the glyph vertically on y. For
                // example, ascent -30 and descent 8 put the baseline at y + 11.
                canvas.drawText(label, x.toFloat(), -(fm.ascent + fm.descent) / 2f + y, paint_)
            }
        }
    }

    fun drawItems(canvas: Canvas, paint: Paint, radius: Int) {
        val emoji = emojiIcon
        val fm = fontMetrics
        val text = textBounds
        val rect = bounds

        // Draw outer background
        paint.color = if (darkTheme) -0x7f888889 else 0x70D0D0D0
        rect[centerX - radius.toFloat(), centerY - radius.toFloat(), centerX + radius.toFloat()] =
            centerY + radius.toFloat()
        // Canvas angles run clockwise while layoutItems negates y, so starting at -endAngle and
        // sweeping the span covers the same sector.
        canvas.drawArc(rect, -endAngle.toFloat(), (endAngle - startAngle).toFloat(), true, paint)

        // Draw center line and each candidate.
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        paint.getFontMetrics(fm)

        for (i in 0 until labelCount) {
            // Ignore item currently being selected.
            if (swipingIndex > 0 && swipingIndex == labelCount - i) continue

            // Get landing coordinates.
            val x = centerX + itemPoints[i]!!.x
            val y = centerY + itemPoints[i]!!.y

            // Draw line
            paint.color = if (darkTheme) -0x808081 else -0x474748
            canvas.drawLine(
                centerX.toFloat(), centerY
                    .toFloat(), x.toFloat(), y.toFloat(), paint
            )

            // Compute the label's box.
            val label = labels[labelCount - i - 1]
            paint.textSize = textSize
            paint.getTextBounds("數", 0, 1, text)
            text.offsetTo(0, 0)
            text.offsetTo(x - text.centerX(), y - text.centerY())
            paint.color = if (darkTheme) -0xa0a0a1 else -0x101011
            rect[
                text.left - 10f, text.top - 10f, text.right +
                    10f] = text.bottom + 10f
            // Rotate the box around its center while animating; the rotation
            // is undone after drawing.
            canvas.rotate(-90f * (1f - animatingScale), rect.centerX(), rect.centerY())
            canvas.drawRoundRect(rect, 6f, 6f, paint)

            // Draw label
            paint.color = if (darkTheme) -0x303031 else -0xbfbfc0
            if (label == "☺") {
                rect.inset(3f, 3f)
                emoji.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                emoji.draw(canvas)
                rect.inset(-3f, -3f)
            } else {
                canvas.drawText(label, x.toFloat(), -(fm.ascent + fm.descent) / 2f + y, paint)
            }
            // Undoes the rotation around the same pivot; the rect is unchanged after the inset is
            // restored.
            canvas.rotate(90f * (1f - animatingScale), rect.centerX(), rect.centerY())
        }
    }

    val keyboardHeight: Int
        get() = if (keyboardHeightOverride == -1) height else keyboardHeightOverride

    val keyboardWidth: Int
        get() = if (keyboardWidthOverride == -1) width else keyboardWidthOverride

    fun layoutItems(radius: Int) {
        var deltaAngle = 0.0
        val spanAngle = (endAngle - startAngle).toDouble()

        var i = 0
        // updateLayout always yields at least three labels, so the divisor is at least 2. For
        // example, angles 20 to 160 with 5 labels step by 35°: 20, 55, 90, 125, 160.
        val degreeChange = spanAngle / (labelCount - 1)
        deltaAngle += startAngle.toDouble()
        while (i < labelCount) {
            // y is negated because Canvas y grows downward, so larger angles move up and then
            // left. Point 0 sits at startAngle and holds the last label.
            itemPoints[i]!!.set(
                (radius * cos(deltaAngle * PI / 180)).toInt(),
                (-radius * sin(deltaAngle * PI / 180)).toInt()
            )
            deltaAngle += degreeChange
            i++
        }
    }

    fun updateLayout() {
        // Texts and theme color.
        val fanNodes: Set<String> = ZhuYinIMESettings.instance!!.fanNodes
        @Suppress("PrivatePropertyName")
        val FAN_HybridSquared: Array<String> = arrayOf(
            "半",
            "全",
            "數",
        )
        val labelList = ArrayList(FAN_HybridSquared.toList())
        if (fanNodes.contains("fan_smiley")) labelList.add(":-)")
        if (fanNodes.contains("fan_emoji") && !ZhuYinIME.getInstance().isHardKeyboardActive) {
            labelList.add("☺")
        }
        if (fanNodes.contains("fan_numeric")) labelList.add("①")
        if (fanNodes.contains("fan_japanese")) labelList.add("あ")

        labels = labelList.toTypedArray()
        labelCount = labels.size

        // Radius depends on orientation and key width.
        val kbW: Int = keyboard.screenWidth
        val kbH: Int = keyboard.screenHeight
        // The keyboard's key width and the size of its one-character labels (half a row).
        val keys = container!!.keyboard
        val baseWidth: Int = keys.keyWidth
        // A portrait keyboard uses 2.8 key widths and a landscape one uses 3.5. For example, a key
        // width of 100 gives 280 or 350.
        radius = if (kbH > kbW) baseWidth * 28 / 10 else baseWidth * 7 / 2
        textSize = keys.rowHeight / 2f * 3f / 4f

        // Pick the most appropriate palette and foreground color for contrast.
        val keyboardTheme: KeyboardTheme = ZhuYinIMESettings.instance!!.keyboardTheme
        val isDark: Boolean
        // Themes whose name contains "白" are always dark; any other theme is dark only when its
        // text luminance is below 0.18.
        if (!keyboardTheme.themeName.contains("白")) {
            val ratio = ColorUtils.calculateLuminance(keyboardTheme.getTextColor())
            isDark = ratio < 0.18
        } else {
            isDark = true
        }
        darkTheme = isDark

        paint.textSize = textSize * 7 / 6
        // The marker size is measured from labels[0] at marker text size, plus 24 px.
        val label = labels[0]
        paint.getTextBounds(label, 0, label.length, textBounds)
        textBounds.right += 24
        textBounds.bottom += 24
        val markerLeftX = textBounds.width().toDouble() / 2 + Tool.dpToPx(1f)
        val markerY =
            textBounds.height().toDouble() / 2
        // The wheel is drawn inside the keyboard view, so its markers stay below the view's top.
        radius = minOf(radius, centerY - markerY.toInt())

        // Compute for angles.
        endAngle = 179 - (acos((this.centerX - markerLeftX) / this.radius) / PI * 180).toInt()

        val kb: Environment = Environment.getInstance()
        val settings: ZhuYinIMESettings = ZhuYinIMESettings.instance!!
        // An unset padding (-1) counts as 0.
        val bottomPadding: Int = (if (kb.isLandscape(context))
            settings.getLandscapeBottomPadding()
        else
            settings.getPortraitBottomPadding()).coerceAtLeast(0)
        val keyboardBottom: Double = (keyboardHeight - bottomPadding).toDouble()
        // acos(a) - 90 equals -asin(a), so this is the angle where the marker's bottom meets
        // keyboardBottom, less one degree. For example, a = 0.5 gives -29. A NaN result gives -89.
        startAngle = (acos((keyboardBottom - this.centerY - markerY) / this.radius) / PI * 180).toInt() - 89

        // Layout.
        layoutItems(radius)
    }

    val sympadSwipingState: Int
        get() {
            if (swipingIndex == 0) {
                return 0 // user isn't swiping.
            }
            if (swipingIndex == -1) {
                return -1
            }
            val i = swipingIndex - 1
            // Guards a swipingIndex beyond the current label count.
            if (i >= labels.size) {
                return -9999 // (remapping to nothing)
            }
            return when (labels[i]) {
                "半" -> -997
                "全" -> -996
                "數" -> -995
                ":-)" -> -994
                "☺" -> -989
                "①" -> -993
                "あ" -> -992
                else -> -9999 // (remapping to nothing)
            }
        }

    /**
     * The swipingIndex of the item whose point is nearest to (x, y), in the view's coordinates,
     * when it is within half the radius; -1 otherwise.
     */
    fun itemAt(x: Int, y: Int): Int {
        layoutItems(radius)
        var index = -1
        var nearest = radius * radius / 4
        for (i in 0 until labelCount) {
            val dx = centerX + itemPoints[i].x - x
            val dy = centerY + itemPoints[i].y - y
            if (dx * dx + dy * dy < nearest) {
                nearest = dx * dx + dy * dy
                // Point i holds labels[labelCount - 1 - i].
                index = labelCount - i
            }
        }
        return index
    }

    fun setContainerView(container: KeyboardView?) {
        this.container = container
    }

    fun setSympadSwipingState(swipingIndex: Int) {
        this.swipingIndex = swipingIndex
        // While animating, no redraw is requested here.
        if (!animating && this.container != null) this.container!!.invalidate()
    }

    fun setKeyboardWidth(keyboardWidthOverride: Int) {
        this.keyboardWidthOverride = keyboardWidthOverride
    }

    fun setKeyboardHeight(keyboardHeightOverride: Int) {
        this.keyboardHeightOverride = keyboardHeightOverride
    }

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    fun setAnimatingScale(animatingSpeed: Float) {
        this.animatingScale = animatingSpeed
    }

    companion object {
        var instance: SympadView? = null
    }
}
