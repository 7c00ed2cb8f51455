/*
 * Holds printer print settings as a Gson-serializable bean, plus process-wide static factors for
 * converting layout pixels to printhead points. Instances start from the no-arg constructor's
 * defaults or from the positional constructor, are adjusted through setters, and are copied with
 * clone. The static fields are mutable and shared by every caller. px2DisplayPoint and
 * displayPoint2px read them on each call, so changing currentHighPoint, currentHighPx or
 * MERGE_ROW_POINTS changes every later conversion, including the coordinates that TextBean and
 * TimeBean encode.
 */
package com.selmedex.wifilib.comm.Bean;

import com.google.gson.annotations.SerializedName;

public class PrintParams extends BaseWifiBean implements Cloneable{
    /**
     * 左右互换:1表示逆序印刷，0表示正序印刷
     */
    public static final int RORL_RIGHT = 0;
    /**
     * PrtRorL takes one of these two values; its field default is 1, which is RORL_LEFT.
     */
    public static final int RORL_LEFT = 1;

    /**
     * 时间或日期合并多少条打印出来
     */
    public static int MERGE_ROW_POINTS=1;
    /**
     * 像素与点阵屏点数的换算比例
     */
    @Deprecated
    public static int currentHighPoint = 150;
    /**
     * currentHighPoint/currentHighPx is the ratio used by both conversion methods; at the defaults
     * of 150/300, one display point equals two pixels.
     */
    @Deprecated
    public static int currentHighPx = 300;

    /******************************************灰度********************************************/
    /**
     * 灰度值到达第二级需要的灰度值
     */
    public static int level2Cloumn = 93;
    /**
     * 第二级之后的每个灰度级需要多少灰度
     */
    public static int levelMoreCloumn = 12;
    /**
     * 最大灰度等级
     */
    public static int grayMaxLvl = 16;

    /**
     * Values for printDirection, which defaults to PRINT_DIRECTION_LTR.
     */
    public static final int PRINT_DIRECTION_LTR = 0;
    public static final int PRINT_DIRECTION_RTL = 1;

    /**
     * Multiplies before dividing so that truncation happens only in the divisions: with the
     * defaults, 101 px gives 101*150=15150, /300=50, /1=50. A MERGE_ROW_POINTS of 0 throws
     * ArithmeticException.
     */
    public static int px2DisplayPoint(int pxHigh){
        return pxHigh*currentHighPoint/currentHighPx/MERGE_ROW_POINTS;
    }
    /**
     * Reverses the ratio without the MERGE_ROW_POINTS divisor, in float, truncated by the cast: 50
     * points gives 50*300/150=100 px. A round trip therefore drops remainders, so 101 px comes
     * back as 100.
     */
    public static int displayPoint2px(int points){
        return (int)(points*1.0f*currentHighPx/currentHighPoint);
    }

    /**
     * Leaves every field at its declared initializer, e.g. PrtBeginDelay 20, PrtColsMotos 2,
     * PrtPlusWidth 6, PrtRorL 1.
     */
    public PrintParams() {
    }

    /**
     * Arguments map onto fields by position; PrtColsDelay, PrtGrayDelay and IdlePrt are not
     * parameters and keep their initializers. Parameters spelled like their fields (PrtInkColor,
     * PrtInterfaceMaterial, PttRasterize) shadow them, so those assignments need this.
     */
    public PrintParams(int prtBeginDelay,
                       int PrtInkColor,
                       int prtColsMotos,
                       int prtPlusWidth,
                       int prtGrayScale,
                       int PrtInterfaceMaterial,
                       int prtvoltage,
                       int prtRorL,
                       int prtflie,
                       int printDirection,
                       int PttRasterize) {
        PrtBeginDelay = prtBeginDelay;
        this.PrtInkColor = PrtInkColor;
        this.PrtColsMotos = prtColsMotos;
        this.PrtPlusWidth = prtPlusWidth;
        this.PrtGrayScale = prtGrayScale;
        this.PrtInterfaceMaterial=PrtInterfaceMaterial;
        this.Prtvoltage = prtvoltage;
        this.PrtRorL = prtRorL;
        Prtflie = prtflie;
        this.printDirection=printDirection;
        this.PttRasterize=PttRasterize;
    }

    /**
     * Gson reads and writes this value under the JSON key PrtInkjetType, not under the field name.
     */
    public int getPrtInkColor() {
        return PrtInkColor;
    }

    public void setPrtInkColor(int prtInkColor) {
        PrtInkColor = prtInkColor;
    }

    /**
     * Gson carries this value under the JSON key PrtSurfaceMaterial.
     */
    public int getPrtInterfaceMaterial() {
        return PrtInterfaceMaterial;
    }

    public void setPrtInterfaceMaterial(int prtInterfaceMaterial) {
        PrtInterfaceMaterial = prtInterfaceMaterial;
    }
    /**
     * 打印第一个数据的最小开始延时(电机没有加速时间之前的延时)
     */
    @SerializedName("PrtBeginDelay")
    private int PrtBeginDelay = 20;
    /**
     * 后续数据的执行间隔时间
     */
    @Deprecated
    private transient  int PrtColsDelay = 4;
    /**
     * 运行角的最大速度
     */
    @SerializedName("PrtColsMotos")
    private int PrtColsMotos = 2;
    /**
     * PrtPlusWidth:发下来的6就是6，不用减1
     */
    @SerializedName("PrtPlusWidth")
    private int PrtPlusWidth = 6;
    /**
     * PrtGrayScale:发下来的6就是6，不用减1
     */
    @SerializedName("PrtGrayScale")
    private int PrtGrayScale = 1;
    /**
     * 灰度等级延时值
     */
    @Deprecated
    private transient  int PrtGrayDelay = 1;

