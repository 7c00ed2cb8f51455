/*
 * Starts an activity for a result under a fresh request code from a shared generator. The callback
 * is registered on the host's dispatcher before the launch, so the result can be routed back to
 * that callback.
 */
@file:JvmName("OnActivityResultDispatcherKt")

package com.valtetor.v3.ui.base

import android.content.Intent
import android.os.Bundle
import cn.selrora.util.IntGenerator

private var requestCodeGenerator = IntGenerator(10000, 20000)

fun <HOST> HOST.startActivity4Result(
    intent: Intent,
    options: Bundle? = null,
    onResult: (resultCode: Int, data: Intent?) -> Unit
) where HOST : OnActivityResultDispatcherOwner, HOST : StartActivityForResultMethodInterface {
    val requestCode = requestCodeGenerator.generate()
    onActivityResultDispatcher.once(requestCode, onResult)
    startActivityForResult(intent, requestCode, options)
}
