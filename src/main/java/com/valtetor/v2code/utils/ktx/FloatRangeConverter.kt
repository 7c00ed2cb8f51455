/*
 * Maps linearly between a fraction and begin..end, unclamped: with begin 10, end 20, toValue(0.5)
 * is 15 and toPercent(15) is 0.5.
 */
package com.valtetor.v2code.utils.ktx

class FloatRangeConverter(val begin: Float, val end: Float) {
    fun toValue(percent: Float) = begin + (end - begin) * percent
    fun toPercent(value: Float) = (value - begin) / (end - begin)
    operator fun contains(value: Float) = value >= begin && value <= end
}
