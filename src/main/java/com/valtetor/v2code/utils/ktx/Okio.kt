/*
 * Thin Okio shortcuts: a ByteString from a byte range, defaulting to the whole array, and buffered
 * wrappers for a Source or Sink.
 */
package com.valtetor.v2code.utils.ktx

import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString.Companion.toByteString
import okio.Sink
import okio.Source
import okio.buffer as okioBuffer

fun byteStringOf(data: ByteArray, offset: Int = 0, byteCount: Int = data.size) = data.toByteString(offset, byteCount)

fun Source.buffer(): BufferedSource = okioBuffer()

fun Sink.buffer(): BufferedSink = okioBuffer()
