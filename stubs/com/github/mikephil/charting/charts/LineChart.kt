// Stand-in for MPAndroidChart's LineChart: a plain view that keeps its LineData and draws it as a line.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.LineData
import kotlin.math.ceil

open class AxisBase {
    var isEnabled = true
}

class XAxis : AxisBase()

// spaceTop and spaceBottom are percents of the data's range left free above and below it.
class YAxis : AxisBase() {
    var spaceTop = 10f
    var spaceBottom = 10f
    var axisMinimum = 0f
}

class Description {
    var isEnabled = true
}

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: LineData? = null
        set(value) { field = value; invalidate() }
    /**
     * The description's isEnabled and the axes' isEnabled are never read. This view draws no
     * description, axis lines or labels, while MPAndroidChart draws each of these unless it is
     * disabled.
     */
    val description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    private val offsets = FloatArray(4)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var phase = 1f

    // The view draws no grid and takes no gestures, so these settings change nothing.
    fun setDrawGridBackground(enabled: Boolean) {}
    fun setPinchZoom(enabled: Boolean) {}
    fun setTouchEnabled(enabled: Boolean) {}
    fun setDragEnabled(enabled: Boolean) {}
    fun setScaleEnabled(enabled: Boolean) {}

    fun setViewPortOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        floatArrayOf(left, top, right, bottom).copyInto(offsets)
        invalidate()
    }

    fun animateX(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { phase = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sets = data?.dataSets ?: return
        val all = sets.flatMap { it.entries }
        if (all.isEmpty()) return
        val minX = all.minOf { it.x }
        val maxX = all.maxOf { it.x }
        val minY = all.minOf { it.y }
        val maxY = all.maxOf { it.y }
        val range = if (maxY > minY) maxY - minY else 1f
        // Every draw overwrites axisMinimum, so a value the caller set is lost, while in
        // MPAndroidChart setting it fixes the axis bottom. For example, y from 2 to 12 with
        // spaceBottom 10 gives 2 - 10 * 10 / 100 = 1.
        axisLeft.axisMinimum = minY - range * axisLeft.spaceBottom / 100f
        val top = maxY + range * axisLeft.spaceTop / 100f
        val w = width - offsets[0] - offsets[2]
        val h = height - offsets[1] - offsets[3]
        fun px(x: Float) = offsets[0] + if (maxX > minX) (x - minX) / (maxX - minX) * w else w / 2
        fun py(y: Float) = offsets[1] + (top - y) / (top - axisLeft.axisMinimum) * h
        val density = resources.displayMetrics.density

        for (set in sets) {
            val points = set.entries.take(ceil(set.entries.size * phase).toInt())
            if (points.isEmpty()) continue
            val line = Path()
            points.forEachIndexed { i, e -> if (i == 0) line.moveTo(px(e.x), py(e.y)) else line.lineTo(px(e.x), py(e.y)) }
            val fill = set.fillDrawable
            if (set.isDrawFilledEnabled && fill != null) {
                val base = py(set.fillFormatter?.getFillLinePosition(set, this) ?: axisLeft.axisMinimum)
                val area = Path(line).apply { lineTo(px(points.last().x), base); lineTo(px(points[0].x), base); close() }
                canvas.save()
                canvas.clipPath(area)
                fill.setBounds(0, 0, width, height)
                fill.draw(canvas)
                canvas.restore()
            }
            paint.style = Paint.Style.STROKE
            paint.color = set.color
            paint.strokeWidth = set.lineWidth * density
            canvas.drawPath(line, paint)
            paint.style = Paint.Style.FILL
            paint.textSize = 9 * density
            paint.textAlign = Paint.Align.CENTER
            for ((i, e) in points.withIndex()) {
                paint.color = set.getCircleColor(i)
                canvas.drawCircle(px(e.x), py(e.y), set.circleRadius * density, paint)
                if (set.isDrawCircleHoleEnabled) {
                    paint.color = Color.WHITE
                    canvas.drawCircle(px(e.x), py(e.y), set.circleRadius * density / 2, paint)
                }
                if (set.isDrawValuesEnabled) {
                    paint.color = set.color
                    val text = if (e.y % 1f == 0f) e.y.toInt().toString() else e.y.toString()
                    canvas.drawText(text, px(e.x), py(e.y) - (set.circleRadius + 4) * density, paint)
                }
            }
        }
    }
}
