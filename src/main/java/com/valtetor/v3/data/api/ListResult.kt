/*
 * Wraps responses whose payload is an object with a list field.
 */
package com.valtetor.v3.data.api

data class ListResult<T>(val list: List<T>)
