/*
 * Bridges a Settings.System integer to an RxJava emitter. Each subscription creates a
 * ContentObserver that re-reads the value and emits it on each change, and unregisters that
 * observer when the subscription is cancelled.
 */
package com.valtetor.v2code.utils.ktx

import android.content.ContentResolver
import android.database.ContentObserver
import android.provider.Settings

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

/**
 * 🌏与Rxjava注册系统Settings的回调
 *
 */
internal class SettingIntOnSubscribe(
    private val cr: ContentResolver,
    private val name: String,
    private val defaultValue: Int,
    private val isSendInitialValue: Boolean) : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        // Change callbacks are delivered on Sdk.mainHandler's thread.
        val observer = object : ContentObserver(Sdk.mainHandler) {
            override fun onChange(selfChange: Boolean) {
                emitter.onNext(Settings.System.getInt(cr, name, defaultValue))
            }
        }
        if (isSendInitialValue) {
            // Emits the current value synchronously, before the observer is registered.
            observer.onChange(true)
        }
        // false: changes to descendant URIs are not reported.
        cr.registerContentObserver(Settings.System.getUriFor(name), false, observer)
        emitter.setCancellable(object : Cancellable {
            override fun cancel() {
                cr.unregisterContentObserver(observer)
            }
        })
    }
}
