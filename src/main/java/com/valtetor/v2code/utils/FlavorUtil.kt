/*
 * Holds an isFir flag that is always false and exposed through a static getter.
 */
package com.valtetor.v2code.utils

object FlavorUtil {
  @JvmStatic
  val isFir = false
}
