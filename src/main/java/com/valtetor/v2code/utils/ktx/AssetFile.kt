/*
 * Wraps a path inside the APK assets as a VirtualFile. It reads, lists and checks that path
 * through the AssetManager, and builds children and a file URL by joining segments with '/'.
 */
package com.valtetor.v2code.utils.ktx

import android.content.res.AssetManager

import cn.selrora.util.RunTimeAssert

import com.valtetor.v2code.App

import java.io.IOException
import java.io.InputStream

import kotlin.io.use

/**
 * @param path "mips/a.mp3", 相对于根目录(不以/开头)
 *              不能以/结尾
 *
 *  【坑】file:///android_asset/mips/a.mp3是不带/的
 *  • 在某些版本的系统上, 以/结尾的asset目录, list()不出文件...当然open是没问题的
 *
 */
open class AssetFile @JvmOverloads constructor(val path: String,
                private val am: AssetManager = App.appContext.assets
) : VirtualFile {

    init {
        // A trailing '/' would also make child() build paths like "a//b".
        RunTimeAssert.assertTrue(!path.endsWith("/"),
            "在某些版本的系统上, 以/结尾的asset目录, list()不出文件..., 应该避免")
    }

    override fun inputStream(): InputStream {
        return am.open(path)
    }

    override fun list(): Array<String>? {
        return am.list(path)
    }

    override fun child(name: String): VirtualFile {
        return AssetFile("$path/$name", am)
    }

    /**
     * For "mips/a.mp3" this is "a.mp3"; a path with no '/' returns itself.
     */
    override val name: String
        get() {
            return path.split('/').last()
        }

    override fun toString(): String {
        return "AssetFile(path='$path')"
    }

    override fun toUrl(): String {
        return "file:///android_asset/$path"
    }

    /**
     * Existence is probed by opening the stream and closing it at once; any IOException counts as
     * missing.
     */
    override fun exists(): Boolean {
        try {
            am.open(path).use { return true }
        } catch (e: IOException) {
            return false
        }
    }
}
