/*
 * Holds the configuration returned by getConfig: splash and face resources, each with an md5 and
 * url, plus optional version records per product. @SerializedName maps JSON keys such as ver and
 * s1_ver onto properties with other names.
 */
package com.valtetor.v3.data.api

import com.google.gson.annotations.SerializedName

data class ConfigBean(
        val splash: List<Splash>,
        val faces: List<Face>,
        @SerializedName("ver") val s1Ver: VersionInfo<String>?,
        @SerializedName("s1_ver") val s1PlusVer: VersionInfo<String>?,
        @SerializedName("p1_ver") val p1PbVer: VersionInfo<String>?,
        @SerializedName("p1_mb_ver") val p1MbVer: VersionInfo<String>?,
        val configVer: VersionInfo<String>?,
        val apkVer: VersionInfo<String>?,
        val iosVer: VersionInfo<String>?,
        val macVer: VersionInfo<String>?
        ) {

    data class Splash(val md5: String, val url: String)

    data class Face(val uid: String, val key: String, val vip: Int, val md5: String, val url: String)

    /**
     * STRING is bounded by String, so url can only hold a String or null.
     */
    data class VersionInfo<STRING : String>(
            val url: STRING?,
            val version: String,
            val code: Int,
            val md5: String?
    )

}
