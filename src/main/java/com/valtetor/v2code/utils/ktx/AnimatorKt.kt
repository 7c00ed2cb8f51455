/*
 * Stretches a Transition to span a delay plus its run time, and swaps in an interpolator that
 * outputs 0 during the delay, so the start value is held. It then replays the original
 * interpolator over the remaining span. The two short overloads forward with the current
 * interpolator, or a linear one.
 */
@file:JvmName("AnimatorKt")

package com.valtetor.v2code.utils.ktx

import android.animation.TimeInterpolator
import android.util.Log
import android.view.animation.LinearInterpolator

import androidx.transition.Transition

import cn.selrora.log.L
import cn.selrora.log.Logger

/**
 *
 *  • 调整transition的start and end value
 *  • 当时间轴达到startValue时, 返回0
 *  • 比如
 *      手工延迟的时间1000ms, 动画持续500ms, 则总的时间为1500ms
 *      于是startValue = 1000 / 1500
 *              endValue = 1
 *              0      1/3                   1
 *      Input   |-------|---------------------|
 *      Output  |=======|---------------------|
 *
 * 着重于调整插值器
 *
 */
fun Transition.setStartDelayKeepStartValue(startDelay: Long, duration: Long = this.duration,
                                           interpolator: TimeInterpolator = this.interpolator ?: LinearInterpolator()): Transition {
    val totalDuration: Long = startDelay + duration
    // Example: delay 1000 and duration 500 give a total of 1500, delayPercent 1/3 and
    // durationPercent 2/3.
    val delayPercent: Float = startDelay * 1.0f / totalDuration
    val durationPercent: Float = 1.0f - delayPercent

    setDuration(totalDuration)
    // The interpolator default was read before this call replaces it, so the wrapper calls the old
    // one; calling this again wraps the wrapper.
    setInterpolator(object: TimeInterpolator {

        override fun getInterpolation(input: Float): Float {
            val output = if (input < delayPercent) {
                0.0f
            } else {
                // Rescales the rest of the timeline to 0..1: input 0.5 becomes (0.5 - 1/3) / (2/3)
                // = 0.25.
                interpolator.getInterpolation((input - delayPercent) / durationPercent)
            }
            val logger: Logger = L
            // Checked first so the message string is only built when verbose logging is on.
            if (logger.isLoggable(Log.VERBOSE, null)) {
                logger.performLog(Log.VERBOSE, null, null, "setStartDelayKeepStartValue: $input -> $output")
            }
            return output
        }
    })
    return this
}

fun Transition.setStartDelayKeepStartValue(startDelay: Long): Transition {
    return setStartDelayKeepStartValue(startDelay, duration, interpolator ?: LinearInterpolator())
}

fun Transition.setStartDelayKeepStartValue(startDelay: Long, duration: Long): Transition {
    return setStartDelayKeepStartValue(startDelay, duration, interpolator ?: LinearInterpolator())
}
