package com.valtetor.v2code.utils.ktx

import android.content.Context

import java.io.File

/**
 * 获取文件存储路径
 */
object Storage {
    /**
     * 获取一个Context所对应应用外部文件存储路径目录
     * 对应App, 值通常是/sdcard/Android/data/<package_name>/files
     *
     * @param context 一个上下文
     * @param dirName 文件类型, 指定了该值, 就会返回这个值所对应的子目录
     * 系统内定义了如下的值:
     *
     * * DIRECTORY_MUSIC
     * * DIRECTORY_PODCASTS
     * * DIRECTORY_RINGTONES
     * * DIRECTORY_ALARMS
     * * DIRECTORY_NOTIFICATIONS
     * * DIRECTORY_PICTURES
     * * DIRECTORY_MOVIES
     * * DIRECTORY_DOWNLOADS
     * * DIRECTORY_DCIM
     * * DIRECTORY_DOCUMENTS
     *
     * 但你也可以传入其它值, 如: mydir
     *
     * @return 外部存储可用时返回外部目录, 否则返回内部文件目录(或其子目录)
     */
    @JvmStatic
    @JvmOverloads
    fun getFileDir(context: Context, dirName: String? = null): File {
        // Null when external storage is unavailable. With dirName null, this is the base files
        // directory, not a subdirectory.
        val dir = context.getExternalFilesDir(dirName)
        // The fallback subdirectory is only a path and is not created here, so callers must create
        // it before writing.
        return dir ?: if (dirName == null) context.filesDir else File(context.filesDir, dirName)
    }

    /**
     * 获取一个外部缓存目录
     * 对应App, 值通常是/sdcard/Android/data/<package_name>/cache
     *
     * @param context 一个上下文
     * @param dirName 如果传入, 就返回这个目录的子目录
     * @return 外部存储可用时返回外部缓存目录, 否则返回内部缓存目录(或其子目录)
     */
    @JvmStatic
    @JvmOverloads
    fun getCacheDir(context: Context, dirName: String? = null): File {
        //返回外部目录, 如果外部存储不可以用, 就返回内部存储目录
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        // The subdirectory is only a path; it is never created here, so call mkdirs before
        // writing.
        return if (dirName != null) File(cacheDir, dirName) else cacheDir
    }

}
