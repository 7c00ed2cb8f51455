/*
 * Exposes the bean of the activity's current drag view to Android data binding as observable
 * properties. Each getter reads activity.currentDragView afresh, so values follow whichever view
 * is current. With no view, or with a bean of the wrong type, they fall back to 0, 0f or false.
 * The algorithm setters go through DragImgView and raise a property change only when that call
 * returns true. Code that changes the bean in any other way must call notifyBeanChanged so that
 * bound views read the values again.
 */
package com.valtetor.v2code.activity

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.valtetor.v2code.view.dragview.DragImgView
import com.selmedex.wifilib.comm.Bean.BarCodeBean
import com.selmedex.wifilib.comm.Bean.BaseTextBean
import com.selmedex.wifilib.comm.Bean.ImageBean
import com.selmedex.wifilib.comm.Bean.QrCodeImgBean

class V3MainActivityUiState(val activity: V3MainActivity) : BaseObservable() {

  /**
   * These are computed getters, not stored values, so they never hold an old view after the
   * selection changes.
   */
  private val bean
    get() = activity.currentDragView?.currentBean
  private val image
    get() = activity.currentDragView as? DragImgView

  /**
   * Tells data binding that every property may have changed, for edits made outside the setters
   * below.
   */
  fun notifyBeanChanged() {
    notifyChange()
  }

  @get:Bindable
  var algorithmValuePercent: Float
    get() = image?.currentBean?.algorithmValuePercent ?: 0f
    set(value) {
      // Reads the computed property once so that the null check and the call use the same view. A
      // missing or non-image view skips both the set and the notification.
      val imageView = image
      if (imageView?.setAlgorithmValuePercent(value) == true) {
        // data-binding property id
        notifyPropertyChanged(2)
      }
    }

  @get:Bindable
  var algorithmType: Int
    get() = (activity.currentDragView?.currentBean as? ImageBean)?.algorithmType ?: 0
    set(value) {
      val imageView = image
      if (imageView?.setAlgorithmType(value) == true) {
        // data-binding property id
        notifyPropertyChanged(1)
      }
    }

  /**
   * Swaps type 1 and type 2 and turns any other value into 0. For example, 2 becomes 1. It assigns
   * through the setter so that the change notification still fires.
   */
  fun toggleAlgorithmType() {
    image?.let {
      val currentBean: ImageBean = it.currentBean
      algorithmType = when (currentBean.algorithmType) {
        1 -> 2
        2 -> 1
        else -> 0
      }
    }
  }

  /**
   * Reads the bean's isInserve field under the name isInverse.
   */
  @get:Bindable
  val isInverse: Boolean
    get() = activity.currentDragView?.currentBean?.isInserve ?: false

  @get:Bindable
  val isVerticalMirror: Boolean
    get() = activity.currentDragView?.currentBean?.isVerticalMirror ?: false

  @get:Bindable
  val isMirror: Boolean
    get() = activity.currentDragView?.currentBean?.mirror ?: false

  @get:Bindable
  val isTextRotate: Boolean
    get() = (activity.currentDragView?.currentBean as? BaseTextBean)?.isRotate90onebyone ?: false

  @get:Bindable
  val isTextBean: Boolean
    get() = activity.currentDragView?.currentBean is BaseTextBean

  @get:Bindable
  val isImgBean: Boolean
    get() = activity.currentDragView?.currentBean is ImageBean

  @get:Bindable
  val isBarCodeBean: Boolean
    get() = activity.currentDragView?.currentBean is BarCodeBean

  @get:Bindable
  val isQrCodeBean: Boolean
    get() = activity.currentDragView?.currentBean is QrCodeImgBean

  companion object {
    // data-binding property ids
    @JvmField
    val PROPERTY_IDS_BEAN = listOf(0, 19, 7, 3, 16)
  }
}
