package com.valtetor.v3.ui.setting

import android.view.View

import fr.castorflex.android.circularprogressbar.CircularProgressBar
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable

/**
 * Only makes the bar visible. Nothing else is reset.
 */
fun CircularProgressBar.start() {
    visibility = View.VISIBLE
}

/**
 * The bar is hidden when the stop animation ends, not at once. A bar that is already hidden is
 * left alone.
 */
fun CircularProgressBar.stop() {
    if (visibility == View.VISIBLE) {
        progressiveStop(CircularProgressDrawable.OnEndListener {
            visibility = View.GONE
        })
    }
}
