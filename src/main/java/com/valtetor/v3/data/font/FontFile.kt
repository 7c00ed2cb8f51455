/*
 * Describes fonts bundled in the app's "fonts" asset folder. Each font is read from a file name
 * such as "3_Serif_Song.ttf", which gives id 3, enName "Serif" and zhName "Song". The list is
 * built once, cached and sorted by that number, and getText picks the name for the current
 * language.
 */
package com.valtetor.v3.data.font

import android.content.Context
import com.valtetor.printer.R
import com.valtetor.v2code.utils.I18nSupportable
import com.valtetor.v2code.utils.StringUtil
import com.valtetor.v2code.utils.ktx.AssetFile
import com.valtetor.v2code.utils.ktx.VirtualFile
import java.util.regex.Pattern

data class FontFile(
    val file: VirtualFile,
    val id: Int,
    val enName: String,
    val zhName: String?,
    val order: Int
) : I18nSupportable {
    override fun getText(context: Context): CharSequence {
        // The Chinese name is used only when it exists and the R.string.lang resource is "zh" or
        // "zh-tw".
        return if (zhName != null && context.getString(R.string.lang).let { it == "zh" || it == "zh-tw" })
            zhName
        else
            enName
    }

    companion object {
        private const val DIR = "fonts"
        /**
         * Stays null until the first call, and is read and written only inside
         * synchronized(FontFile).
         */
        private var fontFiles: List<FontFile>? = null
        private val REGEX_NAME = Pattern.compile("^(\\d+)_(.+?)(_(.+))?\\.(\\w+)$")
        fun getFontFiles(context: Context): List<FontFile> {
            synchronized(FontFile) {
                if (fontFiles == null) {
                    val assets = context.assets
                    val dir = AssetFile(DIR, assets)
                    val children = dir.list().orEmpty().mapNotNull { name ->
                        parse(dir.child(name))
                    }
                    fontFiles = children.sortedBy { it.order }
                }
                return fontFiles!!
            }
        }

        fun parse(file: VirtualFile): FontFile? {
            // Names that do not match the pattern are skipped by mapNotNull, and a numeric prefix
            // too large for an Int throws from toInt.
            val groups = StringUtil.groups(file.name, REGEX_NAME) ?: return null
            val id = groups[1].toInt()
            return FontFile(file, id, groups[2], groups[4], id)
        }
    }
}
