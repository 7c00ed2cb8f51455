package com.valtetor.v2code.utils.ktx

import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.Okio
import okio.Sink
import okio.Source

/**
 * The defaults take the whole array. Okio copies the given range.
 */
fun byteStringOf(data: ByteArray, offset: Int = 0, byteCount: Int = data.size) = ByteString.of(data, offset, byteCount)

fun Source.buffer(): BufferedSource = Okio.buffer(this)

fun Sink.buffer(): BufferedSink = Okio.buffer(this)
