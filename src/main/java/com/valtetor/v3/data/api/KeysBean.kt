/*
 * Pair of key strings, one per getKeys list entry.
 */
package com.valtetor.v3.data.api

data class KeysBean(val key1: String, val key2: String)
