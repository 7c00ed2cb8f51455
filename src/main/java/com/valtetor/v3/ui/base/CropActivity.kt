/*
 * Wraps a uCrop fragment in a screen with its own cancel, rotate and crop buttons, bound through
 * data binding with this activity as the view. The crop options arrive as intent extras built by
 * UCrop and are passed on to the fragment. The fragment reports progress through loadingProgress,
 * which drives the loading field, and reports its result through onCropFinish, which becomes this
 * activity's result. The crop view is only looked up in onFirstStart, so rotating relies on that
 * step having run.
 */
package com.valtetor.v3.ui.base

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.valtetor.printer.R
import com.valtetor.printer.databinding.UiCropBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.yalantis.ucrop.view.UCropView

class CropActivity : BaseActivity(), UCropFragmentCallback {

    private lateinit var cropFragment: UCropFragment
    private lateinit var cropView: UCropView

    /**
     * Read by the layout through the binding and updated only by loadingProgress.
     */
    val loading = ObservableField(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bindings = DataBindingUtil.setContentView<UiCropBinding>(this, R.layout.ui_crop)

        // After recreation, the fragment is found again by its tag rather than being created a
        // second time.
        cropFragment =
            supportFragmentManager.findFragmentByTag(FGT_TAG) as UCropFragment? ?: UCropFragment.newInstance(
                intent.extras
            ).also {
                supportFragmentManager.beginTransaction().run {
                    add(com.kongzue.dialog.R.id.content, it, FGT_TAG)
                    commit()
                }
            }

        // The animation starts only when the loading drawable is Animatable.
        bindings.loading.drawable.let {
            if (it is Animatable) {
                it.start()
            }
        }

        bindings.view = this
    }

    override fun onFirstStart() {
        super.onFirstStart()
        // Needs the fragment's view and its crop view to exist by now; the !! throws if they don't.
        cropView = cropFragment.view!!.findViewById<UCropView>(R.id.ucrop)!!

        // The mask color is set only when the options carry one, so the Color.RED fallback is not
        // reached after this check.
        if (intent.hasExtra(UCrop.Options.EXTRA_DIMMED_LAYER_COLOR)) {
            cropView.cropImageView
                .setImageMaskColor(intent.getIntExtra(UCrop.Options.EXTRA_DIMMED_LAYER_COLOR, Color.RED))
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        // Passes the fragment's result code and data unchanged to the caller.
        setResult(result.mResultCode, result.mResultData)
        finish()
    }

    override fun loadingProgress(showLoader: Boolean) {
        loading.set(showLoader)
    }

    fun onCancelClick(v: View) {
        onBackPressed()
    }

    fun onRotateClick(v: View) {
        // Taps are ignored while the image is still animating.
        if (!cropView.cropImageView.isAnimationRunning) {
            cropView.rotate90(true)
        }
    }

    fun onCropClick(v: View) {
        // The outcome returns through onCropFinish.
        cropFragment.cropAndSaveImage()
    }

    companion object {

        private const val FGT_TAG = "fgt-crop"

        @JvmStatic
        @JvmOverloads
        fun start4Result(
            context: Activity,
            cropOptions: UCrop,
            requestCode: Int = UCrop.REQUEST_CROP
        ) {
            // Reuses the intent that UCrop builds, with all its extras, but points it at this
            // activity; the result reaches context under requestCode.
            cropOptions.getIntent(context).setClass(context, CropActivity::class.java).run {
                context.startActivityForResult(this, requestCode)
            }
        }
    }
}
