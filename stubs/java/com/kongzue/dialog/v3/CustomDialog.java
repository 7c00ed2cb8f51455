// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.CustomDialog (library not served by any registry).
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/**
 * A dialog showing a layout of the app. The layout is inflated when the dialog is shown and handed
 * to {@link OnBindView#onBind} before it appears. Fullscreen (the default) covers the screen with a
 * dimmed frame holding the layout in its centre, a tap on the frame cancels; otherwise the window is
 * as wide as the screen and as tall as the layout.
 */
public class CustomDialog extends BaseDialog {

    /** Receives the dialog and its inflated layout before the dialog appears. */
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutResId;
    private final OnBindView onBindView;
    private boolean fullscreen = true;
    private int styleResId;

    private CustomDialog(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        super(context);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(context, layoutResId, onBindView);
    }

    public CustomDialog setFragmentFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    @Override
    public CustomDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /** Shows the dialog with the given theme (a style resource) for its window. */
    public void show(int styleResId) {
        this.styleResId = styleResId;
        show();
    }

    @Override
    protected Dialog createDialog() {
        int theme = styleResId != 0 ? styleResId
                : fullscreen ? android.R.style.Theme_Translucent_NoTitleBar
                : android.R.style.Theme_Dialog;
        Dialog d = new Dialog(context, theme);
        if (styleResId == 0) {
            makeBare(d);
        } else {
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        FrameLayout frame = new FrameLayout(context);
        View v = LayoutInflater.from(context).inflate(layoutResId, frame, false);
        // inflated with the frame as parent, so the layout's own FrameLayout params (margins, gravity)
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = fullscreen ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
        }
        frame.addView(v, lp);
        if (fullscreen) {
            frame.setBackgroundColor(0x66000000);
            frame.setOnClickListener(x -> {
                if (cancelable) {
                    doDismiss();
                }
            });
            v.setClickable(true); // taps on the layout itself don't reach the frame
        }
        d.setContentView(frame);
        Window w = d.getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (onBindView != null) {
            onBindView.onBind(this, v);
        }
        return d;
    }
}
