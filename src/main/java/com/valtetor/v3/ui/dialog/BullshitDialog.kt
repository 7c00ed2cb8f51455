/*
 * Deprecated dialog helpers built on the kongzue dialog library. prompt, confirm and every alert
 * overload pass through FragmentActivity.dialog, which inflates dialog_simple, shows or hides the
 * input and cancel views by DialogType, and wires the buttons to onOk and onCancel. The observe
 * functions watch LiveData, show a WaitDialog while the value is on, and store it in a
 * ValueContainer under a single shared key so a later off value can find and dismiss it. The
 * fragment overloads pass the fragment as the container and its view lifecycle owner, so
 * observation ends with the fragment's view.
 */
package com.valtetor.v3.ui.dialog

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.valtetor.printer.R
import com.valtetor.printer.databinding.DialogSimpleBinding
import com.valtetor.util.ResourceId
import com.valtetor.v2code.utils.dsl.setTextId
import com.valtetor.v2code.utils.ktx.FilterNullObserver
import com.valtetor.v2code.viewmodel.base.NoViewModel
import com.valtetor.v3.ui.base.BaseActivity
import com.valtetor.v3.ui.base.BaseFragment
import com.valtetor.v3.ui.base.ValueContainer
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

@Deprecated("没有处理销毁重建, 使用SimpleDialog替代")
object BullshitDialog {


	@Deprecated(
		message = "",
		replaceWith = ReplaceWith(
			expression = "SimpleDialog.prompt(context.supportFragmentManager," +
			" messageId, onOk)"
		)
	)
	@JvmStatic
	fun prompt(
		context: FragmentActivity,
		@StringRes messageId: Int,
		onOk: (text: CharSequence)->Boolean
	) {
		context.dialog(
			DialogType.PROMPT,
			context.getString(messageId),
			onOk
		).show()
	}

	@Deprecated(
		message = "",
		replaceWith = ReplaceWith(
			expression = "SimpleDialog.confirm(context.supportFragmentManager," +
					" messageId, onOk)"
		)
	)
	@JvmStatic
	fun confirm(
		context: FragmentActivity,
		@StringRes messageId: Int,
		onOk: (CharSequence) -> Boolean
	) {
		context.dialog(
			DialogType.CONFIRM,
			context.getString(messageId),
			onOk
		).show()
	}

	@Deprecated(
		message = "",
		replaceWith = ReplaceWith(
			expression = "SimpleDialog.alert(context.supportFragmentManager," +
					" messageId, onOk)"
		)
	)
	@JvmStatic
	fun alert(
		context: FragmentActivity,
		@StringRes messageId: Int,
		isCancelable: Boolean = true,
		onOk: (CharSequence) -> Boolean = { false }
	): BaseDialog {
		// The dialog is returned after show so callers can keep it and dismiss or change it later.
		val alert = context.dialog(
			DialogType.ALERT,
			context.getString(messageId),
			onOk
		).setCancelable(isCancelable)
		alert.show()
		return alert
	}

	@Deprecated(
		message = "",
		replaceWith = ReplaceWith(
			expression = "SimpleDialog.alert(context.supportFragmentManager," +
					" messageId, onOk)"
		)
	)
	@JvmStatic
	fun alert(
		context: FragmentActivity,
		@StringRes messageId: Int
	): BaseDialog {
		// These explicit overloads give Java callers the shorter signatures, since this alert has
		// no @JvmOverloads. The onOk they pass returns false, so OK just closes the dialog.
		return alert(
			context,
			messageId,
			true
		) { false }
	}

	@Deprecated(
		message = "",
		replaceWith = ReplaceWith(
			expression = "SimpleDialog.alert(context.supportFragmentManager," +
					" messageId, onOk)"
		)
	)
	@JvmStatic
	fun alert(
		context: FragmentActivity,
		@StringRes messageId: Int,
		isCancelable: Boolean
	): BaseDialog {
		return alert(
			context,
			messageId,
			isCancelable
		) { false }
	}

	/**
	 * Shared by observeLoadingText and observeLoading, so on the same container both read and
	 * replace one stored dialog.
	 */
	private const val KEY_DIALOG = "loading-dialog"

