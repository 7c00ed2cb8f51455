/*
 * Tag-based helpers that keep at most one dialog per tag and dismiss a dialog by its tag.
 */
package com.fentevik.motorcycle.widget.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 使用 tag 展示弹框，只允许一个相同标签的弹框展示
 */
fun DialogFragment.showOne(
    fm: FragmentManager,
    tag: String = javaClass.name
) {
    (fm.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    // Any dialog already shown under this tag is dismissed first, allowing state loss.
    show(fm, tag)
}

/**
 * 根据 tag 获取弹框并取消
 */
fun FragmentManager.dismissDialogByTag(tag: String) {
    (findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
}
