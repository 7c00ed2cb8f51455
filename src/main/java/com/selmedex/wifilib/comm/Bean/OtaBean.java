/*
 * Holds one package of an OTA transfer: its index, the count of effective data bytes, the crc
 * bytes for that package, and the content bytes. It only stores and prints these values; toString
 * renders both byte arrays through ByteUtil.toHexString. Nothing here packs or checks them.
 */
package com.selmedex.wifilib.comm.Bean;

import androidx.annotation.NonNull;

import com.selmedex.wifilib.comm.util.ByteUtil;

@SuppressWarnings("unused")
public class OtaBean extends BaseWifiBean {
    private int indexOfPackageNum;//包索引
    /**
     * Count of meaningful bytes in content. Nothing here checks it against content.length.
     */
    private int effectiveNum;//有效数据
    private byte[] crcCurrent;//某个包的crc
    private byte[] content;//传输内容

    public int getIndexOfPackageNum() {
        return indexOfPackageNum;
    }

    public void setIndexOfPackageNum(int indexOfPackageNum) {
        this.indexOfPackageNum = indexOfPackageNum;
    }

    public int getEffectiveNum() {
        return effectiveNum;
    }


    public void setEffectiveNum(int effectiveNum) {
        this.effectiveNum = effectiveNum;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public byte[] getCrcCurrent() {
        return crcCurrent;
    }

    public void setCrcCurrent(byte[] crcCurrent) {
        this.crcCurrent = crcCurrent;
    }

    @NonNull
    @Override
    public String toString() {
        return "OtaBean{" +
                "indexOfPackageNum=" + indexOfPackageNum +
                ", effectiveNum=" + effectiveNum +
                ", crcCurrent=" + ByteUtil.toHexString(crcCurrent) +
                ", content=" + ByteUtil.toHexString(content) +
                '}';
    }
}
