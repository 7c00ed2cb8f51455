/*
 * Lets an implementer supply its Context on request.
 */
package com.valtetor.v2code.utils.ktx;

import android.content.Context;

/**
 * 获取接口上下文
 */
public interface GetContextMethodInterface {
    abstract  Context getContext();
}
