/*
 * Holds one Calendar for device time; it is null until setCalendar, and the getter returns that
 * same object.
 */
package com.selmedex.wifilib.comm.Bean;

import java.util.Calendar;

public class SystemTimeBean extends BaseWifiBean {
    Calendar mCalendar;

    public Calendar getCalendar() {
        return mCalendar;
    }

    public void setCalendar(Calendar calendar) {
        mCalendar = calendar;
    }
}
