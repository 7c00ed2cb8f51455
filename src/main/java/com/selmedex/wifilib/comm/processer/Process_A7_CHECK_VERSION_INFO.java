/*
 * Queries firmware versions under opcode 0xA7 and parses an 11-byte reply in order. It reads two
 * unsigned bytes as the main board name, its 2-byte code, two bytes as the printer board name, its
 * 2-byte code, and then three bytes as the Wi-Fi name.
 */
package com.selmedex.wifilib.comm.processer;

import android.text.TextUtils;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.VersionInfoBean;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

/**
 * 版本信息查询
 */
public class Process_A7_CHECK_VERSION_INFO extends ProcessPub<BaseWifiBean, VersionInfoBean> {
    /**
     * 版本信息查询
     */
    public Process_A7_CHECK_VERSION_INFO() {
        super((byte) 0xA7);
    }

    @Override
    protected VersionInfoBean onByteArrayToDownBean(byte[] data) throws Exception {
        FifoByteBuffer byteBuffer = new FifoByteBuffer(data);
        VersionInfoBean versionInfoBean = new VersionInfoBean();
        // Java evaluates array initializer elements left to right, so the reads consume bytes in
        // wire order. Bytes 1 and 255 become "1.255".
        versionInfoBean.setMainBoardName(TextUtils.join(".", new Object[]{
                byteBuffer.read1ByteUnsigned(), byteBuffer.read1ByteUnsigned()
        }));
        versionInfoBean.setMainBoardCode(byteBuffer.read2ByteLe());
        versionInfoBean.setPrinterBoardName(TextUtils.join(".", new Object[]{
                byteBuffer.read1ByteUnsigned(), byteBuffer.read1ByteUnsigned()
        }));
        versionInfoBean.setPrinterBoardCode(byteBuffer.read2ByteLe());
        versionInfoBean.setWifiName(TextUtils.join(".", new Object[]{
                byteBuffer.read1ByteUnsigned(), byteBuffer.read1ByteUnsigned(), byteBuffer.read1ByteUnsigned()
        }));
        return versionInfoBean;
    }
}
