/*
 * Holds the header that opens a file transfer: line index, package count, total byte count, the
 * X/Y bounds of the area, and the colour type, render level and per-line length. Values come in
 * through the ten-argument constructor or the setters. obtainSendData packs them in a fixed order
 * into a 24-byte array. lineCount is set only through its setter and is left out of toString,
 * while remainVal is kept and printed but never packed. clone gives an independent copy, since
 * every field declared here is an int.
 */
package com.selmedex.wifilib.comm.Bean;

import androidx.annotation.NonNull;

import com.selmedex.wifilib.comm.util.ByteUtil;

@SuppressWarnings("unused")
public class FileBeginBean extends BaseWifiBean implements Cloneable {
    /**
     * 照片使用灰阶处理
     */
    public static final int GREY_TYPE_IMG_CHANGE = 1;
    /**
     * 不使用灰阶处理
     */
    public static final int GREY_TYPE_IMG_NOCHANGE = 0;
    /**
     * grayLvl takes one of these render levels, and obtainSendData writes it as a single byte.
     */
    public static final int TYPE_LEVE0 = 0;//不使用渲染法
    public static final int TYPE_LEVE2 = 2;//二级渲染
    public static final int TYPE_LEVE4 = 4;//四级渲染
    public static final int TYPE_LEVE8 = 8;//八级渲染
    public static final int TYPE_LEVE16 = 16;//十六级渲染

    int lineIndex;//行索引
    private int lineCount;//这行几个包
    int packageNum;//总包数
    int totalBytes;//文件总字节数
    int beginX;//文件左上角X坐标
    int EndX;//文件右下角X坐标
    int beginY;//文件左上角Y坐标
    int EndY;//文件右下角Y坐标
    int grayType;//照片使用灰阶处理
    /**
     * Masked to its low 8 bits when packed, so 16 is sent as 0x10 and a value above 255 loses its
     * high bits (300 is sent as 44).
     */
    int grayLvl;//使用的几级渲染 2,4,8,16
    /**
     * Set by the constructor and setter and shown by toString, but obtainSendData does not write
     * it.
     */
    int remainVal;

    public FileBeginBean() {
    }

    /**
     * Sets every field except lineCount, which stays 0 until setLineCount is called, so the last
     * two packed bytes encode 0 unless it is set.
     */
    public FileBeginBean(int lineIndex, int packageNum, int totalBytes, int beginX, int endX, int beginY, int endY, int grayLvl, int grayType, int remainVal) {
        this.lineIndex = lineIndex;
        this.packageNum = packageNum;
        this.totalBytes = totalBytes;
        this.beginX = beginX;
        EndX = endX;
        this.beginY = beginY;
        EndY = endY;
        this.grayLvl = grayLvl;
        this.grayType = grayType;
        this.remainVal = remainVal;

    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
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


    public int getGrayLvl() {
        return grayLvl;
    }

    public void setGrayLvl(int grayLvl) {
        this.grayLvl = grayLvl;
    }

    public int getGrayType() {
        return grayType;
    }

    public void setGrayType(int grayType) {
        this.grayType = grayType;
    }

    public int getRemainVal() {
        return remainVal;
    }

    public void setRemainVal(int remainVal) {
        this.remainVal = remainVal;
    }

    /**
     * Writes the fields back to back, advancing index by each encoded length, in this order:
     * lineIndex, packageNum, totalBytes, beginX, EndX, beginY, EndY, grayType, grayLvl, lineCount.
     * If int2bytes2 yields two bytes and intToByte4 four, the sizes add up to 2+2+4+4+4+2+2+1+1+2
     * = 24, which fills the array exactly. A longer encoding would run past the end, and
     * System.arraycopy would throw.
     */
    public byte[] obtainSendData() {
        byte[] bytes = new byte[24];
        int index = 0;
        byte[] data = ByteUtil.int2bytes2(getLineIndex());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        data = ByteUtil.int2bytes2(getPackageNum());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        data = ByteUtil.intToByte4(getTotalBytes());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        // The X bounds use the four-byte encoder, while the Y bounds below use the two-byte one,
        // so a receiver reads them with different widths.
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
        //色彩类型
        data = new byte[]{(byte) (getGrayType() & 0xff)};
        // The mask keeps only the low byte of grayType, so values 0 to 255 are sent unchanged.
        System.arraycopy(data, 0, bytes, index, 1);
        index += 1;

        //渲染等级
        data = new byte[]{(byte) (getGrayLvl() & 0xff)};
        System.arraycopy(data, 0, bytes, index, 1);
        index += 1;

        //行字长
        data = ByteUtil.int2bytes2(getLineCount());
        // lineCount takes the final two slots and ends at index 24 under the sizes above.
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        return bytes;
    }

    @NonNull
    @Override
    public String toString() {
        return "FileBeginBean{" +
                "lineIndex=" + lineIndex +
                ", packageNum=" + packageNum +
                ", totalBytes=" + totalBytes +
                ", beginX=" + beginX +
                ", EndX=" + EndX +
                ", beginY=" + beginY +
                ", EndY=" + EndY +
                ", grayType=" + grayType +
                ", grayLvl=" + grayLvl +
                ", remainVal=" + remainVal +
                '}';
    }


    @NonNull
    @Override
    public FileBeginBean clone() {
        // super.clone copies the fields one by one. The checked CloneNotSupportedException is
        // rethrown as an AssertionError so callers of this override need no try block.
        try {
            return (FileBeginBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
