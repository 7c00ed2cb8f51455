/*
 * Non-instantiable class: it has only a private constructor and no fields or methods.
 */
package com.selmedex.wifilib.comm;

public class GlobalLock {
    private GlobalLock() {
    }
}
