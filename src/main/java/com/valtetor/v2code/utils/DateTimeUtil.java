package com.valtetor.v2code.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    /**
     * Formats date with a SimpleDateFormat pattern such as "yyyy-MM-dd HH:mm:ss", in the device's
     * locale and time zone.
     */
    public static String getFormatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
