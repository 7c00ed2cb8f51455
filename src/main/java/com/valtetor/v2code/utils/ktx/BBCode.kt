/*
 * Rewrites matched [tag]...[/tag] pairs into HTML tags, repeating passes until nothing matches so
 * nested tags get converted.
 */
package com.valtetor.v2code.utils.ktx

object BBCode {
    private val REGEX_TAG = """\[(\w+)](.*?)\[/\1]""".toRegex()

    fun convertBBCodeToHtmlString(bbcode: String): String {
        var replaceCount: Int
        var bbcode = bbcode
        // Example: "[b][i]x[/i][/b]" becomes "<b>[i]x[/i]</b>", then "<b><i>x</i></b>", then
        // stops.
        do {
            replaceCount = 0
            bbcode = bbcode.replace(REGEX_TAG) {
                replaceCount ++
                val tagName = it.groupValues[1]
                "<$tagName>${it.groupValues[2]}</$tagName>"
            }
        } while (replaceCount != 0)
        return bbcode
    }
}
