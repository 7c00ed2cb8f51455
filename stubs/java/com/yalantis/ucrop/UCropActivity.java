// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity gesture constants (the served uCrop, com.yalantis:ucrop:2.2.0, lacks the members this code calls).
package com.yalantis.ucrop;

/** Only the gesture constants of uCrop's own crop screen; this code shows its crops in its own activity. */
public final class UCropActivity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    private UCropActivity() {
    }
}
