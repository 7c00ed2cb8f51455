// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.BottomMenu (library not served by any registry).
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * A menu sliding up from the bottom of the screen: one row per entry and a cancel row. A click on
 * an entry dismisses the menu, then tells the listener the entry's text and index.
 */
public class BottomMenu extends BaseDialog {
    private final String[] items;
    private final OnMenuItemClickListener listener;

    private BottomMenu(AppCompatActivity context, String[] items, OnMenuItemClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    public static BottomMenu show(AppCompatActivity context, String[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, items, listener);
        menu.show();
        return menu;
    }

    @Override
    protected Dialog createDialog() {
        Dialog d = new Dialog(context, android.R.style.Theme_Dialog);
        makeBare(d);
        int bg = isDark() ? 0xFF2B2B2B : Color.WHITE;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8), dp(8), dp(8), dp(8));

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackground(panel(bg));
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView row = row(items[i]);
            row.setOnClickListener(v -> {
                doDismiss();
                if (listener != null) {
                    listener.onClick(items[index], index);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        root.addView(scroll);

        TextView cancel = row(context.getString(android.R.string.cancel));
        cancel.setBackground(panel(bg));
        cancel.setOnClickListener(v -> doDismiss());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        root.addView(cancel, lp);

        d.setContentView(root);
        Window w = d.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView row(String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(isDark() ? Color.WHITE : 0xFF007AFF);
        t.setPadding(dp(16), dp(14), dp(16), dp(14));
        t.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return t;
    }
}
