/*
 * Describes one available release: version, time, change log, size and its download and page
 * links.
 */
package com.valtetor.v3.data.update

data class UpdateInfo(
        val versionCode: Int,
        val versionName: String,
        val updateTime: Long,
        val changeLog: String,
        val size: Long,

        val apkUrl: String,
        val pageUrl: String
) {

    constructor(pageUrl: String): this(
            0, "0", 0, "", 0,
            "", pageUrl
    )

    /**
     * True only when there is a page link but no APK link, which is what the one-argument
     * constructor builds.
     */
    val isOnlyHasPageUrl: Boolean
        get() = apkUrl.isEmpty() && pageUrl.isNotEmpty()
}
