// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.WaitDialog (library not served by any registry).
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Shows a waiting {@link TipDialog}. An activity has at most one waiting dialog on screen: while it
 * shows, another show() only changes its message and returns the same dialog, so whichever caller
 * dismisses it closes the one on screen.
 */
public final class WaitDialog {
    private static WeakReference<TipDialog> current = new WeakReference<>(null);

    private WaitDialog() {
    }

    public static synchronized TipDialog show(AppCompatActivity context, CharSequence message) {
        TipDialog d = current.get();
        if (d != null && d.isShow() && d.getActivity() == context) {
            d.setMessage(message);
            return d;
        }
        d = new TipDialog(context, message, true);
        current = new WeakReference<>(d);
        d.show();
        return d;
    }
}
