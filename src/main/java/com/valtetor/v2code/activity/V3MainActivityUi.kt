/*
 * Declares a class with no body whose constructor takes a V3MainActivity.
 */
package com.valtetor.v2code.activity

class V3MainActivityUi(activity: V3MainActivity)
