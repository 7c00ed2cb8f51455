// Stand-in for Kongzue DialogV3's com.kongzue.dialog.util.DialogSettings (library not served by any registry).
package com.kongzue.dialog.util;

/** Global settings read by the dialogs of this package when they are built. */
public final class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI }
    public enum THEME { LIGHT, DARK }

    /** When true, dialogs log what they show and dismiss. */
    public static boolean DEBUGMODE = false;
    /** IOS and KONGZUE styles get rounded corners, the others square ones. */
    public static STYLE style = STYLE.STYLE_MATERIAL;
    /** Colours of the built-in dialogs (wait dialog, bottom menu). */
    public static THEME theme = THEME.LIGHT;

    private DialogSettings() {
    }
}
