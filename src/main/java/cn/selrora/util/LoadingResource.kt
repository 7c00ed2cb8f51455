/*
 * Still-loading result that may already carry partial or cached data.
 */
package cn.selrora.util

data class LoadingResource<out T>(val data: T) : Resource<T>() {

    override val value: T get() = data
}
