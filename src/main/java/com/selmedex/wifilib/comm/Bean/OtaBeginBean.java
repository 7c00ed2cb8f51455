/*
 * Holds the parameters that open an OTA transfer: total byte count, mtu, total package count, a
 * class name, a version index and the crc bytes for the whole content. Each value is set
 * independently through its setter. Nothing here derives totalPackageNum from totalBytes and mtu,
 * so those three agree only if the caller sets them that way. toString shows crcAllContent in hex
 * via ByteUtil.toHexString.
 */
package com.selmedex.wifilib.comm.Bean;

import androidx.annotation.NonNull;

import com.selmedex.wifilib.comm.util.ByteUtil;

@SuppressWarnings("unused")
public class OtaBeginBean extends BaseWifiBean {
    private int totalBytes;
    private int mtu;
    private int totalPackageNum;//总包数
    private String className;
    private int versionIndex;

    /**
     * Kept as the array reference passed to the setter, not as a copy.
     */
    private byte[] crcAllContent;

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getTotalPackageNum() {
        return totalPackageNum;
    }

    public void setTotalPackageNum(int totalPackageNum) {
        this.totalPackageNum = totalPackageNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getVersionIndex() {
        return versionIndex;
    }

    public void setVersionIndex(int versionIndex) {
        this.versionIndex = versionIndex;
    }

    public byte[] getCrcAllContent() {
        return crcAllContent;
    }

    public void setCrcAllContent(byte[] crcAllContent) {
        this.crcAllContent = crcAllContent;
    }

    @NonNull
    @Override
    public String toString() {
        return "OtaBeginBean{" +
                "totalBytes=" + totalBytes +
                ", mtu=" + mtu +
                ", totalPackageNum=" + totalPackageNum +
                ", className='" + className + '\'' +
                ", versionIndex=" + versionIndex +
                ", crcAllContent=" + ByteUtil.toHexString(crcAllContent) +
                '}';
    }
}
