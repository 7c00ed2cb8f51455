/*
 * Builds the 24-byte weight print record for the device. The constructors and setters fill the
 * fields, and then obtainSendData packs them at fixed offsets in this order: type tag, a zero
 * word, font, the x and y positions converted through PrintParams.px2DisplayPoint, interval, the
 * parent format, the digit counts, unit, the truncated decimal digits, and the integer part of
 * weight in four bytes. weightDec must hold only digits, because it is parsed as an integer when
 * the record is built.
 */
package com.selmedex.wifilib.comm.Bean;

import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * 重量打印
 */

public class WeightBean extends BaseTextBean {
    /**
     * Type tag written at the start of the record; both constructors assign it to type.
     */
    public static final String MTYPE = "W";
    int font = 1;
    int intBit = 1;
    int decimalBit = 2;
    float weight;
    int format;//重量格式 1-标准重量 2-千分位重量
    String weightInt = "0";
    String weightDec = "0";
    int numOfBit;//数量位数 1,2，3,4
    int unit;//单位 1-KG 2-g，3-斤 4-盎司，5-吨
    int factoryCode;//厂家代码

    public WeightBean() {
        this.type = MTYPE;
    }

    public WeightBean(int font, int xPos, int yPos, int interval, int format, int numOfBit, int unit, int factoryCode) {
        this.type = MTYPE;
        this.font = font;
        this.xPos = xPos;
        this.yPos = yPos;
        this.interval = interval;
        this.format = format;
        this.numOfBit = numOfBit;
        this.unit = unit;
        this.factoryCode = factoryCode;
    }

    public String getWeightInt() {
        return weightInt;
    }

    public void setWeightInt(String weightInt) {
        this.weightInt = weightInt;
    }

    public String getWeightDec() {
        return weightDec;
    }

    public void setWeightDec(String weightDec) {
        this.weightDec = weightDec;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getIntBit() {
        return intBit;
    }

    public void setIntBit(int intBit) {
        this.intBit = intBit;
    }

    public int getDecimalBit() {
        return decimalBit;
    }

    public void setDecimalBit(int decimalBit) {
        this.decimalBit = decimalBit;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getNumOfBit() {
        return numOfBit;
    }

    public void setNumOfBit(int numOfBit) {
        this.numOfBit = numOfBit;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(int factoryCode) {
        this.factoryCode = factoryCode;
    }

    @Override
    public byte[] obtainSendData() {
        // Fixed 24-byte layout: each two-byte field starts on an even offset from 2 to 18, and the
        // integer weight fills offsets 20 to 23.
        byte[] extraBytes = new byte[24];
        byte[] b = ByteUtil.stringToByteArray(type);
        System.arraycopy(b, 0, extraBytes, 0, b.length);
        b = ByteUtil.int2bytes2(0);
        System.arraycopy(b, 0, extraBytes, 2, b.length);
        b = ByteUtil.int2bytes2(font);
        System.arraycopy(b, 0, extraBytes, 4, b.length);
        b = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(xPos));
        System.arraycopy(b, 0, extraBytes, 6, b.length);
        b = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(yPos));
        System.arraycopy(b, 0, extraBytes, 8, b.length);
        b = ByteUtil.int2bytes2(interval);
        System.arraycopy(b, 0, extraBytes, 10, b.length);
        b = ByteUtil.int2bytes2(getFatherFormat());
        System.arraycopy(b, 0, extraBytes, 12, b.length);

        b = new byte[2];
        // Offset 15 holds the digit count of the integer part and offset 14 holds the number of
        // decimal places. For example, weight 12.5 casts to 12, whose text "12" has length 2.
        b[1] = (byte) ((int) weight + "").length();
        b[0] = (byte) getDecimalBit();
        System.arraycopy(b, 0, extraBytes, 14, 2);
        b = ByteUtil.int2bytes2(unit);
        System.arraycopy(b, 0, extraBytes, 16, b.length);
        String st = getWeightDec();
        // Only the first decimalBit characters of weightDec are sent. With decimalBit 2, "567"
        // becomes 56, while a shorter string such as "5" is sent whole as 5. A non-numeric string
        // makes Integer.parseInt throw NumberFormatException.
        b = ByteUtil.int2bytes2(Integer.parseInt(decimalBit < getWeightDec().length() ? getWeightDec().substring(0, decimalBit) : st));
        System.arraycopy(b, 0, extraBytes, 18, b.length);
        // The cast drops the fraction toward zero, so 12.9 is sent as 12; in this record the
        // fraction travels only through weightDec.
        b = ByteUtil.long2bytes4((int) weight);
        System.arraycopy(b, 0, extraBytes, 20, b.length);
        return extraBytes;
    }
}
