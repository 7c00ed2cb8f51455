/*
 * Decodes the reply to command 6, the print parameter query, into PrintParams. It reads ten
 * two-byte values from offsets 0 to 19 in the order Process_05 writes them; bytes past offset 19
 * are not read.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.ByteUtil;
import com.selmedex.wifilib.comm.util.Lg;

/**
 * 0x06	查询打印参数
 */
public class Process_06_CHECK_PRINT_PARAMS extends ProcessPub<BaseWifiBean, PrintParams> {

    public Process_06_CHECK_PRINT_PARAMS() {
        super((byte) 6);
    }

    @Override
    protected PrintParams onByteArrayToDownBean(byte[] sourceBeanData) throws Exception {
        // The buffer is reused, so each value is converted before the next copy overwrites it.
        byte[] temp = new byte[2];
        // A reply shorter than 20 bytes makes one of these copies throw.
        System.arraycopy(sourceBeanData, 0, temp, 0, 2);
        int prtBeginDelay = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 2, temp, 0, 2);
        int prtInkColor = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 4, temp, 0, 2);
        int prtColMotos = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 6, temp, 0, 2);
        int prtPlusWidth = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 8, temp, 0, 2);
        int prtGrayScale = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 10, temp, 0, 2);
        int prtIntFaceMt = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 12, temp, 0, 2);
        int prtVoltage = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 14, temp, 0, 2);
        int prtRorL = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 16, temp, 0, 2);
        int prtDirection = ByteUtil.byte2ToInt(temp);
        System.arraycopy(sourceBeanData, 18, temp, 0, 2);
        int pttRasterize = ByteUtil.byte2ToInt(temp);
        // The ninth constructor argument has no field in the reply and is passed as 0; direction
        // and rasterize follow it.
        PrintParams pttParam = new PrintParams(prtBeginDelay, prtInkColor, prtColMotos, prtPlusWidth, prtGrayScale, prtIntFaceMt, prtVoltage, prtRorL, 0, prtDirection, pttRasterize);
        Lg.d("printParams =" + pttParam);
        return pttParam;
    }
}
