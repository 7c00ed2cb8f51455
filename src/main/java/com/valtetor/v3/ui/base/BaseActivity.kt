/*
 * Base activity with three additions: ordered back-press callbacks, activity-result routing and a
 * one-time first-start hook. It also delegates ValueContainer to a MapValueContainer. A back press
 * asks the registered callbacks, newest first, and falls through to the system only if none
 * consumes it. An activity result goes first to the dispatcher. If the dispatcher does not consume
 * it, super runs, and then the legacy listeners run newest first until one returns true.
 */
package com.valtetor.v3.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.valtetor.v2code.utils.ktx.SystemUi

open class BaseActivity : AppCompatActivity(),
        OnBackPressedCallback,
        OnActivityResultDispatcherOwner,
        StartActivityForResultMethodInterface,
        ValueContainer by MapValueContainer() {
    /**
     * Filled by the deprecated add method without duplicates; read in reverse, so the latest
     * callback gets the first chance.
     */
    @Deprecated("使用onBackPressedDispatcher替代")
    private val onBackPressedCallbacks: MutableList<OnBackPressedCallback> = ArrayList()
    @Deprecated("使用onActivityResultDispatcher替代")
    private val onActivityResultListeners: MutableList<PreferenceManager.OnActivityResultListener> = ArrayList()

    /**
     * Not saved in state, so a recreated activity runs onFirstStart again.
     */
    private var isCreated = false

    val context: Context
        get() = this

    val viewLifecycleOwner: LifecycleOwner
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUi.ensureSystemBarReadable(this)
    }

    override fun onStart() {
        super.onStart()
        if (!isCreated) {
            isCreated = true
            onFirstStart()
        }
    }

    /**
     * Runs once, from the first onStart, so the activity is already created and about to become
     * visible.
     */
    protected open fun onFirstStart() {

    }

    fun isDebug(): Boolean {
        return false
    }

    @Deprecated("使用onBackPressedDispatcher替代")
    fun addOnBackPressedCallback(callback: OnBackPressedCallback) {
        if (!onBackPressedCallbacks.contains(callback)) {
            onBackPressedCallbacks.add(callback)
        }
    }

    @Deprecated("使用onBackPressedDispatcher替代")
    fun removeOnBackPressedCallback(callback: OnBackPressedCallback) {
        onBackPressedCallbacks.remove(callback)
    }

    /**
     * Example: with callbacks A then B, B is asked first, and A is skipped if B returns true. An
     * empty list returns false.
     */
    override fun handleOnBackPressed(): Boolean {
        for (i in onBackPressedCallbacks.indices.reversed()) {
            val callback = onBackPressedCallbacks[i]
            if (callback.handleOnBackPressed()) {
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        //使用onBackPressedDispatcher替代这处处理方式
        if (handleOnBackPressed()) return
        // Reached only when no registered callback consumed the press.
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up button is routed through onBackPressed so callbacks can intercept it
            // like a back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override val onActivityResultDispatcher: OnActivityResultDispatcher by lazy { OnActivityResultDispatcher() }

    @Deprecated("使用onActivityResultDispatcher替代")
    fun addOnActivityResultListener(listener: PreferenceManager.OnActivityResultListener) {
        if (!onActivityResultListeners.contains(listener)) {
            onActivityResultListeners.add(listener)
        }
    }

    @Deprecated("使用onActivityResultDispatcher替代")
    fun removeOnActivityResultListener(listener: PreferenceManager.OnActivityResultListener) {
        onActivityResultListeners.remove(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If the dispatcher consumes the result, neither super nor the legacy listeners see it.
        if (onActivityResultDispatcher.onActivityResult(requestCode, resultCode, data)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)

        //使用onActivityResultDispatcher替代这处处理方式
        val size = onActivityResultListeners.size
        // Newest listener first; stop at the first that returns true, so older listeners are not
        // called.
        for (i in size - 1 downTo 0) {
            if (onActivityResultListeners[i].onActivityResult(requestCode, resultCode, data)) {
                break
            }
        }
    }

}
