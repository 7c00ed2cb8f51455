/*
 * Gathers stateless extension helpers for files, hashing, lists, byte conversion, strings, bit
 * flags and reflection, each usable on its own. digest(File) opens and closes the stream and
 * delegates to digest(InputStream), and the deprecated helpers name their replacements.
 */
@file:JvmName("JdkKt")

package com.valtetor.v2code.utils.ktx

import com.selmedex.wifilib.comm.util.ByteUtil
import java.io.File
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Locale
import java.util.Optional
import kotlin.math.roundToInt

// 扩展Kotlin标准类库，Java标准库和第三方库

fun File.ensureDirExists(): Boolean = exists() || mkdirs()

/**
 * Deletes the file after block, also when block throws; the result of delete is ignored.
 */
inline fun File.use(block: (File) -> Unit) {
    try {
        block(this)
    } finally {
        delete()
    }
}

/**
 * 删除所有文件夹更内层的文件夹，文件，也就是递归删除
 */
@Deprecated(
    "kotlin-stdlib中已经实现了这个方法",
    ReplaceWith("this.deleteRecursively()")
)
fun File.deleteAll() {
    if (!exists()) return
    if (isDirectory) {
        listFiles().forEach {
            it.deleteAll()
        }
    }
    delete()
}

fun fileOf(parent: File, child: String) = File(parent, child)

/**
 * 构建path，一次性创建到底
 */
fun fileOf(parent: File, vararg children: String): File {
    // Each child is resolved against the path built so far, so fileOf(root, "a", "b") is root/a/b;
    // nothing is created on disk.
    var p = parent
    children.forEach { child ->
        p = File(p, child)
    }
    return p
}

fun File.child(name: String) = File(this, name)

/**
 * Hashes in 8 KB chunks until read returns -1, then finishes and resets the digest; the stream is
 * left open for the caller to close.
 */
fun MessageDigest.digest(input: InputStream): ByteArray {
    val buffer = ByteArray(8192)
    var read: Int
    while ((input.read(buffer)).also { read = it } > 0) {
        update(buffer, 0, read)
    }
    return digest()
}

fun MessageDigest.digest(file: File): ByteArray {
    return file.inputStream().use { inputStream ->
        this@digest.digest(inputStream)
    }
}

/**
 * Walks from size - 1 down to 0, so action may remove the current element without any element
 * being skipped.
 */
inline fun <T> List<T>.forEachReversedIndexed(action: (index: Int, T) -> Unit) {
    var index = size
    while (--index >= 0) {
        action(index, get(index))
    }
}

fun <T> List<T>.secondOrNull() = if (1 < size) get(1) else null
/**
 * On [a, b, c] this gives b, and on [a] it gives null.
 */
fun <T> List<T>.penultOrNull() = (size - 2).takeIf { it >= 0 }?.let { get(it) }

fun Long.toByteArray(order: ByteOrder = ByteOrder.BIG_ENDIAN) =
    ByteBuffer.allocate(8).order(order).putLong(this).array()

fun Int.toByteArray(order: ByteOrder = ByteOrder.BIG_ENDIAN) =
    ByteBuffer.allocate(4).order(order).putInt(this).array()

fun Double.toByteArray(order: ByteOrder = ByteOrder.BIG_ENDIAN) =
    ByteBuffer.allocate(8).order(order).putDouble(this).array()

/**
 * Locale.US keeps a dot as the decimal point, so 3.14159f gives "3.14".
 */
fun Float.toFixed(digits: Int = 2) = String.format(Locale.US, "%.${digits}f", this)

/**
 * 就是ascii码的范围
 */
fun Char.isAscii() = this.code >= 0 && this.code <= 127

/**
 * 遍历CharSequence的每个Code Point, Code Point是能显示的字符的单位, 一个Code Point可能占1到2个Char
 */
fun CharSequence.forEachCodePointRange(block: (start: Int, size: Int) -> Unit) {
    // p always points past the char just read. A high surrogate followed by a low one is reported
    // as one range of size 2, and any other char, even an unpaired surrogate, as size 1. For "a"
    // followed by one emoji the calls are (0, 1) then (1, 2).
    var p = 0
    while (p < this.length) {
        val char = this[p++]
        if (char.isHighSurrogate() && p < this.length) {
            if (this[p].isLowSurrogate()) {
                p++
                block(p - 2, 2)
            } else {
                block(p - 1, 1)
            }
        } else {
            block(p - 1, 1)
        }
    }
}