	@JvmOverloads
	@JvmStatic
	fun observeLoadingText(
		loadingText: MutableLiveData<NoViewModel.LoadingText>,
		context: BaseActivity,
		container: ValueContainer = context,
		lifecycleOwner: LifecycleOwner = context
	) {
		loadingText.observe(lifecycleOwner, FilterNullObserver<NoViewModel.LoadingText> {
			// A true value stores the newest WaitDialog in place of the previous reference. A
			// false value dismisses the stored dialog, or does nothing if none was stored.
			val iconDialog = container.getValue(KEY_DIALOG) as TipDialog?
			if (it.show) {
				container.setValue(KEY_DIALOG, WaitDialog.show(context, it.text))
			} else {
				iconDialog?.doDismiss()
			}

		})
	}

	fun observeLoadingText(
		loadingText: MutableLiveData<NoViewModel.LoadingText>,
		fgt: BaseFragment
	) {
		observeLoadingText(
			loadingText,
			fgt.baseActivity!!,
			fgt,
			fgt.viewLifecycleOwner
		)
	}

	@JvmOverloads
	fun observeLoading(
		loading: MutableLiveData<Boolean>,
		text: String,
		context: BaseActivity,
		container: ValueContainer = context,
		lifecycleOwner: LifecycleOwner = context
	) {
		// This is the same show-and-dismiss flow as observeLoadingText, but it uses the fixed text
		// passed in instead of text carried by the value.
		loading.observe(lifecycleOwner, FilterNullObserver<Boolean> {
			val iconDialog = container.getValue(KEY_DIALOG) as TipDialog?
			if (it) {
				container.setValue(KEY_DIALOG, WaitDialog.show(context, text))
			} else {
				iconDialog?.doDismiss()
			}

		})
	}

	fun observeLoading(
		loading: MutableLiveData<Boolean>,
		text: String,
		fgt: BaseFragment
	) {
		observeLoading(
			loading,
			text,
			fgt.baseActivity!!,
			fgt,
			fgt.viewLifecycleOwner
		)
	}
}

@Deprecated("尽量使用SimpleDialog替代")
fun FragmentActivity.dialog(
    type: DialogType = DialogType.CONFIRM,
    message: CharSequence,
    onOk: (CharSequence) -> Boolean = { false },
    okTextId: Int = -1,
    onCancel: () -> Unit = { },
    cancelTextId: Int = -1,
    defaultValue: CharSequence? = null
): CustomDialog {
    // Any FragmentActivity that is not an AppCompatActivity throws before a dialog is built.
    if (this !is AppCompatActivity) {
        throw Exception("$this 一定要是AppCompatActivity")
    }

    // Builds the dialog without showing it; every caller here calls show itself.
    return CustomDialog.build(this, R.layout.dialog_simple, object : CustomDialog.OnBindView {
        override fun onBind(dialog: CustomDialog, v: View) {
            val binding = DataBindingUtil.bind<DialogSimpleBinding>(v)
                ?: throw Exception("布局根标签需要是<layout>")
            binding.message.text = message

            // PROMPT shows the input and the cancel button. CONFIRM hides the input and keeps
            // cancel. ALERT hides both, leaving only OK.
            binding.input.visibility = if (type == DialogType.PROMPT) View.VISIBLE else View.GONE
            binding.cancel.visibility = if (type == DialogType.ALERT) View.GONE else View.VISIBLE

            // A custom label replaces the layout's default only when ResourceId.isValid accepts
            // the id.
            if (ResourceId.isValid(okTextId)) binding.ok.setTextId(okTextId)
            if (ResourceId.isValid(cancelTextId)) binding.cancel.setTextId(cancelTextId)
            if (defaultValue != null) {
                binding.input.setText(defaultValue)
            }

            binding.ok.setOnClickListener {
                // The text is read even for CONFIRM and ALERT, where the input is hidden. A null
                // text reaches onOk as an empty string.
                val text = binding.input.text
                // onOk returns true to keep the dialog open
                val notHandled = !onOk(text ?: "")
                if (notHandled) {
                    dialog.doDismiss()
                }
            }
            binding.cancel.setOnClickListener {
                // onCancel runs only from this button, not when the dialog is dismissed in some
                // other way.
                dialog.doDismiss()
                onCancel()
            }
        }
    })
}
