/*
 * Kotlin extensions on RxPermissions that forward to RxUtil. requestOrError returns a request
 * stream and ensureOrError a transformer, each passing its permission list through.
 */
@file:JvmName("RxPermissionsKt")

package com.valtetor.v2code.utils.ktx

import com.valtetor.v2code.utils.RxUtil

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

fun com.tbruyelle.rxpermissions2.RxPermissions.requestOrError(vararg permissions: String): Observable<Any> =
    RxUtil.requestPermissionOrError(this, *permissions)

fun <T> com.tbruyelle.rxpermissions2.RxPermissions.ensureOrError(vararg permissions: String): ObservableTransformer<T, T> =
    RxUtil.ensurePermissionOrError<T>(this, *permissions)
