/*
 * Stand-in for the EasyPullLayout library (com.hzn.lib), which no registry here serves. Own code
 * written from this app's caller (MainFeedsUpdater). A FrameLayout whose content follows a
 * downward pull from its top edge: it reports the pull as a fraction of the edge view's height,
 * triggers once when released at that height, holds there and returns on stop(). A child's
 * app:layout_type says what it is (content, edge_top); a child without it is content.
 */
package com.hzn.lib

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.allator.R

class EasyPullLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    class LayoutParams(c: Context, attrs: AttributeSet?) : FrameLayout.LayoutParams(c, attrs) {
        val type: Int = c.obtainStyledAttributes(attrs, R.styleable.EasyPullLayout_Layout).run {
            getInt(R.styleable.EasyPullLayout_Layout_layout_type, TYPE_CONTENT).also { recycle() }
        }
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var onPull: ((Int?, Float?, Boolean) -> Unit)? = null
    private var onTrigger: ((Int?) -> Unit)? = null
    private var animator: ValueAnimator? = null
    private var downY = 0f
    private var pull = 0f
    private var fraction = 0f
    private var triggered = false

    /** The listener gets the edge type, the fraction 0..1 and whether it crossed 1 either way. */
    fun setOnPullListener(listener: (Int?, Float?, Boolean) -> Unit) {
        onPull = listener
    }

    fun setOnTriggerListener(listener: (Int?) -> Unit) {
        onTrigger = listener
    }

    /** Ends a triggered pull: the content returns to the top. */
    fun stop() {
        triggered = false
        animateTo(0f)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams = LayoutParams(context, attrs)

    private fun child(type: Int): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { ((it.layoutParams as? LayoutParams)?.type ?: TYPE_CONTENT) == type }

    private fun threshold(): Float = child(TYPE_EDGE_TOP)?.height?.takeIf { it > 0 }?.toFloat()
        ?: 64 * resources.displayMetrics.density

    private fun canPull() = !triggered && child(TYPE_CONTENT)?.canScrollVertically(-1) != true

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        move(pull)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> return canPull() && event.y - downY > touchSlop
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canPull()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> {
                animator?.cancel()
                // The content follows half the finger's way, up to the edge view's height.
                move(((event.y - downY) / 2).coerceIn(0f, threshold()))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (fraction >= 1f) {
                triggered = true
                onTrigger?.invoke(TYPE_EDGE_TOP)
            } else {
                animateTo(0f)
            }
        }
        return true
    }

    private fun move(to: Float) {
        pull = to
        child(TYPE_CONTENT)?.translationY = to
        child(TYPE_EDGE_TOP)?.let { it.translationY = to - it.height }
        val f = (to / threshold()).coerceIn(0f, 1f)
        if (f != fraction) {
            val crossed = (f >= 1f) != (fraction >= 1f)
            fraction = f
            onPull?.invoke(TYPE_EDGE_TOP, f, crossed)
        }
    }

    private fun animateTo(to: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(pull, to).apply {
            duration = 200
            addUpdateListener { move(it.animatedValue as Float) }
            start()
        }
    }

    companion object {
        /** The values of app:layout_type. */
        const val TYPE_CONTENT = 0
        const val TYPE_EDGE_TOP = 1
    }
}
