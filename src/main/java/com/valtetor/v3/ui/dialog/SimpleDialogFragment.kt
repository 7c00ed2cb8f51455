/*
 * Shows an alert-style dialog with a message, an optional text input, an OK button and an optional
 * cancel button, all configured from a parcelable Params object. Params.create() puts the params
 * into the fragment arguments, and onActivityCreated reads them back through the inherited params
 * property. onCreateView must run before onActivityCreated, because onActivityCreated uses the
 * binding it inflates.
 */
package com.valtetor.v3.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.DialogSimpleBinding
import com.valtetor.v2code.utils.ktx.Text
import com.valtetor.v3.widget.dialog.AbstractAlertDialogFragment
import kotlinx.android.parcel.Parcelize

class SimpleDialogFragment : AbstractAlertDialogFragment<SimpleDialogFragment.Params>() {

    @Parcelize
    class Params(
        /**
         * 未实现
         */
        @Deprecated("未实现")
        override var title: Text? = null,
        override var message: Text? = null,
        override var positiveText: Text? = null,
        /**
         * 未实现
         */
        @Deprecated("未实现")
        override var neutralText: Text? = null,
        override var negativeText: Text? = null,
        override var cancelable: Boolean = true,
        var defaultValue: CharSequence? = null
    ) : AbstractAlertDialogFragment.Params {

        /**
         * Builds a new fragment whose arguments hold this Params instance under the "params" key.
         */
        fun create() = SimpleDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("params", this@Params) }
        }
    }

    /**
     * When set, OK passes the input text to this callback and skips the positive listener. It is a
     * plain field and is not saved in the arguments.
     */
    var onValueChangeBeforeCallback: ((CharSequence) -> Boolean)? = null

    private lateinit var binding: DialogSimpleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment instance, and so its callback fields, across configuration changes.
        retainInstance = true
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeOverlay_Dialog_Simple)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_simple,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the fragment is not attached.
        val context = context!!

        params.message?.let {
            binding.message.text = it.get(context)
        }
        // The input is shown whenever defaultValue is non-null, even when it is an empty string.
        // The cancel button shows only when negativeText is set.
        binding.input.visibility = if (params.defaultValue == null) View.GONE else View.VISIBLE
        binding.cancel.visibility = if (params.negativeText == null) View.GONE else View.VISIBLE

        params.positiveText?.let {
            binding.ok.text = it.get(context)
        }
        params.negativeText?.let {
            binding.cancel.text = it.get(context)
        }
        params.defaultValue?.let {
            binding.input.setText(it)
        }

        binding.ok.setOnClickListener {
            // Copied to a local so the null check and the call use the same value. A null input
            // text is passed on as "".
            val callback = onValueChangeBeforeCallback
            if (callback != null) {
                // The dialog stays open only when the callback accepts the value change
                if (!callback(binding.input.text ?: "")) {
                    dismiss()
                }
            } else {
                // Runs only when no value callback is set.
                onPositiveClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                dismiss()
            }
        }

        binding.cancel.setOnClickListener {
            onNegativeClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            dismiss()
        }
    }
}
