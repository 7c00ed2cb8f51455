/*
 * A ContainerActivity marked as ActivityManager.NotLoggedInUi, with its own starter companion.
 */
package com.valtetor.v3.ui.base

import com.valtetor.v3.data.ActivityManager

class NotLoggedInContainerActivity : ContainerActivity(), ActivityManager.NotLoggedInUi {

    companion object : ContainerActivityStarter(NotLoggedInContainerActivity::class.java)
}
