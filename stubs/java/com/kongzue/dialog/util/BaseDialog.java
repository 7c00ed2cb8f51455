// Stand-in for Kongzue DialogV3's com.kongzue.dialog.util.BaseDialog (library not served by any registry).
package com.kongzue.dialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common part of the dialogs of this package: an android.app.Dialog over the given activity,
 * created when shown. Every call may come from any thread; the work runs on the activity's UI thread.
 */
public abstract class BaseDialog {
    private static final String TAG = "DialogV3";

    protected final AppCompatActivity context;
    protected Dialog dialog;
    protected boolean cancelable = true;
    private volatile boolean showing;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    /** Builds the android dialog (not yet shown); called on the UI thread. */
    protected abstract Dialog createDialog();

    public void show() {
        runOnUi(() -> {
            if (showing || isGone(context)) {
                return;
            }
            dialog = createDialog();
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnDismissListener(d -> {
                showing = false;
                log("dismissed " + this);
            });
            showing = true;
            dialog.show();
            log("shown " + this);
        });
    }

    public void doDismiss() {
        runOnUi(() -> {
            Dialog d = dialog;
            if (d != null && d.isShowing() && !isGone(context)) {
                d.dismiss();
            }
            showing = false;
        });
    }

    /** True from show() until the dialog is dismissed. */
    public boolean isShow() {
        return showing;
    }

    public BaseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        runOnUi(() -> {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelable);
            }
        });
        return this;
    }

    protected void runOnUi(Runnable r) {
        context.runOnUiThread(r);
    }

    protected static boolean isGone(Activity a) {
        return a.isFinishing() || a.isDestroyed();
    }

    /** A window with no title and a see-through background, so the content draws its own. */
    protected static void makeBare(Dialog d) {
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = d.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected static boolean isDark() {
        return DialogSettings.theme == DialogSettings.THEME.DARK;
    }

    /** Background of the built-in dialogs, after the theme and style settings. */
    protected GradientDrawable panel(int color) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        boolean rounded = DialogSettings.style == DialogSettings.STYLE.STYLE_IOS
                || DialogSettings.style == DialogSettings.STYLE.STYLE_KONGZUE;
        g.setCornerRadius(rounded ? dp(12) : dp(2));
        return g;
    }

    protected int dp(float v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                context.getResources().getDisplayMetrics()));
    }

    protected static void log(String msg) {
        if (DialogSettings.DEBUGMODE) {
            Log.d(TAG, msg);
        }
    }
}
