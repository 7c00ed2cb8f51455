// Stand-in for picker-view's top.defaults.view.DateTimePickerView (library not served by any registry).
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Five wheels (year, month, day, hour, minute) drawn by Android's NumberPicker. The date cannot go
 * before the start date; each change the user makes is reported with the selected date.
 */
public class DateTimePickerView extends LinearLayout {

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    private static final int YEARS_AFTER_START = 100;
    private final NumberPicker year, month, day, hour, minute;
    private Calendar start;
    private Calendar selected = Calendar.getInstance();
    private OnSelectedDateChangedListener listener;
    private boolean syncing;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        year = wheel(context);
        month = wheel(context);
        day = wheel(context);
        hour = wheel(context);
        minute = wheel(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        NumberPicker.Formatter twoDigits = v -> String.format(Locale.ROOT, "%02d", v);
        hour.setFormatter(twoDigits);
        minute.setFormatter(twoDigits);
        sync();
    }

    private NumberPicker wheel(Context context) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener((picker, o, n) -> onWheelChanged());
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    public void setStartDate(Calendar startDate) {
        start = startDate == null ? null : (Calendar) startDate.clone();
        sync();
    }

    public void setSelectedDate(Calendar date) {
        if (date != null) {
            selected = (Calendar) date.clone();
            sync();
        }
    }

    public Calendar getSelectedDate() {
        return (Calendar) selected.clone();
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        this.listener = listener;
    }

    private void onWheelChanged() {
        if (syncing) {
            return;
        }
        Calendar c = (Calendar) selected.clone();
        c.set(Calendar.DAY_OF_MONTH, 1); // so that changing the month never rolls over
        c.set(Calendar.YEAR, year.getValue());
        c.set(Calendar.MONTH, month.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        c.set(Calendar.MINUTE, minute.getValue());
        selected = c;
        sync();
        if (listener != null) {
            listener.onSelectedDateChanged(getSelectedDate());
        }
    }

    /** Clamps the selection to the start date and puts the wheels on it. */
    private void sync() {
        syncing = true;
        if (start != null && selected.before(start)) {
            selected = (Calendar) start.clone();
        }
        int firstYear = start != null ? start.get(Calendar.YEAR) : selected.get(Calendar.YEAR) - YEARS_AFTER_START;
        year.setMinValue(Math.min(firstYear, selected.get(Calendar.YEAR)));
        year.setMaxValue(Math.max(firstYear + YEARS_AFTER_START, selected.get(Calendar.YEAR)));
        year.setValue(selected.get(Calendar.YEAR));
        month.setValue(selected.get(Calendar.MONTH) + 1);
        day.setMinValue(1);
        day.setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(selected.get(Calendar.DAY_OF_MONTH));
        hour.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minute.setValue(selected.get(Calendar.MINUTE));
        syncing = false;
    }
}
