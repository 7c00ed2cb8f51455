/*
 * Delivers a typed result through callback, or an integer code through onError.
 */
package com.selmedex.wifilib.comm;

public interface PrintCallback<T> {
    void callback(T t);
    void onError(int res);
}
