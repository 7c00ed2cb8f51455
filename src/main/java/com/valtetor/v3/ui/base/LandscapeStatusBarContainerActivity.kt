/*
 * A StatusBarContainerActivity that takes only a default fragment name, with a starter companion
 * for its own class.
 */
package com.valtetor.v3.ui.base

open class LandscapeStatusBarContainerActivity(
    defaultFragmentName: String? = null
) : StatusBarContainerActivity(defaultFragmentName) {

    companion object :
        ContainerActivityStarter(LandscapeStatusBarContainerActivity::class.java)
}
