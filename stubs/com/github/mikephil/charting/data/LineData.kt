// Stand-in for MPAndroidChart's line data: points, a styled data set and the data a LineChart draws.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.formatter.IFillFormatter

class Entry(var x: Float, var y: Float)

class LineDataSet(val entries: List<Entry>, val label: String) {
    var color = Color.BLUE
    /**
     * The defaults here are a 1 dp line and 4 dp circles, where MPAndroidChart starts a
     * LineDataSet at 2.5 and 8.
     */
    var lineWidth = 1f
    var circleRadius = 4f
    var highLightColor = Color.YELLOW
    var fillFormatter: IFillFormatter? = null
    var fillDrawable: Drawable? = null
    var isDrawCircleHoleEnabled = true
    var isDrawValuesEnabled = true
    var isDrawFilledEnabled = false
    private var circleColor = Color.BLUE

    fun getCircleColor(index: Int) = circleColor
    fun setCircleColor(color: Int) { circleColor = color }
    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    fun setDrawFilled(enabled: Boolean) { isDrawFilledEnabled = enabled }
    fun setDrawIcons(enabled: Boolean) {} // entries here carry no icons
}

class LineData(vararg sets: LineDataSet) {
    val dataSets = sets.toList()
}
