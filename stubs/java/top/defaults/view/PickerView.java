// Stand-in for picker-view's top.defaults.view.PickerView (library not served by any registry).
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of items, drawn by Android's NumberPicker. When the user settles the wheel
 * on another item, the listener gets that item; positions set by code are not reported.
 */
public class PickerView extends FrameLayout {

    /** An entry of the wheel; its text is what the wheel shows. */
    public interface PickerItem {
        String getText();
    }

    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    private final NumberPicker wheel;
    private List<? extends PickerItem> items = new ArrayList<>();
    private OnItemSelectedListener<? extends PickerItem> listener;
    private boolean scrolling;
    private int reported = -1;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        wheel.setOnScrollListener((picker, state) -> {
            scrolling = state != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;
            if (!scrolling) {
                report();
            }
        });
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (!scrolling) {
                report();
            }
        });
    }

    public <T extends PickerItem> void setItems(List<T> items, OnItemSelectedListener<T> listener) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.listener = listener;
        String[] texts = new String[Math.max(1, this.items.size())];
        texts[0] = "";
        for (int i = 0; i < this.items.size(); i++) {
            texts[i] = this.items.get(i).getText();
        }
        wheel.setDisplayedValues(null); // the old labels may be fewer than the new range
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setEnabled(!this.items.isEmpty());
        reported = wheel.getValue();
    }

    public void setSelectedItemPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        wheel.setValue(Math.max(0, Math.min(position, items.size() - 1)));
        reported = wheel.getValue();
    }

    public int getSelectedItemPosition() {
        return wheel.getValue();
    }

    @SuppressWarnings("unchecked")
    private void report() {
        int pos = wheel.getValue();
        if (pos == reported || pos >= items.size()) {
            return;
        }
        reported = pos;
        if (listener != null) {
            ((OnItemSelectedListener<PickerItem>) listener).onItemSelected(items.get(pos));
        }
    }
}
