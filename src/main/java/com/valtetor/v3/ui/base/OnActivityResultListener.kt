package com.valtetor.v3.ui.base

import android.content.Intent

/**
 * Returning true stops the dispatcher from offering the result to older listeners.
 */
interface OnActivityResultListener {
    /**
     * 主要用在需要拦截Activity的onActivityResult事件时使用。
     *
     * @return if [OnActivityResultListener] handled this incident. If true returned, other [OnActivityResultListener]s
     * will NOT get a chance to handle this incident.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
