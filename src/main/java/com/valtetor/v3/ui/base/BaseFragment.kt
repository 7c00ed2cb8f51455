package com.valtetor.v3.ui.base

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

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
     * The screens' view models (BaseViewModel) take the application from App and have
     * no-argument constructors, which the default factory (an Application constructor) can't call.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()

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
