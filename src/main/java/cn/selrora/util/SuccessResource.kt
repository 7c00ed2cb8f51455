/*
 * Successful result holding its data.
 */
package cn.selrora.util

data class SuccessResource<out T>(val data: T) : Resource<T>() {

    override val value: T get() = data
}
