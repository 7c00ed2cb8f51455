/*
 * Lets files from different sources be read through one interface: existence, child names, child
 * lookup, a URL form, and an input stream that may throw FileNotFoundException.
 */
package com.valtetor.v2code.utils.ktx

import java.io.FileNotFoundException
import java.io.InputStream

/**
 * 对文件的统一抽象, 使不同来源的文件可以用同一接口访问
 */
interface VirtualFile {
    fun exists():Boolean

    fun list():Array<String>?

    fun child(name: String):VirtualFile

    val name: String

    /**
     * 将此虚拟文件转为URL
     */
    fun toUrl():String

    /**
     * 打开此虚拟文件的输入流
     */
    @Throws(FileNotFoundException::class)
    fun inputStream(): InputStream
}
