/*
 * Creates a JDK dynamic proxy implementing the reified type T and routes every call to handler. T
 * must be an interface, otherwise newProxyInstance throws.
 */
package com.valtetor.v2code.utils.ktx

import java.lang.reflect.InvocationHandler

object Proxy {

    inline fun <reified T> newProxy(handler: InvocationHandler): T {
        return java.lang.reflect.Proxy.newProxyInstance(
                T::class.java.classLoader,
                arrayOf(T::class.java),
                handler) as T
    }


}
