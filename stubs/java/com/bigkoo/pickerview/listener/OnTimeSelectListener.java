// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener (library not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Gets the chosen time when the picker's submit button is pressed; v is the view given to show(View), else null. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
