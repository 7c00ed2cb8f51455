/*
 * Pairs an Android Uri with a type string, with value equality.
 */
package com.valtetor.v3.data.glide

import android.net.Uri

data class ExternalUri(
    val type: String,
    val uri: Uri
)
