/*
 * Contract for components that are given a LifecycleOwner to bind to.
 */
package com.valtetor.v3.ui.base

import androidx.lifecycle.LifecycleOwner

/**
 * 组件基类
 */
interface Component {
    fun setLifecycleOwner(owner: LifecycleOwner)
}
