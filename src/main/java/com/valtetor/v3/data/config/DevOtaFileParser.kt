/*
 * Maps .bin file names laid out as className_name_code[.type].bin to VersionFile records, and
 * builds such names from version info. The base parser only reads. The companion presets each fix
 * one className and type, so every preset accepts only its own kind of file and writes names in
 * the layout it reads.
 */
package com.valtetor.v3.data.config

import com.valtetor.v2code.utils.StringUtil
import com.valtetor.v2code.utils.ktx.VirtualFile
import com.valtetor.v3.data.api.ConfigBean
import java.util.regex.Pattern

open class DevOtaFileParser : FileNameFileParser(Pattern.compile(REGEX)) {

    /**
     * The base parser cannot build names; only the presets can.
     */
    override fun generateFileName(info: ConfigBean.VersionInfo<String>): String {
        throw UnsupportedOperationException("not impl")
    }

    override fun parse(file: VirtualFile): VersionFile? {
        // A name that doesn't match the regex yields null; groups 1 to 4 are className, name, code
        // and the optional type.
        val ss = StringUtil.groups(file.name, fileNameRegex) ?: return null
        val className = ss[1] ?: return null
        val name = ss[2]
        // A code that is not numeric or overflows Int makes the file unparseable.
        val code = ss[3].toIntOrNull() ?: return null
        return VersionFile(file, code, name, className, ss[4])
    }

    companion object {
        private const val EXT_NAME = "bin"

        // <className>_<name>_<code>[.<type>].bin
        private const val REGEX = """^([\w.]+)_(.*)_(\d+)(?:.(\w+))?.$EXT_NAME$"""

        @JvmField
        val PARSER_S1: DevOtaFileParser = object : DevOtaFileParserWithCondition("1.0") {
            override fun generateFileName(info: ConfigBean.VersionInfo<String>): String {
                return if (info.version.contains('_')) {
                    "${info.version}_${info.code}.bin"
                } else {
                    super.generateFileName(info)
                }
            }
        }

        @JvmField
        val PARSER_S1_PRINT_DATA: DevOtaFileParser = DevOtaFileParserWithCondition("1.0", VersionFile.TYPE_PRINT)

        @JvmField
        val PARSER_S1_PLUS: DevOtaFileParser = DevOtaFileParserWithCondition("1.1")

        @JvmField
        val PARSER_S1_PLUS_PRINT_DATA: DevOtaFileParser = DevOtaFileParserWithCondition("1.1", VersionFile.TYPE_PRINT)

        @JvmField
        val PARSER_P1: DevOtaFileParser = DevOtaFileParserWithCondition("2.0")

        @JvmField
        val PARSER_P1_MAIN_BOARD: DevOtaFileParser = DevOtaFileParserWithCondition("2.0", VersionFile.TYPE_MAIN_BOARD)

        @JvmField
        val PARSER_P1_PRINT_DATA: DevOtaFileParser = DevOtaFileParserWithCondition("2.0", VersionFile.TYPE_PRINT)

        private open class DevOtaFileParserWithCondition(
            val className: String,
            val type: String? = null,
        ) : DevOtaFileParser() {
            override fun parse(file: VirtualFile): VersionFile? {
                // A file passes only if both className and type equal this preset's. With type
                // null, only untyped files pass, so "2.0_v3_15.mb.bin" fits PARSER_P1_MAIN_BOARD
                // but not PARSER_P1.
                return super.parse(file)?.takeIf {
                    it.className == className && it.type == type
                }
            }

            override fun generateFileName(info: ConfigBean.VersionInfo<String>): String {
                // For example, className "2.0", type "mb", version "v3" and code 15 give
                // "2.0_v3_15.mb.bin".
                return "${className}_${info.version}_${info.code}${type?.let { ".$it" }.orEmpty()}.bin"
            }
        }
    }
}
