/*
 * Copies one stream fully into another, then closes both even if copying throws, returning the
 * byte count.
 */
package com.valtetor.v2code.utils.ktx

import java.io.InputStream
import java.io.OutputStream

object IO {
    inline fun copyAutoClose(input: InputStream, output: OutputStream) =
        input.use {
            output.use {
                input.copyTo(output)
            }
        }
}
