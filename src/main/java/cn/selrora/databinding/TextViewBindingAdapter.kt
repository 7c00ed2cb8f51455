/*
 * A binding adapter for onEditorActionDone that forwards the editor's Done action to a listener.
 * The Enter key, reported as IME_NULL, is forwarded the same way. Any other action returns false,
 * so the TextView's default handling still applies. Binding null clears the editor action
 * listener.
 */
package cn.selrora.databinding

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.BindingAdapter

object TextViewBindingAdapter {

    interface OnEditorActionDoneListener {

        fun onEditorActionDone(v: TextView): Boolean

    }

    @BindingAdapter("onEditorActionDone")
    @JvmStatic
    fun setOnEditorActionDoneListener(view: TextView, listener: OnEditorActionDoneListener?) {
        view.setOnEditorActionListener(
            listener?.let {
                TextView.OnEditorActionListener { v, actionId, _ ->
                    when (actionId) {
                        // The listener's return value tells the TextView whether the action was
                        // consumed.
                        EditorInfo.IME_ACTION_DONE,
                        EditorInfo.IME_NULL
                        -> it.onEditorActionDone(v)
                        else -> false
                    }
                }
            })
    }

}
