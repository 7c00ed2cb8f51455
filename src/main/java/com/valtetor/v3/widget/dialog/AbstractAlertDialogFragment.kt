/*
 * A base dialog fragment that reads its settings from a Parcelable Params stored in the fragment
 * arguments and applies its cancelable flag. It forwards dismiss and cancel events to optional
 * listeners. Callers must put the Params under ARG_PARAMS before creation, or onCreate throws.
 * Once the activity exists, a task posted to the dialog window copies the activity's fullscreen
 * state onto the dialog.
 */
package com.valtetor.v3.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialogFragment
import com.valtetor.v2code.utils.ktx.SystemUi
import com.valtetor.v2code.utils.ktx.Text

/**
 * 通用弹框基类<br/>
 *
 * 内部使用Params传递相关参数
 */
abstract class AbstractAlertDialogFragment<PARAMS : AbstractAlertDialogFragment.Params> : AppCompatDialogFragment() {

    /**
     * 封装一些基本参数<br/>
     *
     */
    interface Params : Parcelable {
        var title: Text?
        var message: Text?
        var positiveText: Text?
        var neutralText: Text?
        var negativeText: Text?
        var cancelable: Boolean
    }

    /**
     * 弹框被取消时的监听
     */
    var onCancelListener: DialogInterface.OnCancelListener? = null
    /**
     * These listeners are plain fields kept out of the arguments, so a fragment recreated by the
     * system starts with them null until set again.
     */
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var onPositiveClickListener: DialogInterface.OnClickListener? = null
    var onNeutralClickListener: DialogInterface.OnClickListener? = null
    var onNegativeClickListener: DialogInterface.OnClickListener? = null


    protected lateinit var params: PARAMS

    @Suppress("UNCHECKED_CAST")
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws IllegalArgumentException when arguments are missing or hold nothing under
        // ARG_PARAMS. The let block ends in an assignment, so it yields Unit and never triggers
        // the throw itself.
        arguments?.getParcelable<Params>(ARG_PARAMS)?.let {
            params = it as PARAMS
            isCancelable = it.cancelable
        } ?: throw IllegalArgumentException("必须传入params参数")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        syncFullscreenFlags()
    }

    /**
     * Activity处于全屏状态时，将全屏标记同步到弹框窗口
     */
    private fun syncFullscreenFlags() {
        dialog?.window?.decorView?.let { decorView ->
            decorView.post {
                val flags = (activity ?: return@post).window.decorView.windowSystemUiVisibility
                if (flags and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    SystemUi.ensureFullscreen(decorView, flags)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }

    companion object {

        const val ARG_PARAMS = "params"

    }

}
