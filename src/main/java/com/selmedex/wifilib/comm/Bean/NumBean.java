/*
 * Number element with type code "S". It holds a line index, digit count, font size, spacing,
 * format, step and starting value, plus its end coordinates. obtainSendData packs these, together
 * with the inherited position, mirror, inverse and angle values, into a 30-byte array. The four
 * coordinates are converted with PrintParams.px2DisplayPoint, while the other values go out as
 * stored.
 */
package com.selmedex.wifilib.comm.Bean;

import com.selmedex.wifilib.comm.util.ByteUtil;

//数字
@SuppressWarnings("unused")
public class NumBean extends BaseTextBean {
    public static final String MTYPE ="S";
    int lineIndex;//行索引
    /**
     * These defaults (bitNum 6, step 1, font 1) hold after the no-argument constructor. The
     * nine-argument constructor replaces them with its arguments.
     */
    int bitNum = 6;//位数
    /**
     * Stored and returned, but obtainSendData does not write it. The format bytes there come from
     * getFormatMirror and getFormatInserve.
     */
    int format;//格式
    int step = 1;//步长
    int origin;
    int font = 1;//大小
    int xEnd;//打印数字宽
    int yEnd;//打印数字高

    public NumBean() {
        type=MTYPE;
    }

    /**
     * Writes interval into the inherited field. xPos, yPos and the angle are not parameters, so
     * they keep whatever the superclass holds until they are set.
     */
    public NumBean(int lineIndex, int bitNum,
                   int font, int interval, int format, int step,
                   int origin, int xEnd, int yEnd) {
        type = MTYPE;
        this.lineIndex = lineIndex;
        this.bitNum = bitNum;
        this.font = font;
        this.interval = interval;
        this.format = format;
        this.step = step;
        this.origin = origin;
        this.xEnd = xEnd;
        this.yEnd = yEnd;

    }

    public int getBitNum() {
        return bitNum;
    }

    public void setBitNum(int bitNum) {
        this.bitNum = bitNum;
    }


    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getxEnd() {
        return xEnd;
    }

    public void setxEnd(int xEnd) {
        this.xEnd = xEnd;
    }

    public int getyEnd() {
        return yEnd;
    }

    public void setyEnd(int yEnd) {
        this.yEnd = yEnd;
    }

    //数字
    public byte[] obtainSendData() {
        // Layout with two-byte and four-byte encoders: lineIndex 2, bitNum 2, font 2, xPos 4, xEnd
        // 4, yPos 2, yEnd 2, interval 2, then mirror and inverse, then angle 2, step 2, origin 4.
        // The fixed fields take 28 bytes, which leaves 2 of the 30 for the mirror and inverse
        // data.
        byte[] bytes = new byte[30];

        int index = 0;
        byte[] data = ByteUtil.int2bytes2(getLineIndex());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.int2bytes2(bitNum);
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.int2bytes2(font);
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        // Only the coordinates pass through px2DisplayPoint. The X positions take four bytes and
        // the Y positions two.
        data = ByteUtil.intToByte4(PrintParams.px2DisplayPoint(xPos));
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.intToByte4(PrintParams.px2DisplayPoint(xEnd));
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(yPos));
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;

        data = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(yEnd));
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        data = ByteUtil.int2bytes2(interval);//间距
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        data = getFormatMirror();
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        data = getFormatInserve();
        System.arraycopy(data, 0, bytes, index, data.length);
        index += data.length;
        // For the angle and step fields, index advances by a fixed 2 rather than by data.length,
        // so each of these must encode to two bytes.
        data = ByteUtil.int2bytes2(getAngle());
        System.arraycopy(data, 0, bytes, index, data.length);
        index += 2;
        data = ByteUtil.int2bytes2(step);//改变一次步长
        System.arraycopy(data, 0, bytes, index, data.length);
        index += 2;
        // origin is the last field, so index is not advanced after it.
        data = ByteUtil.intToByte4(origin);//数字
        System.arraycopy(data, 0, bytes, index, data.length);
        return bytes;
    }
}
