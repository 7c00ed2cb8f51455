package com.valtetor.v3.ui.base

import android.content.Intent
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment(),
        OnActivityResultDispatcherOwner,
        StartActivityForResultMethodInterface,
        ValueContainer by MapValueContainer() {

    override val onActivityResultDispatcher: OnActivityResultDispatcher by lazy { OnActivityResultDispatcher() }

    /**
     * Null when detached or when hosted by an activity that is not a BaseActivity.
     */
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /**
     * Results consumed by the dispatcher never reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (onActivityResultDispatcher.onActivityResult(requestCode, resultCode, data)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
