/*
 * Extensions that fetch a ViewModel of the reified type T, scoped to a Fragment, FragmentActivity
 * or any ViewModelStoreOwner. Overloads taking creator pass it to
 * ViewModelProviderFactories.create to build the factory, and the others use the provider's
 * default factory.
 */
package cn.selrora.common.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStoreOwner

inline fun <reified T: ViewModel> Fragment.obtainViewModel(noinline creator: (() -> T)): T = ViewModelProviders.of(this, ViewModelProviderFactories.create(creator)).get(T::class.java)
inline fun <reified T: ViewModel> Fragment.obtainViewModel(): T = ViewModelProviders.of(this).get(T::class.java)
inline fun <reified T: ViewModel> FragmentActivity.obtainViewModel(noinline creator: (() -> T)): T = ViewModelProviders.of(this, ViewModelProviderFactories.create(creator)).get(T::class.java)
inline fun <reified T: ViewModel> FragmentActivity.obtainViewModel(): T = ViewModelProviders.of(this).get(T::class.java)
/**
 * Builds a ViewModelProvider directly because ViewModelProviders.of accepts only a Fragment or
 * FragmentActivity.
 */
inline fun <reified T: ViewModel> ViewModelStoreOwner.obtainViewModel(noinline creator: (() -> T)): T = ViewModelProvider(this, ViewModelProviderFactories.create(creator)).get(T::class.java)
