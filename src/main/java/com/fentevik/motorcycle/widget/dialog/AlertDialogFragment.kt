/*
 * Builds an AppCompat AlertDialog inside a DialogFragment from a Parcelable Params object. Callers
 * set up Params with its chaining setters and call create(), which stores it in the fragment
 * arguments. onCreate reads it back, and onCreateDialog builds the dialog from it. Button, item,
 * dismiss and cancel callbacks come from listeners set on the fragment. When parentAsListener is
 * set, they fall back to the parent fragment or the activity.
 */
package com.fentevik.motorcycle.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v3.widget.dialog.AbstractAlertDialogFragment

class AlertDialogFragment : AbstractAlertDialogFragment<AlertDialogFragment.Params>() {

    /**
     * Used for plain and single-choice item lists. When it is null, the parent listener cast to
     * OnClickListener is used instead.
     */
    var onItemClickListener: DialogInterface.OnClickListener? = null

    /**
     * Consulted only when Params.checkedItems is set. When it is null, the parent is used if it
     * implements OnMultiChoiceClickListener.
     */
    var onMultiChoiceClickListener: DialogInterface.OnMultiChoiceClickListener? = null

    /**
     * Evaluated on every read. It is null unless parentAsListener is set; otherwise it is the
     * parent fragment, or the activity when there is none. Each caller casts it to the interface
     * it needs, so a parent lacking that interface gets no callback.
     */
    private val parentListener: Any?
        get() = when {
            params.parentAsListener -> parentFragment ?: activity
            else -> null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments lack "params", so the fragment must come from Params.create().
        // setStyle runs here, before onCreateDialog, so the style and theme apply to the dialog.
        arguments?.getParcelable<Params>("params")
            ?.run {
                params = this
                setStyle(style, themeId)
                this@AlertDialogFragment.retainInstance = params.retainInstance
            } ?: throw IllegalArgumentException("必须传入params参数")
    }

