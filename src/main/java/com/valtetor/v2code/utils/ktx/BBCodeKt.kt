/*
 * Loads a formatted string resource and parses it into styled text, either after converting
 * BBCode-style tags to HTML or as HTML directly.
 */
@file:JvmName("BBCodeKt")

package com.valtetor.v2code.utils.ktx

import android.content.Context
import android.text.Html
import android.text.Spanned

fun Context.getBBCode(resId: Int, vararg args: String): Spanned {
    val bbcode = getString(resId, *args)
    val html = BBCode.convertBBCodeToHtmlString(bbcode)
    return Html.fromHtml(html)
}

/**
 * 【注意】如果资源中出现了[某个]HTML标签, 使用这个方法
 */
fun Context.getHtml(resId: Int, vararg args: String): Spanned {
    val html = getString(resId, *args)
    return Html.fromHtml(html)
}
