/*
 * Encodes command 5, which sets print parameters, as ten two-byte values in a 20-byte block
 * followed by a CRC16 of that block, 22 bytes in all. Process_06 reads the same ten fields in the
 * same order.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.ByteUtil;
import com.selmedex.wifilib.comm.util.CRC16Utils;

/**
 * 0x05	打印参数设置
 */
public class Process_05_SETTING_PRINT_PARAMS extends ProcessPub<PrintParams, BaseWifiBean> {

    public Process_05_SETTING_PRINT_PARAMS() {
        super((byte) 5);
    }

    @Override
    protected byte[] onUpBeanToByteArray(PrintParams printParams) {
        // This 20-byte block is both the body of the request and the input to the checksum, so
        // every field must be written before obtainCRC16 runs.
        byte[] crc = new byte[20];
        byte[] b = ByteUtil.int2bytes2(printParams.getPrtBeginDelay());
        System.arraycopy(b, 0, crc, 0, b.length);//0,1
        b = ByteUtil.int2bytes2(printParams.getPrtInkColor());
        System.arraycopy(b, 0, crc, 2, b.length);
        b = ByteUtil.int2bytes2(printParams.getPrtColsMotos());
        System.arraycopy(b, 0, crc, 4, b.length);
        b = ByteUtil.int2bytes2(printParams.getPrtPlusWidth());
        System.arraycopy(b, 0, crc, 6, b.length);
        b = ByteUtil.int2bytes2(printParams.getPrtGrayScale());
        System.arraycopy(b, 0, crc, 8, b.length);
        b = ByteUtil.int2bytes2(printParams.getPrtInterfaceMaterial());
        System.arraycopy(b, 0, crc, 10, b.length);
        b = ByteUtil.int2bytes2(printParams.getPrtvoltage());
        System.arraycopy(b, 0, crc, 12, b.length);
        b = ByteUtil.int2bytes2(printParams.getPrtRorL());
        System.arraycopy(b, 0, crc, 14, b.length);
        b = ByteUtil.int2bytes2(printParams.getPrintDirection());
        System.arraycopy(b, 0, crc, 16, b.length);
        b = ByteUtil.int2bytes2(printParams.getPttRasterize());
        System.arraycopy(b, 0, crc, 18, b.length);
        b = CRC16Utils.obtainCRC16(crc);
        // Sized as the body plus two bytes for the checksum.
        byte[] data = new byte[crc.length + 2];
        System.arraycopy(crc, 0, data, 0, 20);
        // The checksum goes right after the body, starting at offset 20.
        System.arraycopy(b, 0, data, 20, b.length);
        return data;
    }
}
