/*
 * Public class with no fields, methods or constructors of its own.
 */
package com.selmedex.wifilib;

public class test {
}
