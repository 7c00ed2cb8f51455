/*
 * Builds a 16-byte OTA begin body for opcode 0x20. The fields go at fixed offsets: total bytes at
 * 0, MTU at 4, package count at 6, class high/low at 8, version index at 10 and whole-content CRC
 * from 12. The constructor that takes an opcode lets subclasses send this same layout under
 * another code.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.OtaBeginBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.WifiModuleContext;
import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * ota升级-开始
 */
public class Process_20_OTA_BEGIN extends ProcessPub<OtaBeginBean, BaseWifiBean> {
    public Process_20_OTA_BEGIN(byte newOpCode) {
        super(newOpCode);
    }

    public Process_20_OTA_BEGIN() {
        super((byte) 0x20);
    }

    @Override
    protected byte[] onUpBeanToByteArray(OtaBeginBean upBean) {
        byte[] data = new byte[16];
        byte[] array;
        array = ByteUtil.intToByte4(upBean.getTotalBytes());
        System.arraycopy(array, 0, data, 0, array.length);
        array = ByteUtil.int2bytes2(upBean.getMtu());
        System.arraycopy(array, 0, data, 4, array.length);
        array = ByteUtil.int2bytes2(upBean.getTotalPackageNum());
        System.arraycopy(array, 0, data, 6, array.length);
        byte high = 0;
        byte low;
        try {
            // className must look like "high.low", so "3.7" gives bytes 3 and 7, and a part such
            // as "300" keeps only its low 8 bits (44). With only "12", high becomes 12 and the
            // missing second part falls into the catch, leaving low 0. A null or non-numeric first
            // part gives 0 and 0.
            String[] classNameSplit = upBean.getClassName().split("\\.");
            high = (byte) Integer.parseInt(classNameSplit[0]);
            low = (byte) Integer.parseInt(classNameSplit[1]);
        } catch (Exception ex) {
            WifiModuleContext.LOGGER.w("解析className(%s)失败, 必须是high.low的形式", upBean.getClassName());
            low = 0;
        }
        array = new byte[]{high, low};
        System.arraycopy(array, 0, data, 8, array.length);
        array = ByteUtil.int2bytes2(upBean.getVersionIndex());
        System.arraycopy(array, 0, data, 10, array.length);
        // The CRC is copied with its own length from offset 12, so it must be at most 4 bytes or
        // arraycopy throws.
        array = upBean.getCrcAllContent();
        System.arraycopy(array, 0, data, 12, array.length);
        return data;
    }
}
