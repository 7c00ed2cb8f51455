/*
 * Sealed result wrapper with loading, success and error states; the flags test the concrete
 * subtype.
 */
package cn.selrora.util

sealed class Resource<out T> {
    val isLoading get() = this is LoadingResource
    val isSuccess get() = this is SuccessResource
    val isError get() = this is ErrorResource

    abstract val value: T?

    companion object {

        // Loading and error results have nullable data, so the returned type widens to T?.
        @JvmStatic
        fun <T> loading(data: T? = null): Resource<T?> =
            LoadingResource(data)

        @JvmStatic
        fun <T> success(data: T): Resource<T> = SuccessResource(data)

        @JvmStatic
        fun <T> error(error: Exception, data: T? = null): Resource<T?> =
            ErrorResource(error, data)
    }
}
