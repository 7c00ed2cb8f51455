/*
 * Backs the VirtualFile interface with a java.io.File: each call delegates to the wrapped file,
 * and child() only builds a path beneath it without touching the disk.
 */
package com.valtetor.v2code.utils.ktx

import android.net.Uri
import java.io.File
import java.io.InputStream

class DiskFile(val file: File) : VirtualFile {
    constructor(path: String) : this(File(path))

    override fun inputStream(): InputStream = file.inputStream()

    /**
     * Null when the file is not a directory or cannot be listed.
     */
    override fun list(): Array<String>? = file.list()

    override fun child(name: String): VirtualFile = DiskFile(File(file, name))

    override val name: String get() = file.name

    override fun toString(): String {
        return "DiskFile(file=$file)"
    }

    override fun toUrl(): String = Uri.fromFile(file).toString()

    override fun exists(): Boolean  = file.exists()
}
