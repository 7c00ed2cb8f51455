/*
 * Factory that builds a V2MainDrawItemEntity from optional arguments. Each argument defaults to
 * zero, false or null. The type argument is passed first to the entity's constructor.
 */
package com.valtetor.v2code.entity

import androidx.annotation.DrawableRes

object TabItemVm {
  /**
   * 获取定义项数据类
   *
   * @param icon 图标
   * @param onItemClick 点击事件
   */
  fun create(
    @DrawableRes icon: Int = 0,
    check: Boolean = false,
    redDot: Boolean = false,
    type: String = "",
    onItemClick: OnItemEventListener<V2MainDrawItemEntity>? = null
  ): V2MainDrawItemEntity =
    V2MainDrawItemEntity(type, icon, check, redDot, onItemClick)
}
