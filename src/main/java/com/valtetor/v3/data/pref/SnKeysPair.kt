/*
 * Pairs an sn string with a KeysBean; GlobalPrefManager stores one as JSON.
 */
package com.valtetor.v3.data.pref

import com.valtetor.v3.data.api.KeysBean

data class SnKeysPair(
    val sn: String,
    val keys: KeysBean
)
