/*
 * Subclasses FileProvider unchanged and publishes its authority string as a constant.
 */
package com.valtetor.v3.cpnt

import androidx.core.content.FileProvider

class AppFileProvider : FileProvider() {
    companion object {
        const val AUTHORITY="com.selmedex.mprinter1.AppFileProvider"
    }
}
