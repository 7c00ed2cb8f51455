/*
 * Holds one data package of a file transfer: package index, total byte count, X/Y bounds of the
 * area, a crc value and the payload bytes. obtainSendData writes an 18-byte header followed by a
 * full copy of the payload. content must be set first, through the one-argument constructor or
 * setContent. The crc field is stored and shown by toString but is not written to the packed
 * bytes.
 */
package com.selmedex.wifilib.comm.Bean;

import androidx.annotation.NonNull;

import com.selmedex.wifilib.comm.util.ByteUtil;

//文件报文
public class FileDetailBean extends BaseWifiBean{
    /**
     * Left null by the no-argument and seven-argument constructors. obtainSendData and toString
     * both read content.length, so they throw NullPointerException until content is set.
     */
    byte[] content;
    int totalBytes;//文件总字节数
    int beginX;//文件左上角X坐标
    int EndX;//文件右下角X坐标
    int beginY;//文件左上角Y坐标
    int EndY;//文件右下角Y坐标
    int crc;//crc值
    int packageIndex;//索引

    public FileDetailBean() {
    }

    /**
     * Allocates a zero-filled payload of the given length. obtainSendData copies all
     * content.length bytes, so unfilled positions are sent as zeros.
     */
    public FileDetailBean(int datasizeBemaximumsize) {
        content = new byte[datasizeBemaximumsize];
    }

    public FileDetailBean(int packageIndex, int totalBytes, int beginX, int endX, int beginY, int endY, int crc) {
        this.packageIndex = packageIndex;
        this.totalBytes = totalBytes;
        this.beginX = beginX;
        EndX = endX;
        this.beginY = beginY;
        EndY = endY;
        this.crc = crc;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getBeginX() {
        return beginX;
    }

    public void setBeginX(int beginX) {
        this.beginX = beginX;
    }

    public int getEndX() {
        return EndX;
    }

    public void setEndX(int endX) {
        EndX = endX;
    }

    public int getBeginY() {
        return beginY;
    }

    public void setBeginY(int beginY) {
        this.beginY = beginY;
    }

    public int getEndY() {
        return EndY;
    }

    public void setEndY(int endY) {
        EndY = endY;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    /**
     * Header layout, with two-byte and four-byte encoders: packageIndex 2, totalBytes 2, beginX 4,
     * EndX 4, beginY 2, EndY 2, extension 2. These sum to the 18 in the size, so a 512-byte
     * payload gives a 530-byte result.
     */
    public byte[] obtainSendData() {
        byte[] bytes = new byte[18+content.length];
        int index = 0;
        byte[] data = ByteUtil.int2bytes2(getPackageIndex());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        // Here totalBytes goes through the two-byte encoder, so a receiver reads it as a two-byte
        // field.
        data = ByteUtil.int2bytes2(getTotalBytes());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        data = ByteUtil.intToByte4(getBeginX());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.intToByte4(getEndX());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.int2bytes2(getBeginY());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.int2bytes2(getEndY());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        //---------------扩展栏--------------------
        data =  new byte[2];
        // The extension field is two zero bytes, because a new Java byte array is zero-filled.
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        // The payload starts at offset 18 and is copied whole.
        System.arraycopy(content, 0, bytes, index, content.length);
        index += content.length;
        return bytes;
    }

    @NonNull
    @Override
    public String toString() {
        return "FileDetailBean{" +
                "packageIndex=" + packageIndex +
                ", totalBytes=" + totalBytes +
                ", beginX=" + beginX +
                ", EndX=" + EndX +
                ", beginY=" + beginY +
                ", EndY=" + EndY +
                ", crc=" + crc +
                ", content.length="+content.length +
                '}';
    }
}
