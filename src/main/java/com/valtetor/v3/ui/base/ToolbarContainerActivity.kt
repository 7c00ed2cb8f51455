/*
 * Container activity that uses the toolbar frame layout and auto-locks screen orientation unless
 * false is passed.
 */
package com.valtetor.v3.ui.base

import com.valtetor.printer.R

open class ToolbarContainerActivity(isAutoLocked: Boolean = true) : ContainerActivity(
    defaultFrameLayoutId = R.layout.frame_toolbar,
    isAutoLockedScreenOrientationEnabled = isAutoLocked
) {

    companion object :
        ContainerActivityStarter(ToolbarContainerActivity::class.java)
}
