/*
 * Generic callback that receives the single item a user clicked.
 */
package com.valtetor.v3.ui.base

interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
