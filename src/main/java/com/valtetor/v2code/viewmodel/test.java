/*
 * Declares an empty public class with no members.
 */
package com.valtetor.v2code.viewmodel;

public class test {
}
