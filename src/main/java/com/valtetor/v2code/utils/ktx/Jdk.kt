/*
 * Declares an empty private class Jdk, visible only within this file.
 */
package com.valtetor.v2code.utils.ktx

private class Jdk