    /**
     * 电机驱动电压
     */
    @SerializedName("Prtvoltage")
    private int Prtvoltage;
    /**
     * 左右互换:1表示逆序印刷，0表示正序印刷
     */
    @SerializedName("PrtRorL")
    private int PrtRorL=1;
    /**
     * 打印的行数
     */
    private int Prtflie;

    /**
     * 闲置时间加遮罩
     */
    @Deprecated
    @SerializedName("IdlePrt")
    private int IdlePrt;
    /**
     * 打印方向
     */
    private int printDirection=PRINT_DIRECTION_LTR;

    /**
     * 墨水颜色
     */
    @SerializedName("PrtInkjetType")
    private int PrtInkColor;
    /**
     * 接口材质
     */
    @SerializedName("PrtSurfaceMaterial")
    private int PrtInterfaceMaterial;
    /**
     * 是否光栅化
     */
    @SerializedName("PttRasterize")
    private int PttRasterize;

    public int getPrtBeginDelay() {
        return PrtBeginDelay;
    }

    public void setPrtBeginDelay(int prtBeginDelay) {
        PrtBeginDelay = prtBeginDelay;
    }

    /**
     * The backing field is transient, so Gson leaves it out of JSON in both directions.
     */
    @Deprecated
    public int getPrtColsDelay() {
        return PrtColsDelay;
    }

    @Deprecated
    public void setPrtColsDelay(int prtColsDelay) {
        PrtColsDelay = prtColsDelay;
    }

    public int getPrtColsMotos() {
        return PrtColsMotos;
    }

    public void setPrtColsMotos(int prtColsMotos) {
        PrtColsMotos = prtColsMotos;
    }

    public int getPrtPlusWidth() {
        return PrtPlusWidth;
    }

    public void setPrtPlusWidth(int prtPlusWidth) {
        PrtPlusWidth = prtPlusWidth;
    }

    public int getPrtGrayScale() {
        return PrtGrayScale;
    }

    public void setPrtGrayScale(int prtGrayScale) {
        PrtGrayScale = prtGrayScale;
    }

    /**
     * Like PrtColsDelay, this field is transient and never appears in JSON.
     */
    @Deprecated
    public int getPrtGrayDelay() {
        return PrtGrayDelay;
    }

    @Deprecated
    public void setPrtGrayDelay(int prtGrayDelay) {
        PrtGrayDelay = prtGrayDelay;
    }

    public int getPrtvoltage() {
        return Prtvoltage;
    }

    public void setPrtvoltage(int prtvoltage) {
        Prtvoltage = prtvoltage;
    }

    /**
     * Holds RORL_RIGHT (0) or RORL_LEFT (1); nothing here rejects other values.
     */
    public int getPrtRorL() {
        return PrtRorL;
    }

    public void setPrtRorL(int prtRorL) {
        PrtRorL = prtRorL;
    }

    /**
     * Prtflie and printDirection have no SerializedName, so Gson uses the field names as their
     * JSON keys.
     */
    public int getPrtflie() {
        return Prtflie;
    }

    public void setPrtflie(int prtflie) {
        Prtflie = prtflie;
    }

    public int getPrintDirection() {
        return printDirection;
    }

    public void setPrintDirection(int printDirection) {
        this.printDirection = printDirection;
    }

    /**
     * The field is deprecated but is still serialized under IdlePrt.
     */
    public int getIdlePrt() {
        return IdlePrt;
    }

    public void setIdlePrt(int idlePrt) {
        IdlePrt = idlePrt;
    }

    public int getPttRasterize() {
        return PttRasterize;
    }

    public void setPttRasterize(int pttRasterize) {
        PttRasterize = pttRasterize;
    }

    /**
     * Includes the timing, motor and direction fields; ink type, surface material and rasterize
     * are not part of the text.
     */
    @Override
    public String toString() {
        return "PrintParams{" +
                "PrtBeginDelay=" + PrtBeginDelay +
                ", PrtColsDelay=" + PrtColsDelay +
                ", PrtColsMotos=" + PrtColsMotos +
                ", PrtPlusWidth=" + PrtPlusWidth +
                ", PrtGrayScale=" + PrtGrayScale +
                ", PrtGrayDelay=" + PrtGrayDelay +
                ", Prtvoltage=" + Prtvoltage +
                ", PrtRorL=" + PrtRorL +
                ", Prtflie=" + Prtflie +
                ", IdlePrt=" + IdlePrt +
                ", printDirection=" + printDirection +
                '}';
    }

    /**
     * Every field declared here is an int, so Object.clone's field-by-field copy is fully
     * independent for them. Because the class implements Cloneable, the catch is not reached, and
     * it throws AssertionError instead of declaring the checked exception.
     */
    @Override
    public PrintParams clone() {
        try {
            return (PrintParams)super.clone();
        } catch (CloneNotSupportedException e) {
            throw  new AssertionError();
        }
    }
}
