/*
 * Describes an ink cartridge: colour, nozzle type, ink type, encryption flag, reserved bytes and
 * serial number, all set through plain setters. The static convertInkColorToConfigIndex maps a
 * colour code to a configuration index, with rules that depend on the protocol name. isEmpty
 * derives its result from the serial number, and isEncrypted from the encryption flag.
 */
package com.selmedex.wifilib.comm.Bean;

import androidx.core.math.MathUtils;

import java.nio.charset.StandardCharsets;

/**
 * 墨盒信息
 */
@SuppressWarnings("unused")
public class InkBoxInfoBean extends BaseWifiBean {

    public static final int INK_COLOR_MIN = 0;
    public static final int INK_COLOR_BLACK = 0;
    public static final int INK_COLOR_MAGENTA = 1;
    public static final int INK_COLOR_BLUE = 2;
    public static final int INK_COLOR_YELLOW = 3;
    public static final int INK_COLOR_GREEN = 4;
    public static final int INK_COLOR_WHITE = 5;

    public static final int INK_COLOR_INVISIBLE = 6;//隐形
    public static final int INK_COLOR_FLUORESCENCE = 7;//荧光
    public static final int INK_COLOR_CYAN = 8;//青(荧光蓝)
    public static final int INK_COLOR_GREY = 9;//灰
    /**
     * Upper bound of the clamp used for protocols other than "2.0", so codes 0 to 6 pass through
     * and any higher code becomes 6.
     */
    public static final int INK_COLOR_MAX = 6;
    /**
     * Upper bound of the "2.0" clamp. It equals INK_COLOR_LIGHT_PURPLE, the highest colour code
     * defined here.
     */
    public static final int INK_COLOR_MAX_P1 = 20;
    public static final int INK_COLOR_PURPLE = 10;//紫
    public static final int INK_COLOR_PINKISH_RED = 11;
    public static final int INK_COLOR_RED = 12;
    public static final int INK_COLOR_LIGHT_MAGENTA = 13;
    public static final int INK_COLOR_LIGHT_BLUE = 14;//浅蓝
    public static final int INK_COLOR_LIGHT_YELLOW = 15;//浅黄
    public static final int INK_COLOR_LIGHT_GREEN = 16;//浅绿
    public static final int INK_COLOR_LIGHT_CYAN = 17;//浅青
    public static final int INK_COLOR_LIGHT_PINKISH_RED = 18;//淡红
    public static final int INK_COLOR_LIGHT_RED = 19;//浅红
    public static final int INK_COLOR_LIGHT_PURPLE = 20;//浅紫（灰）

    public static final int NOZZLE_TYPE_IUT300S = 0;//300S 喷头
    public static final int NOZZLE_TYPE_IUT308 = 1;//308 喷头


    /**
     * Eight 0xFF bytes decoded as UTF-8. isEmpty matches only a serial number built from those
     * bytes in the same way.
     */
    private static final String SERIAL_NO_EMPTY = new String(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1}, StandardCharsets.UTF_8);//空的

    /**
     * 2.0协议把扩展墨色换算成配置索引，其他协议限制在0~INK_COLOR_MAX
     *
     * @param inkColor 墨盒颜色
     * @param className 协议版本
     */
    public static int convertInkColorToConfigIndex(int inkColor, String className){
        // Example: with "2.0", INK_COLOR_LIGHT_RED (19) becomes INK_COLOR_MAGENTA (1),
        // INK_COLOR_GREY (9) stays 9, and 25 is clamped to 20. With any other name, 9 is clamped
        // to 6 and -2 to 0.
        int temp=inkColor;
            // The constant's equals is called, so a null className takes the else branch
            // instead of throwing.
            if("2.0".equals(className)){//2.0协议切换墨水颜色
            // The listed codes fold onto a base colour code. Every other code keeps its value,
            // limited to the range 0 to INK_COLOR_MAX_P1.
            switch (inkColor){
                case InkBoxInfoBean.INK_COLOR_LIGHT_PINKISH_RED://石榴红
                case InkBoxInfoBean.INK_COLOR_PINKISH_RED://石榴红
                case InkBoxInfoBean.INK_COLOR_LIGHT_MAGENTA://洋红
                case InkBoxInfoBean.INK_COLOR_RED://洋红背阴
                case InkBoxInfoBean.INK_COLOR_LIGHT_RED://大红
                    temp=InkBoxInfoBean.INK_COLOR_MAGENTA;
                    break;
                case InkBoxInfoBean.INK_COLOR_LIGHT_CYAN://浅青
                    temp=InkBoxInfoBean.INK_COLOR_CYAN;
                    break;
                case InkBoxInfoBean.INK_COLOR_LIGHT_BLUE://浅蓝
                    temp=InkBoxInfoBean.INK_COLOR_BLUE;
                    break;
                case InkBoxInfoBean.INK_COLOR_LIGHT_YELLOW://浅黄
                    temp=InkBoxInfoBean.INK_COLOR_YELLOW;
                    break;
                case InkBoxInfoBean.INK_COLOR_LIGHT_GREEN://浅绿
                    temp=InkBoxInfoBean.INK_COLOR_GREEN;
                    break;
                case InkBoxInfoBean.INK_COLOR_LIGHT_PURPLE://浅紫
                    temp=InkBoxInfoBean.INK_COLOR_PURPLE;
                    break;
                default:
                    temp= MathUtils.clamp(temp,0,INK_COLOR_MAX_P1);
                    break;
            }
        }else {//其他协议，按照6色执行
            temp= MathUtils.clamp(temp,0,INK_COLOR_MAX);
        }
            return temp;
    }

    private int inkColor;

    private int nozzleType;//喷头类型

    /**
     * 墨色类型
     */
    private int inkType;
    /**
     * 加密标识
     * 0x00：不加密
     * 其余：加密
     */
    private int encryptType;
    /**
     * The setter stores the array reference it is given, so a caller that later changes that array
     * also changes what getReserved returns.
     */
    private byte[] reserved;

    private String serialNo;//墨盒序列号

    /**
     * 是否加密码
     */
    public boolean isEncrypted() {
        return encryptType != 0;
    }

    /**
     * Returns false for a null serialNo, because equals is called on the constant.
     */
    public boolean isEmpty() {
        return SERIAL_NO_EMPTY.equals(serialNo);
    }

    public int getInkColor() {
        return inkColor;
    }

    public void setInkColor(int inkColor) {
        this.inkColor = inkColor;
    }


    public int getNozzleType() {
        return nozzleType;
    }

    public void setNozzleType(int nozzleType) {
        this.nozzleType = nozzleType;
    }


    public int getInkType() {
        return inkType;
    }

    public void setInkType(int inkType) {
        this.inkType = inkType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public void setReserved(byte[] reserved) {
        this.reserved = reserved;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
