/*
 * Decodes the reply to command 7, the device status query, into a DevStatusBean. It reads 16
 * bytes: single unsigned bytes for charge, battery, capacity, activation, a two-part class name,
 * the version high and low bytes, gray level and points per pixel, and two-byte values for the
 * version index, transfer unit and points per column.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.DevStatusBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * 0x07	查询设备状态
 */
public class Process_07_CHECK_DEV_STATUS extends ProcessPub<BaseWifiBean, DevStatusBean> {
    public Process_07_CHECK_DEV_STATUS() {
        super((byte) 7);
    }


    @Override
    protected DevStatusBean onByteArrayToDownBean(byte[] sourceBeanData) throws Exception {
        DevStatusBean bean = new DevStatusBean();
        byte[] b2 = new byte[2];
        // Single bytes are copied into b1 and masked with 0xff so that values from 128 to 255 stay
        // positive, e.g. 0xC8 gives 200 rather than -56.
        byte[] b1 = new byte[1];
        System.arraycopy(sourceBeanData, 0, b1, 0, 1);
        bean.setChargeState((int) b1[0] & 0xff);//充电状态 00-正在充电 01-充电完毕 02-电池正常 03-无充电

        System.arraycopy(sourceBeanData, 1, b1, 0, 1);
        bean.setBatteryState((int) b1[0] & 0xff);//电池状态00-正常 01-正在删除 02-删除完毕

        System.arraycopy(sourceBeanData, 2, b1, 0, 1);
        bean.setBatteryCapacity((int) b1[0] & 0xff);//电池容量00-2%正常  01- 25% 02- 50% 03-75% 04 -100%

        System.arraycopy(sourceBeanData, 3, b1, 0, 1);
        bean.setActivateState((int) (b1[0]) & 0xff);//激活状态

        System.arraycopy(sourceBeanData, 4, b1, 0, 1);
        int v1 = (int) (b1[0]) & 0xff;
        System.arraycopy(sourceBeanData, 5, b1, 0, 1);
        int v2 = (int) (b1[0]) & 0xff;
        // Bytes 4 and 5 are joined as text, so 1 and 2 give "1.2", and 1 and 10 give "1.10".
        bean.setClassName(v1 + "." + v2);//字节4/字节5 如 1.2
        System.arraycopy(sourceBeanData, 6, b1, 0, 1);
        bean.setVersionHigh((int) (b1[0]) & 0xff);//软件版本号高字节

        System.arraycopy(sourceBeanData, 7, b1, 0, 1);
        bean.setVersionLow((int) (b1[0]) & 0xff);//软件版本号低字节

        // Two-byte fields go through b2 and ByteUtil.byte2ToInt, the same conversion the other
        // queries use.
        System.arraycopy(sourceBeanData, 8, b2, 0, 2);
        bean.setVersionIndex(ByteUtil.byte2ToInt(b2));//软件版本标识

        System.arraycopy(sourceBeanData, 10, b2, 0, 2);
        bean.setTransferMTU(ByteUtil.byte2ToInt(b2));//传输单元

        System.arraycopy(sourceBeanData, 12, b1, 0, 1);
        bean.setGrayMaxLvl((int) b1[0] & 0xff);//打印灰度最大等级 01～ff

        System.arraycopy(sourceBeanData, 13, b1, 0, 1);
        bean.setPointPrePixel((int) b1[0] & 0xff);//一个象素的点数

        System.arraycopy(sourceBeanData, 14, b2, 0, 2);
        bean.setPointPreColumn(ByteUtil.byte2ToInt(b2));//打印一列的点数

        return bean;
    }
}
