/*
 * Updater whose automatic checking is off and whose every update check fails with an error instead
 * of returning an UpdateInfo.
 */
package com.valtetor.v3.data.update

import android.content.Context
import io.reactivex.Observable

class NoneUpdater(context: Context) : Updater(context) {

    override fun isAutoCheck(): Boolean = false

    override fun checkUpdate(): Observable<UpdateInfo> {
        return Observable.error(Exception("不支持检测更新"))
    }
}
