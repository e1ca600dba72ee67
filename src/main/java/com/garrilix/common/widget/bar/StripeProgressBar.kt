package com.garrilix.common.widget.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded horizontal progress bar whose filled part carries diagonal stripes.
 */
class StripeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var max: Int = 100
        set(value) {
            field = if (value > 0) value else 1
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, max)
            invalidate()
        }

    var trackColor: Int = Color.parseColor("#FFE3C2")
        set(value) {
            field = value
            invalidate()
        }

    var progressColor: Int = Color.parseColor("#FF5A2B")
        set(value) {
            field = value
            invalidate()
        }

    var stripeColor: Int = Color.parseColor("#33FFFFFF")
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2f

        paint.color = trackColor
        rect.set(0f, 0f, w, h)
        canvas.drawRoundRect(rect, radius, radius, paint)

        val filled = w * progress / max
        if (filled <= 0f) return
        rect.set(0f, 0f, filled, h)
        paint.color = progressColor
        canvas.drawRoundRect(rect, radius, radius, paint)

        // Stripes, clipped to the filled part.
        clip.reset()
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        paint.color = stripeColor
        val stripe = h
        var x = -h
        while (x < filled) {
            val path = Path()
            path.moveTo(x, h)
            path.lineTo(x + stripe / 2f, h)
            path.lineTo(x + stripe / 2f + h, 0f)
            path.lineTo(x + h, 0f)
            path.close()
            canvas.drawPath(path, paint)
            x += stripe
        }
        canvas.restore()
    }
}
