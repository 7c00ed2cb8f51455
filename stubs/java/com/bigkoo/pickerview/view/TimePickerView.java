// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (library not served by any registry).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A panel at the bottom of the screen with cancel and submit buttons over NumberPicker wheels for
 * the chosen fields, opened at the current time. Submit reports the chosen time (fields without a
 * wheel keep the current time's value) and closes; cancel closes.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int FIRST_YEAR = 1900, LAST_YEAR = 2100;

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final int submitColor, cancelColor;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Dialog dialog;
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back to the listener. */
    public void show(View v) {
        clickView = v;
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog build() {
        // The picker opens in an android Dialog pinned to the bottom of the window, whereas the
        // library by default adds its view to the activity's decor view and uses a dialog only
        // when dialog mode is turned on.
        Dialog d = new Dialog(context, android.R.style.Theme_Dialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context.getString(android.R.string.cancel), cancelColor);
        TextView submit = button(context.getString(android.R.string.ok), submitColor);
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            // Plain NumberPicker wheels take the place of the library's own WheelView, so the
            // library's wheel styling has no counterpart here.
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            switch (i) {
                case 0: p.setMinValue(FIRST_YEAR); p.setMaxValue(LAST_YEAR); break;
                case 1: p.setMinValue(1); p.setMaxValue(12); break;
                case 2: p.setMinValue(1); p.setMaxValue(31); break;
                case 3: p.setMinValue(0); p.setMaxValue(23); break;
                default: p.setMinValue(0); p.setMaxValue(59); break;
            }
            if (i >= 3) {
                p.setFormatter(v -> String.format(Locale.ROOT, "%02d", v));
            }
            int value = now.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            p.setValue(Math.max(p.getMinValue(), Math.min(value, p.getMaxValue())));
            p.setOnValueChangedListener((picker, o, n) -> fitDays());
            wheels[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        fitDays();
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            Calendar chosen = chosen();
            dismiss();
            if (listener != null) {
                listener.onTimeSelect(chosen.getTime(), clickView);
            }
        });

        d.setContentView(root);
        Window w = d.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    /** Keeps the day wheel inside the chosen month. */
    private void fitDays() {
        NumberPicker dayWheel = wheels[2];
        if (dayWheel == null) {
            return;
        }
        Calendar c = chosenWithoutDay();
        dayWheel.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar chosenWithoutDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2 && wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        return c;
    }

    private Calendar chosen() {
        Calendar c = chosenWithoutDay();
        int day = wheels[2] != null ? wheels[2].getValue() : Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private TextView button(String text, int color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(16);
        float d = context.getResources().getDisplayMetrics().density;
        t.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));
        return t;
    }
}
