/*
 * Failed result that carries the exception together with optional fallback data.
 */
package cn.selrora.util

data class ErrorResource<out T>(val error: Exception, val data: T) : Resource<T>() {

    override val value: T get() = data
}
