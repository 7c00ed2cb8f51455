/*
 * Decides whether an UpdateInfo is newer than the installed app.
 */
package com.valtetor.v3.data.update

import android.content.Context

fun UpdateInfo.isNewVersion(context: Context): Boolean {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    // A higher version code or a higher name is enough, so a newer name counts even when its code
    // is lower.
    return packageInfo != null && (this.versionCode > packageInfo.versionCode || ApkUpdateManager.VERSION_NAME_COMPARATOR.compare(this.versionName, packageInfo.versionName) > 0)
}
