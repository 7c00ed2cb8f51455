/*
 * Custom binding attributes for any View: visibility toggles, in-place layout size overrides, a
 * touch-down callback, touch-area extension, and a click binding that also turns clickability off
 * when cleared.
 */
package cn.selrora.databinding;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.valtetor.v2code.utils.ktx.SdkKt;

@SuppressWarnings("WeakerAccess")
public class ViewBindingAdapter {

    @BindingAdapter("visible")
    public static void setVisibility(@NonNull View view, @Nullable Boolean visible) {
        // Null counts as false here, so an unset value hides the view with GONE.
        view.setVisibility(visible == null || !visible ? View.GONE : View.VISIBLE);
    }

    @BindingAdapter("invisible")
    public static void setInvisible(@NonNull View view, @Nullable Boolean visible) {
        // This is the inverse attribute. True gives INVISIBLE, while false or null leave the view
        // VISIBLE.
        view.setVisibility(visible == null || !visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With requireAll false either attribute may be bound alone. The unbound one arrives as null
     * and leaves that dimension as it was.
     */
    @BindingAdapter(value = {"viewHeight", "viewWidth"}, requireAll = false)
    public static void setHeight(@NonNull View view, @Nullable Integer height, @Nullable Integer width) {
        // The view must already have layout params. They are edited in place, which is why
        // requestLayout is needed afterwards.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height != null) {
            params.height = height;
        }
        if (width != null) {
            params.width = width;
        }
        view.requestLayout();
    }

    @BindingAdapter("onTouchDownAction")
    public static void setOnTouchDownAction(@NonNull View view, @Nullable final Runnable action) {
        if (action == null) {
            view.setOnTouchListener(null);
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    action.run();
                }
                // Returning false leaves the event unconsumed, so clicks and other touch handling
                // still proceed after the action runs.
                return false;
            }
        });
    }

    @BindingAdapter(value = {"extendTouchAreaInParentHalf"}, requireAll = false)
    public static void extendTouchAreaInParent(@NonNull View view, float dp) {
        // The value is rounded and applied equally to all four sides, with no unit conversion done
        // here.
        int half = Math.round(dp);
        SdkKt.extendTouchAreaInParent(view, half, half, half, half);
    }

    @BindingAdapter({"onClickOrNull"})
    public static void setOnClickOrNull(@NonNull final View view, final View.OnClickListener clickListener) {
        // Clearing the listener alone would leave the view clickable, so clickability is switched
        // off explicitly. The guards skip calls that would change nothing.
        if (clickListener == null) {
            if (view.hasOnClickListeners()) {
                view.setOnClickListener(null);
            }

            if (view.isClickable()) {
                view.setClickable(false);
            }
        } else {
            view.setOnClickListener(clickListener);
        }
    }
}
