package com.valtetor.v2code.utils;

import com.valtetor.v2code.App;
import com.valtetor.v2code.utils.ktx.SdkKt;

public final class Util {

    private Util() {
    }

    /**
     * dp to whole pixels for the app's display, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return Math.round(SdkKt.dp(dp, App.getInstance()));
    }
}
