/*
 * Decodes the reply to command 4, the system parameter query, into a SysParams and logs it. The
 * reply needs at least 56 bytes: three two-byte values at offsets 0 to 5, four checksum bytes at 6
 * to 9, three more two-byte values at 10 to 15, then two 20-byte names at 16 and 36. A shorter
 * array makes System.arraycopy throw.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.SysParams;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.ByteUtil;
import com.selmedex.wifilib.comm.util.Lg;

/**
 * 0x04	查询系统参数
 */
public class Process_04_CHECK_SYS_PARAMS extends ProcessPub<BaseWifiBean, SysParams> {

    public Process_04_CHECK_SYS_PARAMS() {
        super((byte) 4);
    }

    @Override
    protected SysParams onByteArrayToDownBean(byte[] sourceBeanData) throws Exception {
        // One scratch buffer is reused for every two-byte field, so each value must be converted
        // before the next copy overwrites it.
        byte[] temp = new byte[2];
        byte[] temp4 = new byte[4];
        System.arraycopy(sourceBeanData, 0, temp, 0, 2);
        int sysNozzleType = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 2, temp, 0, 2);
        int sysBarCodeType = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 4, temp, 0, 2);
        int sysBarCodeWidth = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 6, temp4, 0, 4);
        //内部crc效验数据
        int[] sysInnerDataCrc = new int[4];
        for (int i = 0; i < temp4.length; i++) {
            // Masking keeps each byte unsigned, so 0xFF is stored as 255 rather than -1.
            sysInnerDataCrc[i] = temp4[i] & 0xff;
        }

        System.arraycopy(sourceBeanData, 10, temp, 0, 2);
        int sysExtraData5 = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 12, temp, 0, 2);
        int sysExtraData6 = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 14, temp, 0, 2);
        int sysExtraData7 = ByteUtil.byte2ToInt(temp);

        byte[] intTemp = new byte[20];
        System.arraycopy(sourceBeanData, 16, intTemp, 0, 20);
        // All 20 bytes are decoded with the platform charset, so any padding bytes stay in the
        // string.
        String sysExtraName1 = new String(intTemp);
        System.arraycopy(sourceBeanData, 36, intTemp, 0, 20);
        String sysExtraName2 = new String(intTemp);
        SysParams sysParams = new SysParams(sysNozzleType,
                sysBarCodeType,
                sysBarCodeWidth,
                sysInnerDataCrc,
                sysExtraData5,
                sysExtraData6,
                sysExtraData7,
                sysExtraName1,
                sysExtraName2
        );
        Lg.d(sysParams);
        return sysParams;
    }
}
