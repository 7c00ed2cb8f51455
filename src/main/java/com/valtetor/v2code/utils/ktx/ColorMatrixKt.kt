/*
 * Chainable ColorMatrix helpers append gray, invert or threshold steps through postConcat, so each
 * step works on the output of the earlier ones and returns the same matrix.
 */
@file:JvmName("ColorMatrixKt")

package com.valtetor.v2code.utils.ktx

import android.graphics.ColorMatrix

private val COLOR_MATRIX_GRAY = ColorMatrix().apply { setSaturation(0.toFloat()) }

/**
 * Each of R, G and B becomes 255 - c; alpha is kept.
 */
private val COLOR_MATRIX_INVERSE = ColorMatrix(floatArrayOf( // ((-1.0 * r) + 255)
    //  R    G    B    A    C
    -1f, 0f, 0f, 0f, 255f,
    0f, -1f, 0f, 0f, 255f,
    0f, 0f, -1f, 0f, 255f,
    0f, 0f, 0f, 1f, 0f
))

/**
 * Each channel, alpha included, maps to 255 * (c - 128); after clamping to 0..255, c of 129 or
 * more gives 255 and 128 or less gives 0.
 */
private val COLOR_MATRIX_BINARY = ColorMatrix(floatArrayOf(
    255f,  0f,  0f, 0f, -128f * 255,
    0f, 255f,  0f, 0f, -128f * 255,
    0f,  0f, 255f, 0f, -128f * 255,
    0f,  0f,  0f, 255f, -128f * 255
))

fun ColorMatrix.gray(): ColorMatrix {
    postConcat(COLOR_MATRIX_GRAY)
    return this
}

fun ColorMatrix.reverse(): ColorMatrix {
    postConcat(COLOR_MATRIX_INVERSE)
    return this
}

fun ColorMatrix.binary(): ColorMatrix {
    postConcat(COLOR_MATRIX_BINARY)
    return this
}

/**
 *
 * 只是修改了128的副本, 不费事
 */
fun ColorMatrix.binary(threshold: Int): ColorMatrix {
    if (threshold == 128) {
        return binary()
    } else {
        // Threshold 100 gives offset -25500: c = 101 yields 255, and c = 100 yields 0.
        val offset = -threshold * 255f
        val colorMatrix = ColorMatrix(floatArrayOf(
            255f, 0f, 0f, 0f, offset,
            0f, 255f, 0f, 0f, offset,
            0f, 0f, 255f, 0f, offset,
            0f, 0f, 0f, 255f, offset
        ))
        postConcat(colorMatrix)
        return this
    }
}
