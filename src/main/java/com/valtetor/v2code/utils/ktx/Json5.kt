/*
 * Converts JSON5-like text to JSON in three regex passes: block comments, then line comments, then
 * trailing commas. Comments are removed first so that none can sit between a comma and its
 * bracket.
 */
package com.valtetor.v2code.utils.ktx

/**
 * 简单, 初级的json5到json的转换方式
 * 支持使用//和/**/进行多行和单行注释
 * 支持最后一个key, value的尾随逗号
 */
object Json5 {
    fun convertJson5ToJson(json5: String): String =
        json5.removeMultiComment().removeSingleComment().removeComma()

    private val REGEX_MULTI_COMMENT = Regex("/\\*.*?\\*/", RegexOption.DOT_MATCHES_ALL)
    private fun String.removeMultiComment() =
        this.replace(REGEX_MULTI_COMMENT, "")

    private val REGEX_SINGLE_COMMENT = Regex("^(.*?)//.*$")
    private fun String.removeSingleComment(): String =
        this.lineSequence().map {
            it.replace(REGEX_SINGLE_COMMENT, "$1")
        }.joinToString("\n")

    /**
     * \s also spans newlines, so {"a":1,\n} becomes {"a":1}.
     */
    private val REGEX_COMMA = Regex(",\\s*([]}])")
    private fun String.removeComma(): String = this.replace(REGEX_COMMA, "$1")
}
