/*
 * Container activity that uses the status-bar frame layout. After the base onCreate, it finds the
 * statusBar view and passes itself as lifecycle owner, which starts the battery and wifi
 * observers.
 */
package com.valtetor.v3.ui.base

import android.os.Bundle
import android.view.View
import com.valtetor.printer.R

open class StatusBarContainerActivity(
    defaultFragmentName: String? = null,
    isAutoLocked: Boolean = false
) : ContainerActivity(
    defaultFragmentName,
    R.layout.frame_status_bar,
    isAutoLocked
) {
    companion object :
        ContainerActivityStarter(StatusBarContainerActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBar = findViewById<View>(R.id.statusBar)
        if (statusBar is StatusBarComponent) {
            statusBar.setLifecycleOwner(this)
        }
    }
}
