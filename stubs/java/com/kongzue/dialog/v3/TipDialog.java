// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.TipDialog (library not served by any registry).
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/**
 * A small centred panel with a message, and a spinning progress indicator when it is a waiting
 * dialog (see {@link WaitDialog#show}). Not cancelable by the user: the caller dismisses it.
 */
public class TipDialog extends BaseDialog {
    private final boolean waiting;
    private CharSequence message;
    private TextView messageView;

    TipDialog(AppCompatActivity context, CharSequence message, boolean waiting) {
        super(context);
        this.message = message;
        this.waiting = waiting;
        this.cancelable = false;
    }

    AppCompatActivity getActivity() {
        return context;
    }

    /** Changes the message, also while shown. */
    void setMessage(CharSequence message) {
        this.message = message;
        runOnUi(() -> {
            if (messageView != null) {
                applyMessage();
            }
        });
    }

    private void applyMessage() {
        boolean empty = message == null || message.length() == 0;
        messageView.setText(empty ? "" : message);
        messageView.setVisibility(empty ? TextView.GONE : TextView.VISIBLE);
    }

    @Override
    protected Dialog createDialog() {
        Dialog d = new Dialog(context, android.R.style.Theme_Dialog);
        makeBare(d);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(120));
        box.setMinimumHeight(dp(100));
        box.setPadding(dp(20), dp(20), dp(20), dp(20));
        box.setBackground(panel(isDark() ? 0xEE222222 : 0xEEF5F5F5));
        if (waiting) {
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(true);
            box.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }
        messageView = new TextView(context);
        messageView.setTextColor(isDark() ? Color.WHITE : 0xFF333333);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, waiting ? dp(12) : 0, 0, 0);
        applyMessage();
        box.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        d.setContentView(box);
        return d;
    }

    @Override
    public String toString() {
        return "TipDialog{" + message + "}";
    }
}
