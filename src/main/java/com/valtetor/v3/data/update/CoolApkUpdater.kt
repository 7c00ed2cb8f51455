/*
 * Never offers an update: checkUpdate always emits an error, and automatic checks are disabled.
 */
package com.valtetor.v3.data.update

import android.content.Context
import io.reactivex.Observable

class CoolApkUpdater(context: Context) : Updater(context) {
    override fun checkUpdate(): Observable<UpdateInfo> {
        val packageName = context.packageName
        return Observable.error(Exception("CoolApk中没有当前包"))
    }

    override fun isAutoCheck() = false
}
