package cn.selrora.common.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factories that build a ViewModel with a given creator.
 */
object ViewModelProviderFactories {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(creator: () -> T): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = creator() as VM
    }
}
