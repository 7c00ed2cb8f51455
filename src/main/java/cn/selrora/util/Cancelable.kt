/*
 * Contract for work that can be flagged as cancelled and queried later.
 */
package cn.selrora.util

interface Cancelable {
    val isCancelled: Boolean
    fun cancel()
}
