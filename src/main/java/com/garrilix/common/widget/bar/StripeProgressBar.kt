/*
 * Draws a pill-shaped track and, over it, a filled part whose width is progress/max of the view's
 * width, with translucent white diagonal stripes clipped to the filled part. Setting max or
 * progress triggers a redraw.
 */
package com.garrilix.common.widget.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded horizontal progress bar whose filled part carries diagonal stripes. */
class StripeProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var max: Int = 100
        set(value) {
            // Kept at 1 or more so the division in onDraw never divides by zero.
            field = value.coerceAtLeast(1)
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // Clamped against max as it stands when this setter runs.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val radius = h / 2f
        paint.color = Color.parseColor("#FFE3C2")
        rect.set(0f, 0f, width.toFloat(), h)
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Float arithmetic: a width of 300 with progress 40 and max 100 gives 12000 / 100 = 120
        // px.
        val filled = width.toFloat() * progress / max
        // Nothing is filled at zero progress, or before layout has given the view a height.
        if (filled <= 0f || h <= 0f) return
        rect.set(0f, 0f, filled, h)
        paint.color = Color.parseColor("#FF5A2B")
        canvas.drawRoundRect(rect, radius, radius, paint)
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        paint.color = Color.parseColor("#33FFFFFF")
        // Each stripe is a parallelogram with a base of h/2 that leans right by h, and stripes
        // repeat every h. Starting at -h means the first stripe already covers the rounded left
        // end.
        var x = -h
        while (x < filled) {
            path.reset()
            path.moveTo(x, h)
            path.lineTo(x + h / 2f, h)
            path.lineTo(x + h * 1.5f, 0f)
            path.lineTo(x + h, 0f)
            path.close()
            canvas.drawPath(path, paint)
            x += h
        }
        // Removes the clip, so later drawing is not confined to the filled part.
        canvas.restore()
    }
}
