/*
 * Lets a host expose the dispatcher that startActivity4Result registers its one-shot callbacks on.
 */
package com.valtetor.v3.ui.base

interface OnActivityResultDispatcherOwner {
    val onActivityResultDispatcher: OnActivityResultDispatcher
}
