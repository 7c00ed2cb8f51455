/*
 * FrameLayout that, while being constructed, inflates the layout named by its previewLayout
 * attribute and attaches it as a child.
 */
package cn.selrora.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valtetor.printer.R;

/**
 * 将属性中指定的布局加载为本View的子View
 */
public class PreviewFrameLayout extends FrameLayout {
    private View mLayout;

    public PreviewFrameLayout(Context context) {
        super(context);
        // No attributes here, so init reads only defaults and adds no child.
        init(context, null);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A result of -1 means it was not set, so no child is added and getLayout returns null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreviewFrameLayout);
        int layoutId = typedArray.getResourceId(R.styleable.PreviewFrameLayout_previewLayout, -1);
        if (layoutId != -1) {
            // With attachToRoot true, inflate returns the root, so mLayout holds this
            // PreviewFrameLayout, and the inflated layout becomes its child.
            mLayout = LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        // recycle hands the TypedArray back to the framework; it must not be read after this.
        typedArray.recycle();
    }

    public View getLayout() {
        return mLayout;
    }
}
