/*
 * Exception carrying a Text, built from a literal string or a string resource id, whose message is
 * resolved through App.appContext on every read and wrapped as "Text{...}".
 */
package com.valtetor.v2code.utils.ktx

import androidx.annotation.StringRes
import com.valtetor.v2code.App

open class ErrorMessage : Exception {
    constructor(text: Text, cause: Throwable? = null) : super(cause) {
        this.text = text
    }

    @JvmOverloads
    constructor(text: String, cause: Throwable? = null) : this(Text(text), cause)

    @JvmOverloads
    constructor(@StringRes textId: Int, cause: Throwable? = null) : this(Text(id = textId), cause)

    override val message: String
        get() {
            return "Text{${text.get(App.appContext)}}"
        }
    val text: Text

}
