/*
 * Never queries the store: checkUpdate emits one UpdateInfo holding this package's Play Store page
 * URL, and automatic checks are off.
 */
package com.valtetor.v3.data.update

import android.content.Context
import io.reactivex.Observable

class GooglePlayUpdater(context: Context) : Updater(context) {
    override fun checkUpdate(): Observable<UpdateInfo> {
        return Observable.just(UpdateInfo("https://play.google.com/store/apps/details?id=${context.packageName}"))
    }

    override fun isAutoCheck() = false
}