    /**
     * The parent listener is cast once and shared by all three buttons and the plain or
     * single-choice list. A listener set on the fragment for a given button takes precedence over
     * it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = parentListener.let { listener ->
        val listener = listener as? DialogInterface.OnClickListener

        // context!! throws if the fragment is detached. A null Text leaves that title, message or
        // button text null.
        AlertDialog.Builder(context!!, theme)
            .setTitle(params.title?.get(context!!))
            .setMessage(params.message?.get(context!!))
            .setView(params.viewLayoutId)
            .setIcon(params.iconId)
            .setPositiveButton(
                params.positiveText?.get(context!!),
                onPositiveClickListener ?: listener
            )
            .setNeutralButton(
                params.neutralText?.get(context!!),
                onNeutralClickListener ?: listener
            )
            .setNegativeButton(
                params.negativeText?.get(context!!),
                onNegativeClickListener ?: listener
            )
            .apply {
                // Null items means no list. Non-null checkedItems gives a multi-choice list.
                // Otherwise a non-null checkedItem gives a single-choice list, and otherwise a
                // plain list is shown. For example, items [A, B] with checkedItem 1 shows a
                // single-choice list with B preselected.
                params.items?.let { items ->
                    params.checkedItems?.let { checkedItems ->
                        setMultiChoiceItems(
                            items,
                            checkedItems,
                            onMultiChoiceClickListener ?: parentListener as? DialogInterface.OnMultiChoiceClickListener
                        )
                    }
                        ?: params.checkedItem?.let { checkedItem ->
                            setSingleChoiceItems(
                                items,
                                checkedItem,
                                onItemClickListener ?: listener
                            )
                        }
                        ?: setItems(items, onItemClickListener ?: listener)
                }
            }.create()
    }

    /**
     * Base handling runs first, then the fragment's own dismiss listener, or the parent if it
     * implements OnDismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (onDismissListener ?: parentListener as? DialogInterface.OnDismissListener)
            ?.onDismiss(dialog)
    }

    /**
     * Same order as onDismiss, with OnCancelListener as the parent fallback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (onCancelListener ?: parentListener as? DialogInterface.OnCancelListener)
            ?.onCancel(dialog)
    }

    class Params(
        override var title: Text? = null,
        override var message: Text? = null,
        override var positiveText: Text? = null,
        override var neutralText: Text? = null,
        override var negativeText: Text? = null,
        var items: Array<CharSequence>? = null,
        var checkedItems: BooleanArray? = null,
        var checkedItem: Int? = null,
        var style: Int = DialogFragment.STYLE_NORMAL,
        var themeId: Int = 0,

        override var cancelable: Boolean = true,
        var parentAsListener: Boolean = false,
        var retainInstance: Boolean = true,
        var viewLayoutId: Int = 0,
        var iconId: Int = 0
    ) : AbstractAlertDialogFragment.Params, Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Each nullable field is preceded by a 1 or 0 presence flag, and booleans are written as 1
         * or 0. For example, a null title and a set message write 0, then 1 followed by the
         * message's data. Fields carry no names, so this order must match createFromParcel
         * exactly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                title?.run {
                    writeInt(1)
                    writeToParcel(this@apply, 0)
                } ?: writeInt(0)
                message?.run {
                    writeInt(1)
                    writeToParcel(this@apply, 0)
                } ?: writeInt(0)
                positiveText?.run {
                    writeInt(1)
                    writeToParcel(this@apply, 0)
                } ?: writeInt(0)
                neutralText?.run {
                    writeInt(1)
                    writeToParcel(this@apply, 0)
                } ?: writeInt(0)
                negativeText?.run {
                    writeInt(1)
                    writeToParcel(this@apply, 0)
                } ?: writeInt(0)
                // The count is written before the elements, so the reader knows how many
                // CharSequences to read back.
                items?.run {
                    writeInt(1)
                    size.let { length ->
                        writeInt(length)
                        forEach { item ->
                            TextUtils.writeToParcel(item, this@apply, 0)
                        }
                    }
                } ?: writeInt(0)
                // Android Parcel records a null array as length -1, and createBooleanArray turns
                // that back into null, so no separate flag is needed here.
                writeBooleanArray(checkedItems)
                checkedItem?.run {
                    writeInt(1)
                    writeInt(this)
                } ?: writeInt(0)
                writeInt(style)
                writeInt(themeId)
                writeInt(if (cancelable) 1 else 0)
                writeInt(if (parentAsListener) 1 else 0)
                writeInt(if (retainInstance) 1 else 0)
                writeInt(viewLayoutId)
                writeInt(iconId)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Params> {
                // A zero flag yields null without reading any payload, which keeps later fields
                // aligned.
                override fun createFromParcel(source: Parcel) = source.run {
                    Params(
                        title = if (readInt() != 0) Text.CREATOR.createFromParcel(this) else null,
                        message = if (readInt() != 0) Text.CREATOR.createFromParcel(this) else null,
                        positiveText = if (readInt() != 0) Text.CREATOR.createFromParcel(this) else null,
                        neutralText = if (readInt() != 0) Text.CREATOR.createFromParcel(this) else null,
                        negativeText = if (readInt() != 0) Text.CREATOR.createFromParcel(this) else null,
                        items = if (readInt() != 0) {
                            Array<CharSequence>(readInt()) {
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this)
                            }
                        } else {
                            null
                        },
                        checkedItems = createBooleanArray(),
                        checkedItem = if (readInt() != 0) readInt() else null,
                        style = readInt(),
                        themeId = readInt(),
                        cancelable = readInt() != 0,
                        parentAsListener = readInt() != 0,
                        retainInstance = readInt() != 0,
                        viewLayoutId = readInt(),
                        iconId = readInt()
                    )
                }

                override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
            }
        }

        /**
         * Stores this instance under the "params" key that onCreate requires.
         */
        fun create(): AlertDialogFragment = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "params",
                    this@Params
                )
            }
        }

        /**
         * Each text setter wraps a string resource id in Text and returns this, so calls chain
         * before create().
         */
        fun setTitle(@StringRes titleId: Int): Params {
            title = Text(id = titleId)
            return this
        }

        fun setMessage(@StringRes messageId: Int): Params {
            message = Text(id = messageId)
            return this
        }

        fun setPositiveButton(@StringRes textId: Int): Params {
            positiveText = Text(id = textId)
            return this
        }

        fun setNeutralButton(@StringRes textId: Int): Params {
            neutralText = Text(id = textId)
            return this
        }

        fun setNegativeButton(@StringRes textId: Int): Params {
            negativeText = Text(id = textId)
            return this
        }

        /**
         * Makes the parent fragment, or else the activity, the fallback for every callback that
         * has no explicit listener.
         */
        fun setParentAsListenerEnabled(): Params {
            this.parentAsListener = true
            return this
        }

        fun setCancelable(cancelable: Boolean): Params {
            this.cancelable = cancelable
            return this
        }

        fun setView(id: Int): Params {
            this.viewLayoutId = id
            return this
        }
    }
}
