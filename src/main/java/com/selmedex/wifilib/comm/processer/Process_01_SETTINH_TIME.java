/*
 * Encodes command 1, which sets the device clock, as seven bytes taken from the bean's Calendar in
 * the order second, minute, hour, day, weekday, month, two-digit year.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.SystemTimeBean;
import com.selmedex.wifilib.comm.ProcessPub;

import java.util.Calendar;

/**
 * 0x01	设置系统时间
 */
public class Process_01_SETTINH_TIME extends ProcessPub<SystemTimeBean, BaseWifiBean> {
    public Process_01_SETTINH_TIME() {
        super((byte) 1);
    }

    /**
     * 协议类型	秒	分	时	日	星期	月	年
     * 0XAA	00~59	00~59	00~23	00~31	00~06	01~12	00~99
     *
     *
     * @param baseWifiBean
     * @return
     */
    @Override
    protected byte[] onUpBeanToByteArray(SystemTimeBean baseWifiBean) {
        byte[] back = new byte[7];
        Calendar calendar = baseWifiBean.getCalendar();
        back[0] = ((byte) calendar.get(Calendar.SECOND));
        back[1] = ((byte) calendar.get(Calendar.MINUTE));
        back[2] = ((byte) calendar.get(Calendar.HOUR_OF_DAY));
        back[3] = ((byte) calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 yields the 00~06
        // range.
        back[4] = ((byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1)); // 00 = Sunday
        // Calendar months run from 0 to 11; adding 1 gives 01~12.
        back[5] = ((byte) (calendar.get(Calendar.MONTH) + 1));
        // Only the last two digits are sent, e.g. 2024 becomes 24.
        back[6] = ((byte) (calendar.get(Calendar.YEAR) % 100));
        return back;
    }
}
