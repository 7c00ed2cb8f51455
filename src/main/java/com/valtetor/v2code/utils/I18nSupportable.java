/*
 * Lets an object supply its display text, resolved against a Context.
 */
package com.valtetor.v2code.utils;

import android.content.Context;

public interface I18nSupportable {
    CharSequence getText(Context context);
}
