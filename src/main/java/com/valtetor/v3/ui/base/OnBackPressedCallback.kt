package com.valtetor.v3.ui.base

/**
 * A back handler registered with BaseActivity.addOnBackPressedCallback. Returning true consumes
 * the back press, so neither older callbacks nor the default action run.
 */
interface OnBackPressedCallback {
    fun handleOnBackPressed(): Boolean
}
