/*
 * Plain status-bar container activity with a companion starter bound to this class.
 */
package com.valtetor.v3.ui.base

class PortraitStatusBarContainerActivity : StatusBarContainerActivity() {
    companion object :
        ContainerActivityStarter(PortraitStatusBarContainerActivity::class.java)
}
