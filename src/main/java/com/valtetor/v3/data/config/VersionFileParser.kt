/*
 * Converts a file into a VersionFile, returning null when the file doesn't match.
 */
package com.valtetor.v3.data.config

import com.valtetor.v2code.utils.ktx.VirtualFile

interface VersionFileParser {
    fun parse(file: VirtualFile): VersionFile?
}
