/*
 * Holds one Wi-Fi network's credentials; COMPARATOR orders higher priority first, then SSID
 * alphabetically.
 */
package com.valtetor.v3.data.pref

data class WifiConfig(
    val ssid: String = "",
    val password: String = "",
    val priority: Int = 0
) {
    companion object {
        val COMPARATOR = compareByDescending<WifiConfig> { it.priority }
                .thenBy { it.ssid }
    }
}
