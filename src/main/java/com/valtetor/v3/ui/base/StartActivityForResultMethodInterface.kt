package com.valtetor.v3.ui.base

import android.content.Intent
import android.os.Bundle

/**
 * Anything that can start an activity for a result, as Activity and Fragment already do.
 */
interface StartActivityForResultMethodInterface {
    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?)
}
