/*
 * Extends Event with its data payload plus an onResult value of type R.
 */
package com.valtetor.v2code.utils.ktx

class RequestEvent<T, R>(data: T, val onResult: R) : Event<T>(data)