/**
 * Pulls the end back one char when it would split a surrogate pair: for "a", an emoji, then "b",
 * the range (0, 2) yields "a".
 */
fun String.substringPreventBreakCodePoint(startIndex: Int, endIndex: Int) = run {
    val endIndex = if (endIndex - startIndex > 0 && this[endIndex - 1].isHighSurrogate()) {
        endIndex - 1
    } else {
        endIndex
    }
    substring(startIndex, endIndex)
}

/**
 * Catches every Throwable and prints it, so a null result may also mean that block itself returned
 * null.
 */
inline fun <R> runCatchingOrNull(block: () -> R): R? {
    return try {
        block()
    } catch (t: Throwable) {
        t.printStackTrace()
        null
    }
}

/**
 * Maps 2k + 1 to k, rounds, then maps back: 4.0 gives round(1.5) = 2, then 5; 3.2 gives round(1.1)
 * = 1, then 3.
 */
fun Double.roundToOddInt() = ((this - 1) / 2).roundToInt() * 2 + 1

inline fun AutoCloseable.closeSafely() {
    try {
        close()
    } catch (e: Exception) {
        e.logOneLine()
    }
}

fun ThrowableAsException(e: Throwable) = e as? Exception ?: Exception("ThrowableAsException", e)

/**
 * Removes only the first match; returning from inside the loop means the shifted list is never
 * iterated again.
 */
inline fun <T> MutableList<T>.removeIfOrNull(predicate: (T) -> Boolean): T? {
    this.forEachIndexed { index, item ->
        if (predicate(item)) {
            return removeAt(index)
        }
    }
    return null
}

fun Byte.toHexString(): String = ByteUtil.toHexString(this)
fun ByteArray.toHexString(): String = ByteUtil.toHexString(this)

operator fun <T> Optional<T>.component1(): T = orElse(null)

/**
 * Each method call on the proxy returns that method's defaultValue, so every element reads as its
 * declared default.
 */
inline fun <reified A : Annotation> newAnnotationInstance(): A {
    return Proxy.newProxyInstance(
        A::class.java.classLoader,
        arrayOf(A::class.java),
        object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
                return method.defaultValue
            }
        }) as A
}

inline fun <reified T : Annotation> Method.getAnnotationTyped() = this.getAnnotation(T::class.java)

val Double.Companion.SIZE_BYTES get() = Double.SIZE_BYTES
val Float.Companion.SIZE_BYTES get() = Float.SIZE_BYTES

@Deprecated(
    message = "只能针对一个bit为1的flag",
    replaceWith = ReplaceWith("this.hasFlags(flag)")
)
fun Int.hasFlag(flag: Int) = this and flag != 0

/**
 * index 0 => 0b0001
 * index 1 => 0b0010
 * index 2 => 0b0100
 */
fun Int.hasFlagInIndex(index: Int): Boolean =
    this and (1 shl index) != 0

/**
 * All bits of flags must be set: 0b0110.hasFlags(0b0110) is true, 0b0100.hasFlags(0b0110) is
 * false, and flags 0 always passes.
 */
fun Int.hasFlags(flags: Int): Boolean = this.and(flags) == flags

@Deprecated(
    message = "和Kotlin的Nothing名字重复了",
    replaceWith = ReplaceWith("pass()")
)
fun nothing() {
}

@Deprecated(
    message = "和Kotlin的Nothing名字重复了",
    replaceWith = ReplaceWith("pass(it)")
)
fun <T> nothing(it: T) {
}

fun pass() {
}

fun <T> pass(@Suppress("UNUSED_PARAMETER") it: T) {
}

/**
 * Masks off sign extension: byte -1 gives 255, and Int -1 gives 4294967295.
 */
fun Byte.toUnsigned() = toInt() and 0xff
fun Short.toUnsigned() = toInt() and 0xffff
fun Int.toUnsigned() = toLong() and 0xffffffffL
