/*
 * Builds and shows simple message dialogs from a string resource id through a FragmentManager.
 * Each public builder fills a SimpleDialogFragment.Params with its own button and cancel settings.
 * It then passes that Params, the tag and the callback to createAndShow, which creates the
 * fragment, attaches the callback and shows it. JvmStatic and JvmOverloads let Java callers call
 * the builders without an instance and leave out trailing default arguments.
 */
package com.valtetor.v3.ui.dialog

import com.valtetor.v2code.utils.ktx.Text
import com.fentevik.motorcycle.widget.dialog.showOne
import androidx.fragment.app.FragmentManager
import kotlin.jvm.JvmStatic

object SimpleDialog {
    /**
     * The callback is assigned before showing, so it is in place when the fragment first appears.
     * A non-null tag goes through showOne; otherwise the fragment is shown with a null tag.
     */
    private fun createAndShow(
        params: SimpleDialogFragment.Params,
        fm: FragmentManager,
        tag: String? = null,
        onPositive: (CharSequence) -> Boolean
    ): SimpleDialogFragment {
        return params.create()
            .apply {
                onValueChangeBeforeCallback = onPositive
            }
            .apply {
                if (tag != null) showOne(fm, tag) else show(fm, null)
            }
    }

    @JvmStatic
    @JvmOverloads
    fun alert(
        fm: FragmentManager,
        messageId: Int,
        isCancelable: Boolean = true,
        tag: String? = null,
        positiveText: Text = Text.ok,
        onPositive: (CharSequence) -> Boolean = { false }
    ) {
        // Only a positive button is set, and the caller decides whether the dialog can be
        // cancelled.
        createAndShow(
            SimpleDialogFragment.Params(
                message = Text(id = messageId),
                positiveText = positiveText,
                cancelable = isCancelable
            ),
            fm,
            tag,
            onPositive
        )
    }

    @JvmStatic
    @JvmOverloads
    fun confirm(
        fm: FragmentManager,
        messageId: Int,
        tag: String? = null,
        onPositive: (CharSequence) -> Boolean = { false }
    ) {
        // No cancelable value is passed here, so the Params default applies, unlike alert and
        // prompt.
        createAndShow(
            SimpleDialogFragment.Params(
                message = Text(id = messageId),
                positiveText = Text.ok,
                negativeText = Text.cancel
            ),
            fm,
            tag,
            onPositive
        )
    }

    @JvmStatic
    @JvmOverloads
    fun prompt(
        fm: FragmentManager,
        messageId: Int,
        defaultValue: CharSequence = "",
        tag: String? = null,
        onPositive: (CharSequence) -> Boolean
    ) {
        // Cancelling is always turned off, and onPositive has no default, so Kotlin callers must
        // supply it.
        createAndShow(
            SimpleDialogFragment.Params(
                message = Text(id = messageId),
                positiveText = Text.ok,
                negativeText = Text.cancel,
                cancelable = false,
                defaultValue = defaultValue
            ),
            fm,
            tag,
            onPositive
        )
    }
}
