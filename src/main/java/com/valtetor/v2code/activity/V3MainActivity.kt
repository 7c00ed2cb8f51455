package com.valtetor.v2code.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableFloat
import androidx.lifecycle.ViewModelProvider
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.valtetor.printer.R
import com.valtetor.printer.databinding.V3ActivityMainBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.entity.DisplayFile
import com.valtetor.v2code.utils.FileManager
import com.valtetor.v2code.utils.TakePhotoUtils
import com.valtetor.v2code.utils.UnitHelper
import com.valtetor.v2code.view.dragview.DragView
import com.valtetor.v2code.view.dragview.Zoomable
import com.valtetor.v2code.view.dragview.drawhelper.BarCodeDrawHelper
import com.valtetor.v2code.view.dragview.drawhelper.DisplayManager
import com.valtetor.v2code.view.dragview.drawhelper.OnActionDoneListener
import com.valtetor.v2code.viewmodel.V2FileManagerVM
import com.valtetor.v2code.viewmodel.V2MainVM
import com.valtetor.v3.ui.base.BaseActivity
import com.valtetor.v3.ui.dialog.SimpleDialog
import com.valtetor.v3.ui.user.LoginFragment
import com.selmedex.wifilib.comm.Bean.BarCodeBean
import com.selmedex.wifilib.comm.Bean.BaseTextBean
import com.selmedex.wifilib.comm.Bean.DrawableBean
import com.selmedex.wifilib.comm.Bean.ImageBean
import com.yalantis.ucrop.UCrop

/**
 * The label editor and the app's home: a canvas of elements (text, QR code, barcode, image, and
 * the legacy number/time/weight), their input panel, a control panel for the selected element,
 * label files, stickers and photos, and sending the label to the printer.
 */
class V3MainActivity : BaseActivity(), DisplayManager.OnDisPlayManagerItemClicker, OnActionDoneListener {

    @JvmField
    val uiState = V3MainActivityUiState(this)

    /** true: the control panel of the selected element is shown instead of the action bar. */
    @JvmField
    val controlShow = ObservableBoolean(false)

    /** true: the gray-level slider is shown in the action bar. */
    @JvmField
    val grayLevelShow = ObservableBoolean(false)

    /** Print gray level, 0.1 to 1; the canvas is previewed with it as alpha. */
    @JvmField
    val grayLevel = ObservableFloat(grayToLevel(App.printParamConfigManager.config.gray))

    /** Zoom of the selected element, 0 to 1. */
    @JvmField
    val zoomPercent = ObservableFloat(0f)

    private lateinit var binding: V3ActivityMainBinding
    private var displayManager: DisplayManager? = null
    private lateinit var fileVm: V2FileManagerVM
    private lateinit var mainVm: V2MainVM
    private val takePhotoUtils by lazy { TakePhotoUtils(this, RxPermissions(this)) }
    private var cameraUri: Uri? = null
    private var loadingDialog: TipDialog? = null
    private var isSyncingZoom = false
    private val hideGrayLevel = Runnable { grayLevelShow.set(false) }

    val currentDragView: DragView<*>?
        get() = displayManager?.currentChoiceView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraUri = savedInstanceState?.getParcelable(STATE_CAMERA_URI)
        // The editor is for a logged-in user; otherwise login opens in a new task, as logout does.
        if (!App.userManager.user.isLogin) {
            LoginFragment.start(this)
            finish()
            return
        }
        // A visitor check-in that failed is sent again once the app runs with a user.
        App.userManager.tryCheckInEmail()
        binding = DataBindingUtil.setContentView(this, R.layout.v3_activity_main)
        binding.lifecycleOwner = this
        binding.setView(this)
        binding.statusBar.setLifecycleOwner(this)
        listOf(binding.mirror, binding.inserve, binding.rotate, binding.rotateRight, binding.copy, binding.ivDownload,
            binding.delete, binding.delete2, binding.ivLeftArrow, binding.ivRightArrow).forEach { it.setOnClickListener { v -> onClick(v) } }

        val provider = ViewModelProvider(this)
        fileVm = provider.get(V2FileManagerVM::class.java)
        mainVm = provider.get(V2MainVM::class.java)
        mainVm.dialogLoadingText.observe(this) { text ->
            if (text?.show == true) {
                loadingDialog = WaitDialog.show(this, text.text)
            } else {
                loadingDialog?.doDismiss()
                loadingDialog = null
            }
        }

