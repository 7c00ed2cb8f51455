/*
 * Reads and writes print_param_<version>_<code>.jsonc file names as VersionFile records; one
 * lazily created instance is shared.
 */
package com.valtetor.v3.data.config

import com.valtetor.v2code.utils.StringUtil
import com.valtetor.v2code.utils.ktx.VirtualFile
import com.valtetor.v3.data.api.ConfigBean
import java.util.regex.Pattern

class PrintParamConfigFileParser private constructor() : FileNameFileParser(
    Pattern.compile("""^${PREFIX}_(\w+)_(\d+)\.$EXT_NAME$""")
) {

    override fun generateFileName(info: ConfigBean.VersionInfo<String>): String {
        // For example, version "v2" with code 4 gives "print_param_v2_4.jsonc"; parse accepts only
        // word characters in the version part.
        return "${PREFIX}_${info.version}_${info.code}.$EXT_NAME"
    }

    override fun parse(file: VirtualFile): VersionFile? {
        val ss = StringUtil.groups(file.name, fileNameRegex) ?: return null
        val name = ss[1]
        // A code too large for Int makes the file unparseable; className and type keep their
        // defaults.
        val code = ss[2].toIntOrNull() ?: return null

        return VersionFile(file, code, name)
    }

    companion object {
        private const val PREFIX = "print_param"
        private const val EXT_NAME = "jsonc"

        val INSTANCE by lazy { PrintParamConfigFileParser() }
    }
}
