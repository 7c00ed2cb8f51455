/*
 * Parsers that match file names against a regex and can build names in the same layout.
 */
package com.valtetor.v3.data.config

import com.valtetor.v3.data.api.ConfigBean
import java.util.regex.Pattern

abstract class FileNameFileParser(protected val fileNameRegex: Pattern) : VersionFileParser {
    abstract fun generateFileName(info: ConfigBean.VersionInfo<String>): String
}
