// Stand-in for Kongzue DialogV3's com.kongzue.dialog.interfaces.OnMenuItemClickListener (library not served by any registry).
package com.kongzue.dialog.interfaces;

/** Called with the clicked entry of a {@link com.kongzue.dialog.v3.BottomMenu}: its text and its index in the menu. */
public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
