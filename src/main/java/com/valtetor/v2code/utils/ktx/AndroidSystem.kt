/*
 * Turns an integer in Settings.System into an Observable that emits on each change, and optionally
 * once at subscribe; every subscriber registers its own observer.
 */
package com.valtetor.v2code.utils.ktx

import android.content.ContentResolver

import io.reactivex.Observable

object AndroidSystem {

    /**
     *
     * @param defaultValue 当读取值出错时的默认值
     * @param isSendInitialValue 订阅时是否发送首次值
     */
    fun observeSettingInt(cr: ContentResolver, name:String, defaultValue: Int = 0,
                          isSendInitialValue: Boolean = false): Observable<Int> {
        return Observable.create(SettingIntOnSubscribe(cr, name, defaultValue, isSendInitialValue))
    }
}
