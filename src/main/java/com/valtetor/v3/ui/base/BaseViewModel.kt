package com.valtetor.v3.ui.base

import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.valtetor.v2code.App

/**
 * Uses App.getInstance(), which must already exist when any subclass is constructed.
 */
open class BaseViewModel : AndroidViewModel(App.getInstance()) {

    val appContext: Context
        get() = getApplication()

}
