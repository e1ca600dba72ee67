/*
 * Wraps one content view and places a spinner above it. A downward drag made while the content
 * cannot scroll up pulls the content down by half the finger's travel. onInterceptTouchEvent takes
 * over the gesture once the drag passes the touch slop; onTouchEvent then moves the content and,
 * on release, either enters the refreshing state and calls the listener or springs back. The
 * caller ends refreshing with setRefreshing(false), and no new pull starts while refreshing or
 * disabled.
 */
package com.garrilix.feed.chat_group.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Pull-to-refresh around the chat list: pulling down at the top and letting go far enough refreshes. */
class ChatGroupRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val density = resources.displayMetrics.density

    /**
     * The content offset in px that a release must reach: 64 dp of offset, which is 128 dp of
     * finger travel, since the offset is half the travel.
     */
    private val triggerDistance = 64 * density

    /**
     * Where the content rests while refreshing. It is below the trigger distance, so the content
     * eases up a little after a release.
     */
    private val refreshingOffset = 48 * density

    private val spinner = ProgressBar(context).apply {
        val size = (32 * density).toInt()
        layoutParams = LayoutParams(size, size, Gravity.CENTER_HORIZONTAL or Gravity.TOP).apply {
            topMargin = (8 * density).toInt()
        }
        visibility = View.GONE
    }

    private var enabledRefresh = true
    private var refreshing = false
    private var onRefreshListener: (() -> Unit)? = null

    private var downY = 0f
    private var lastY = 0f
    private var dragging = false

    init {
        // The spinner is always the first child; content() skips it by identity.
        addView(spinner)
    }

    fun setEnabledRefresh(enabled: Boolean) {
        enabledRefresh = enabled
    }

    fun setOnRefreshListener(listener: () -> Unit) {
        onRefreshListener = listener
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
        if (refreshing) {
            spinner.visibility = View.VISIBLE
            moveContent(refreshingOffset, animate = true)
        } else {
            moveContent(0f, animate = true)
            spinner.visibility = View.GONE
        }
    }

    private fun content(): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The first child other than the spinner counts as the content, so the layout expects
            // exactly one.
            if (child !== spinner) return child
        }
        return null
    }

    private fun canContentScrollUp(): Boolean = content()?.canScrollVertically(-1) ?: false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated children are added after the spinner, which would leave them drawn on top of
        // it; this keeps the spinner visible.
        spinner.bringToFront()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Content that can still scroll up keeps its own touches, so a pull only starts at the top
        // of the list.
        if (!enabledRefresh || refreshing || canContentScrollUp()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Only downward movement past the slop counts, so upward or small drags never take
                // over.
                if (ev.y - downY > touchSlop) {
                    dragging = true
                    lastY = ev.y
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabledRefresh || refreshing) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                lastY = event.y
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                lastY = event.y
                // Half the finger's travel, never negative: a 200 px drag down gives an offset of
                // 100 px, and dragging above the start point gives 0.
                val offset = ((lastY - downY) / 2f).coerceAtLeast(0f)
                spinner.visibility = if (offset > 0f) View.VISIBLE else View.GONE
                moveContent(offset, animate = false)
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val offset = ((lastY - downY) / 2f).coerceAtLeast(0f)
                // A cancelled gesture always springs back. At density 2 the trigger is 128 px, so
                // a 260 px drag (offset 130) refreshes and a 250 px drag (offset 125) does not.
                if (event.actionMasked == MotionEvent.ACTION_UP && offset >= triggerDistance) {
                    setRefreshing(true)
                    onRefreshListener?.invoke()
                } else {
                    setRefreshing(false)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun moveContent(offset: Float, animate: Boolean) {
        val view = content() ?: return
        if (animate) {
            view.animate().translationY(offset).setDuration(200).start()
        } else {
            // Stops any running spring-back so it does not fight the finger.
            view.animate().cancel()
            view.translationY = offset
        }
    }
}
