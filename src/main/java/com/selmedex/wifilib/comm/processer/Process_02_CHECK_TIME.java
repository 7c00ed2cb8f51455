/*
 * Decodes the reply to command 2, the device clock query, into a SystemTimeBean, reading the same
 * seven-byte order that command 1 writes.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.SystemTimeBean;
import com.selmedex.wifilib.comm.ProcessPub;

import java.util.Calendar;

/**
 * 0x02	查询系统时间
 */
public class Process_02_CHECK_TIME extends ProcessPub<BaseWifiBean, SystemTimeBean> {
    public Process_02_CHECK_TIME() {
        super((byte) 2);
    }

    @Override
    protected SystemTimeBean onByteArrayToDownBean(byte[] sourceBeanData) throws Exception {
        // Starts from the current time, so fields not set below, such as milliseconds, keep their
        // present values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, sourceBeanData[0]);
        calendar.set(Calendar.MINUTE, sourceBeanData[1]);
        calendar.set(Calendar.HOUR_OF_DAY, sourceBeanData[2]);

        calendar.set(Calendar.DAY_OF_MONTH, sourceBeanData[3]);
        // Byte 4 is the weekday, which follows from the date.
        // 设备月份为01~12，Calendar月份从0开始
        calendar.set(Calendar.MONTH, sourceBeanData[5] - 1);
        // The year byte holds two digits, so 24 becomes 2024.
        calendar.set(Calendar.YEAR, sourceBeanData[6] + 2000);
        SystemTimeBean systemTimeBean = new SystemTimeBean();
        systemTimeBean.setCalendar(calendar);
        return systemTimeBean;
    }
}
