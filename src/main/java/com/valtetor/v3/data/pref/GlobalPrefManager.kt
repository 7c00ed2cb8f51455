package com.valtetor.v3.data.pref

/**
 * Only constructs a WifiConfig and discards it.
 */
fun main() {
    WifiConfig()
}
