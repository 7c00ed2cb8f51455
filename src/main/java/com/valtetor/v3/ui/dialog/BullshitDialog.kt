package com.valtetor.v3.ui.dialog

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.valtetor.v2code.utils.ktx.FilterNullObserver
import com.valtetor.v2code.viewmodel.base.NoViewModel
import com.valtetor.v3.ui.base.BaseActivity
import com.valtetor.v3.ui.base.BaseFragment
import com.valtetor.v3.ui.base.ValueContainer
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

/**
 * Deprecated because it does not survive destroy and recreate; SimpleDialog replaces it.
 */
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
		dialog(
			context,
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
		dialog(context,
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
		// Cancelable is set before show, and the dialog is returned so the caller can dismiss it.
		val alert = dialog(
			context,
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
	 * Shared by observeLoadingText and observeLoading, so both store and dismiss the same dialog
	 * in a container.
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
			// The container keeps the shown dialog so a later hide event can dismiss it; a hide
			// with nothing stored does nothing.
			val iconDialog = container.getValue(KEY_DIALOG) as TipDialog?
			if (it.show) {
				container.setValue(KEY_DIALOG, WaitDialog.show(context, it.text))
			} else {
				iconDialog?.doDismiss()
			}

		})
	}

	/**
	 * Uses the fragment's view lifecycle, so it must be called while the view exists, and
	 * baseActivity must not be null.
	 */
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
