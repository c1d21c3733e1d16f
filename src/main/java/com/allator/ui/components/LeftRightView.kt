package com.allator.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The edge indicator of the home feed's pull to refresh: two dots, grey while pulling and in the
 * accent colour once a release would refresh.
 */
class LeftRightView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = IDLE }

    fun ready() = setColor(READY)

    fun idle() = setColor(IDLE)

    fun stop() = setColor(IDLE)

    private fun setColor(c: Int) {
        paint.color = c
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 6f
        canvas.drawCircle(width / 3f, height / 2f, r, paint)
        canvas.drawCircle(width * 2 / 3f, height / 2f, r, paint)
    }

    private companion object {
        val IDLE = Color.parseColor("#BDBDBD")
        val READY = Color.parseColor("#FF8F00")
    }
}
