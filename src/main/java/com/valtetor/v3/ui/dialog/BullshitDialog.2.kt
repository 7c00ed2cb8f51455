package com.valtetor.v3.ui.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.valtetor.printer.R
import com.valtetor.printer.databinding.DialogSimpleBinding
import com.valtetor.util.ResourceId
import com.valtetor.v2code.utils.dsl.setTextId
import com.kongzue.dialog.v3.CustomDialog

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
    // Only an AppCompatActivity gets a dialog; any other FragmentActivity throws here.
    if (this !is AppCompatActivity) {
        throw Exception("$this 一定要是AppCompatActivity")
    }

    return CustomDialog.build(this, R.layout.dialog_simple, object : CustomDialog.OnBindView() {
        override fun onBind(dialog: CustomDialog, v: View) {
            // bind returns null unless the layout root is <layout>, so a plain layout fails on
            // first bind.
            val binding = DataBindingUtil.bind<DialogSimpleBinding>(v)
                ?: throw Exception("布局根标签需要是<layout>")
            binding.message.text = message

            // PROMPT alone shows the input; ALERT alone hides cancel.
            binding.input.visibility = if (type == DialogType.PROMPT) View.VISIBLE else View.GONE
            binding.cancel.visibility = if (type == DialogType.ALERT) View.GONE else View.VISIBLE

            // A label changes only when ResourceId accepts its id; otherwise the layout's text
            // stays.
            if (ResourceId.isValid(okTextId)) binding.ok.setTextId(okTextId)
            if (ResourceId.isValid(cancelTextId)) binding.cancel.setTextId(cancelTextId)
            if (defaultValue != null) {
                binding.input.setText(defaultValue)
            }

            binding.ok.setOnClickListener {
                // A null input text reaches onOk as an empty string.
                val text = binding.input.text
                // onOk returns true to keep the dialog open
                val notHandled = !onOk(text ?: "")
                if (notHandled) {
                    dialog.doDismiss()
                }
            }
            binding.cancel.setOnClickListener {
                // The dialog is dismissed before onCancel runs.
                dialog.doDismiss()
                onCancel()
            }
        }
    })
}
