/*
 * Callbacks around a text edit; the after-change call also passes the edited view.
 */
package com.valtetor.v2code.view.dragview;

import android.text.Editable;
import android.view.View;

public interface MyTextChangeListener {
    void beforeTextChanged(CharSequence charSequence, int start, int count, int after);

    void afterTextChanged(View v, Editable editable);
}