        displayManager = DisplayManager(this, binding.rlContent, binding.horizontalScroll, binding.verticalScroll,
            binding.seekBar, binding.rlInputView, true).also { it.setOnDisPlayManagerItemClicker(this) }
        zoomPercent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (isSyncingZoom) return
                (currentDragView as? Zoomable)?.zoom = zoomPercent.get()
            }
        })
        openCurrentFile()
    }

    override fun onResume() {
        super.onResume()
        // Back on the home screen: look for the printer again unless it is ready or being checked.
        App.wifiVm.checkWifiDelayIfNeed()
        // The home screen looks for a newer app: the update service (every 10 min at most) and
        // Play's in-app update (hourly).
        App.apkUpdateManager.tryCheck()
        App.appUpdateManager.tryCheck(this)
    }

    override fun onStop() {
        super.onStop()
        if (displayManager != null) saveCurrentFile()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CAMERA_URI, cameraUri)
    }

    /** Opens the chosen label file of the saved list (the first file when none is chosen). */
    private fun openCurrentFile() {
        fileVm.obtainAll()
        fileVm.currentFile.value?.let { displayManager?.openFile(it) }
        onSelectionChanged()
    }

    /** Writes the canvas into the current label file and saves the file list. */
    private fun saveCurrentFile() {
        val dm = displayManager ?: return
        // The open file is the same object as the list entry, so the list holds the new content.
        (dm.displayFile ?: fileVm.currentFile.value)?.drawableBeans = dm.obtainAllDrawableBean()
        fileVm.saveAll()
    }

    override fun onClick(bean: DrawableBean, inputView: View?) {
        // A selected element shows its input panel below the canvas.
        displayManager?.getDrawHelper(bean.type)?.show(binding.rlInputView)
        onSelectionChanged()
    }

    override fun onActionDone(drawView: DragView<*>?) {
        hideInputPanel()
    }

    private fun hideInputPanel() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.root.windowToken, 0)
        binding.rlInputView.removeAllViews()
    }

    /** Brings the control panel and its bound state in line with the selected element. */
    private fun onSelectionChanged() {
        val view = currentDragView
        val bean = view?.currentBean
        binding.llInservel.visibility = if (bean is BaseTextBean) View.VISIBLE else View.GONE
        if (bean is BaseTextBean) binding.tvInservel.text = bean.interval.toString()
        binding.zoom.visibility = if (view is Zoomable) View.VISIBLE else View.GONE
        if (view is Zoomable) {
            isSyncingZoom = true
            binding.zoomSeekBar.max = view.progressBarMaxValue
            zoomPercent.set(view.zoom)
            isSyncingZoom = false
        }
        if (view == null) hideInputPanel()
        uiState.notifyBeanChanged()
    }

    fun onActionClick(v: View) {
        val dm = displayManager ?: return
        when (v) {
            binding.textAction -> dm.createViewItemByType("t")
            binding.qrCodeAction -> dm.createViewItemByType("Q")
            binding.barCodeAction -> dm.createViewItemByType("b")
            binding.pictureAction -> V2PhotoActivity.start4Result(this, REQUEST_PHOTO)
        }
    }

    fun onClick(v: View) {
        val dm = displayManager ?: return
        val view = currentDragView
        when (v) {
            binding.controlAction -> controlShow.set(true)
            binding.controlClose -> controlShow.set(false)
            binding.grayLevelAction -> grayLevelShow.set(true)
            binding.clearAction -> {
                dm.clearContent()
                onSelectionChanged()
            }
            binding.editAction -> view?.let { dm.getDrawHelper(it.currentBean.type)?.show(binding.rlInputView) }
            binding.ivDownload -> print()
        }
        view ?: return
        val bean = view.currentBean
        when (v) {
            binding.mirror -> view.mirror()
            binding.verticalMirror -> view.verticalMirror()
            binding.inserve -> view.inserve()
            binding.rotate -> view.rotation90Inverse()
            binding.rotateRight -> view.rotation90()
            binding.textRotate -> if (bean is BaseTextBean) {
                bean.isRotate90onebyone = !bean.isRotate90onebyone
                view.updateViewByCurrentBean()
            }
            binding.ivLeftArrow, binding.ivRightArrow -> if (bean is BaseTextBean) {
                val max = UnitHelper.UNIT_SPACE.last().value
                bean.interval = (bean.interval + if (v == binding.ivLeftArrow) -1 else 1).coerceIn(0, max)
                view.updateViewByCurrentBean()
            }
            binding.copy -> {
                val fm = FileManager.getInstance()
                val copy = fm.DrawableClass2drawableBean(fm.drawableBean2DrawableClass(bean))
                // The copy goes right of the original, as a new element does.
                copy.setxPos((view.visualX + view.visualWidth).toInt())
                copy.setyPos(view.visualY.toInt())
                dm.createViewItemByHistoryData(copy)
            }
            binding.delete, binding.delete2 -> {
                dm.removeView(view)
                dm.choicePrevDragView()
            }
            else -> Unit
        }
        onSelectionChanged()
    }

    /** Sends everything on the canvas to the printer; the selection frame is not printed. */
    private fun print() {
        val dm = displayManager ?: return
        hideInputPanel()
        dm.clearAllChoiceStatus()
        onSelectionChanged()
        mainVm.sendPrintData(dm.obtainAllDrawble(), binding.rlContent, dm.startXFromRlcontent, dm.lastXFromRlcontent)
    }

    fun onActionLayoutTouchDown() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    fun onGrayLevelStartTrackingTouch(seekBar: SeekBar) {
        binding.root.removeCallbacks(hideGrayLevel)
    }

    fun onGrayLevelStopTrackingTouch(seekBar: SeekBar) {
        // The print gray has three steps (low, normal, high); the slider snaps to the chosen one.
        val gray = (Math.round(grayLevel.get() * 3) - 1).coerceIn(0, 2)
        App.printParamConfigManager.setGray(gray)
        grayLevel.set(grayToLevel(gray))
        binding.root.postDelayed(hideGrayLevel, 1500)
    }

    fun onOpenFileClick(v: View) {
        saveCurrentFile()
        V2FileActivity.start(this, REQUEST_FILE)
    }

    fun onCreateFileClick(v: View) {
        SimpleDialog.prompt(supportFragmentManager, R.string.dialog_sign_create_file) { name ->
            if (name.isEmpty() || fileVm.displayFile.value?.any { it.name == name.toString() } == true) {
                toast(if (name.isEmpty()) R.string.file_input_no_empty else R.string.file_name_isexist)
                return@prompt true
            }
            saveCurrentFile()
            fileVm.addAndChoiceFile(DisplayFile().apply {
                id = System.currentTimeMillis()
                this.name = name.toString()
            })
            fileVm.saveAll()
            openCurrentFile()
            false
        }
    }

    private fun toast(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

    /** Adds an image element (a sticker URL, or a photo's content/file URI when external). */
    private fun addImage(url: String, external: Boolean) {
        val dm = displayManager ?: return
        val bean = ImageBean()
        bean.fileUrl = url
        bean.isExternalFile = external
        bean.setxPos(dm.lastXFromRlcontent)
        dm.createViewItemByHistoryData(bean)
        onSelectionChanged()
    }

    /** A taken or picked photo goes through the crop screen when the crop setting is on. */
    private fun onPhoto(uri: Uri) {
        if (App.globalPrefManager.isCropImage) takePhotoUtils.startPhotoCrop(uri) else addImage(uri.toString(), true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FILE -> openCurrentFile()
            REQUEST_PHOTO -> when (resultCode) {
                Activity.RESULT_OK -> data?.getStringArrayExtra(V2PhotoActivity.CHOICE_FILENAME_ARRAY)
                    ?.forEach { addImage(it, false) }
                V2PhotoActivity.RESULT_CAMERA_CLICK -> cameraUri = takePhotoUtils.startCamera(REQUEST_CAMERA)
                V2PhotoActivity.RESULT_IMAGE_PICK_CLICK -> takePhotoUtils.startImagePick(REQUEST_PICK)
            }
            REQUEST_CAMERA -> if (resultCode == Activity.RESULT_OK) cameraUri?.let(::onPhoto)
            REQUEST_PICK -> if (resultCode == Activity.RESULT_OK) data?.data?.let(::onPhoto)
            BarCodeDrawHelper.BARCODE_REQUEST -> {
                val view = currentDragView
                val bean = view?.currentBean
                if (resultCode == Activity.RESULT_OK && data != null && bean is BarCodeBean) {
                    bean.url = data.getStringExtra(V2CompleteBarCodeInfoActivity.EXTRA_URL)
                    bean.barcodetype = data.getIntExtra(V2CompleteBarCodeInfoActivity.EXTRA_BARCODE_TYPE, bean.barcodetype)
                    view.updateViewByCurrentBean()
                    // selecting it again refreshes its input panel
                    displayManager?.onClick(view)
                }
            }
            UCrop.REQUEST_CROP -> if (resultCode == Activity.RESULT_OK) {
                data?.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)?.let { addImage(it.toString(), true) }
            }
        }
    }

    companion object {
        private const val REQUEST_FILE = 1
        private const val REQUEST_PHOTO = 2
        private const val REQUEST_CAMERA = 3
        private const val REQUEST_PICK = 4
        private const val STATE_CAMERA_URI = "cameraUri"

        private fun grayToLevel(gray: Int) = (gray.coerceIn(0, 2) + 1) / 3f

        /**
         * @param clearTask true opens the editor as the root of a fresh task (after login, setup or
         * from a notification), so nothing stays behind it.
         */
        @JvmStatic
        fun newIntent(context: Context, clearTask: Boolean): Intent =
            Intent(context, V3MainActivity::class.java).apply {
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

        @JvmStatic
        fun start(context: Context?, clearTask: Boolean) {
            context ?: return
            context.startActivity(newIntent(context, clearTask))
        }
    }
}
