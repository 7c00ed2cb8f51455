/*
 * A callback with a single method that receives the item an event concerns.
 */
package com.valtetor.v2code.entity

interface OnItemEventListener<T> {
  fun onItemEvent(item: T)
}
