/*
 * Declares an annotation that can be applied only to type usages.
 */
package com.valtetor.v2code.utils.dsl

@Target(AnnotationTarget.TYPE)
annotation class ViewDslMarker
