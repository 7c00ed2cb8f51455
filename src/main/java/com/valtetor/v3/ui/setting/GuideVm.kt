package com.valtetor.v3.ui.setting

import androidx.databinding.ObservableInt
import com.valtetor.v3.ui.base.BaseViewModel

/**
 * The guide's page index, kept two-way with the pager, so it survives recreation.
 */
class GuideVm : BaseViewModel() {
    val currentPageIndex = ObservableInt(0)
}
