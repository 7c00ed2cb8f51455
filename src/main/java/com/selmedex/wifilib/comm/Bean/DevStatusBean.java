/*
 * Holds the status reported by a device: charge, battery, activation, firmware version, transfer
 * size, gray levels and point density. It also derives per-model limits and capabilities from the
 * className string. Each switch-based getter compares className with the three CLASS_NAME
 * constants and falls back to the S1 value for any other string. A null className makes those
 * getters and isActivated throw NullPointerException. Firmware checks use versionIndex, which
 * getVersionCode also returns.
 */
package com.selmedex.wifilib.comm.Bean;

public class DevStatusBean extends BaseWifiBean {

    /**
     * The className values compared by every derived getter; setClassName must receive one of
     * these strings for the model-specific branches to apply.
     */
    public static final String CLASS_NAME_S1 = "1.0";
    public static final String CLASS_NAME_S1_PLUS = "1.1";
    public static final String CLASS_NAME_P1 = "2.0";

    /**
     * Column caps returned by getMaxColumnCount; the S1 value of 6000 is also the fallback for
     * unknown class names, not the smaller S1 Plus value.
     */
    private static final int MAX_DISPLAY_COLUMN_S1 = 6000; // S1
    private static final int MAX_DISPLAY_COLUMN_S1_PLUS = 3000;
    private static final int MAX_DISPLAY_COLUMN_P1 = 12000; // P1

    private static final int MAX_TOTAL_DISPLAY_COLUMN_P1 = 30000;

    // P1 支持墨盒信息的最低固件版本
    private static final int P1_VERSION_CODE_INK_BOX_INFO_ABLE = 8;
    /**
     * The versionIndex threshold from which S1 and S1 Plus firmware reports activation; below it,
     * those models are treated as activated.
     */
    private static final int S1_VERSION_INDEX_ACTIVATE_ABLE = 14;

    /**
     * 宽度补偿系数
     */
    public static final float WIDTH_SCALE = 0.72727275f;

    private int chargeState; //0:不充电

    private int batteryState;
    private int batteryCapacity;
    private int activateState; //0：未激活，1：已激活
    private String className = DevStatusBean.CLASS_NAME_S1; //标识设备信息
    /**
     * versionHigh and versionLow only feed getVersionName; the capability checks read versionIndex
     * instead.
     */
    private int versionHigh; // 固件版本

    private int versionLow; // 固件版本

    private int versionIndex; // 固件版本


    // 一般为2K
    private int transferMTU = 0x0800;
    private int grayMaxLvl; // 灰度等级

    private int pointPrePixel;  //单个像素的点数
    private int pointPreColumn = 150; //单列的像素列数

    @Deprecated
    public int getChargeState() {
        return chargeState;
    }

    /**
     * Any nonzero chargeState counts as charging, not just 1.
     */
    public boolean isCharging() {
        return chargeState != 0;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public int getActivateState() {
        return activateState;
    }

    public boolean isActivated() {
        boolean activated;
        boolean isOldClass = className.equals(CLASS_NAME_S1);
        isOldClass = isOldClass || className.equals(CLASS_NAME_S1_PLUS);
        boolean versionSupportActivate = versionIndex >= S1_VERSION_INDEX_ACTIVATE_ABLE;
        // Example: className "1.1" with versionIndex 13 returns true whatever activateState holds,
        // while versionIndex 14 with activateState 0 returns false. P1 and unknown classes always
        // read activateState.
        if (isOldClass && !versionSupportActivate) {
            //不支持激活的 S1 类老版本固件一律视为已激活
            activated = true;
        } else {
            activated = activateState != 0;
        }
        return activated;
    }

    public boolean isActivateAvailable() {
        boolean activateAvailable;
        // Mirrors the branch in isActivated: for S1 and S1 Plus, activation is available exactly
        // when isActivated stops forcing true. Every other class, unknown ones included, reports
        // it as available.
        switch (getClassName()) {
            case DevStatusBean.CLASS_NAME_S1:
            case DevStatusBean.CLASS_NAME_S1_PLUS: {
                /*
                 *  根据版本的高低来判断，以 14 为分割线，14以前不支持激活，14及以后支持激活
                 */
                activateAvailable = versionIndex >= S1_VERSION_INDEX_ACTIVATE_ABLE;
                break;
            }
            default:
                activateAvailable = true;
        }
        return activateAvailable;
    }

    /**
     * 获取 是否需要插入墨盒标识
     * P1版本大于等于8能获取墨盒信息
     */
    public boolean isInkBoxInfoAvailable() {
        // getVersionCode returns versionIndex, so a P1 with versionIndex 8 or more qualifies; any
        // other class never does, whatever its version.
        return CLASS_NAME_P1.equals(className) && getVersionCode() >= P1_VERSION_CODE_INK_BOX_INFO_ABLE;
    }

    /**
     * 获取最大列数
     */
    public int getMaxColumnCount() {
        int column;
        switch (getClassName()) {
            case DevStatusBean.CLASS_NAME_S1:
                column = MAX_DISPLAY_COLUMN_S1;
                break;
            case DevStatusBean.CLASS_NAME_S1_PLUS:
                column = MAX_DISPLAY_COLUMN_S1_PLUS;
                break;
            case DevStatusBean.CLASS_NAME_P1:
                column = MAX_DISPLAY_COLUMN_P1;
                break;
            default:
                column = MAX_DISPLAY_COLUMN_S1;
                break;
        }
        return column;
    }

    public int getMaxTotalColumnCount() {
        int column;
        // Integer.MAX_VALUE acts as no limit for every class except P1, which is capped at 30000
        // in total.
        switch (getClassName()) {
            case DevStatusBean.CLASS_NAME_S1:
                column = Integer.MAX_VALUE;
                break;
            case DevStatusBean.CLASS_NAME_S1_PLUS:
                column = Integer.MAX_VALUE;
                break;
            case DevStatusBean.CLASS_NAME_P1:
                column = MAX_TOTAL_DISPLAY_COLUMN_P1;
                break;
            default:
                column = Integer.MAX_VALUE;
                break;
        }
        return column;
    }

    public int getHeightMils() {
        int mils;
        // S1 Plus is the only class that gets 1000; every other class, unknown included, gets 500.
        switch (getClassName()) {
            case DevStatusBean.CLASS_NAME_S1:
                mils = 500;
                break;
            case DevStatusBean.CLASS_NAME_S1_PLUS:
                mils = 1000;
                break;
            case DevStatusBean.CLASS_NAME_P1:
                mils = 500;
                break;
            default:
                mils = 500;
                break;
        }
        return mils;
    }

    /**
     * Only P1 gets a distinct name; all other classes get "Renririo".
     */
    public String getDeviceName() {
        String name;
        switch (getClassName()) {
            case DevStatusBean.CLASS_NAME_S1:
                name = "Renririo";
                break;
            case DevStatusBean.CLASS_NAME_S1_PLUS:
                name = "Renririo";
                break;
            case DevStatusBean.CLASS_NAME_P1:
                name = "Renririo_P1";
                break;
            default:
                name = "Renririo";
                break;
        }
        return name;
    }

    public void setActivated(boolean activated) {
        // Stores 1 or 0; for S1 and S1 Plus firmware below the threshold, isActivated ignores this
        // value.
        this.activateState = activated ? 1 : 0;
    }

    public void setActivateState(int activateState) {
        this.activateState = activateState;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Deprecated
    public String getVersionName() {
        // Joins the two parts with a dot, e.g. versionHigh 2 and versionLow 5 give "2.5";
        // versionIndex is not part of the result.
        return (versionHigh + "." + versionLow);
    }

    public int getVersionHigh() {
        return versionHigh;
    }

    public void setVersionHigh(int versionHigh) {
        this.versionHigh = versionHigh;
    }

    public int getVersionLow() {
        return versionLow;
    }

    public void setVersionLow(int versionLow) {
        this.versionLow = versionLow;
    }

    @Deprecated
    public int getVersionIndex() {
        return versionIndex;
    }

    @Deprecated
    public int getVersionCode() {
        // Returns the same value as getVersionIndex; the activation and ink box checks rely on
        // versionIndex either way.
        return versionIndex;
    }

    public void setVersionIndex(int versionIndex) {
        this.versionIndex = versionIndex;
    }

    public int getTransferMTU() {
        return transferMTU;
    }

    public void setTransferMTU(int transferMTU) {
        this.transferMTU = transferMTU;
    }

    public int getGrayMaxLvl() {
        return grayMaxLvl;
    }

    public void setGrayMaxLvl(int grayMaxLvl) {
        this.grayMaxLvl = grayMaxLvl;
    }

    public int getPointPrePixel() {
        return pointPrePixel;
    }

    public void setPointPrePixel(int pointPrePixel) {
        this.pointPrePixel = pointPrePixel;
    }

    public int getPointPreColumn() {
        return pointPreColumn;
    }

    public void setPointPreColumn(int pointPreColumn) {
        this.pointPreColumn = pointPreColumn;
    }

    @Override
    public String toString() {
        return "DevStatusBean{" +
                "chargeState=" + chargeState +
                ", batteryState=" + batteryState +
                ", batteryCapacity=" + batteryCapacity +
                ", activateState=" + activateState +
                ", className=" + className +
                ", versionHigh=" + versionHigh +
                ", versionLow=" + versionLow +
                ", versionIndex=" + versionIndex +
                ", transferMTU=" + transferMTU +
                ", grayMaxLvl=" + grayMaxLvl +
                ", pointPrePixel=" + pointPrePixel +
                ", pointPreColumn=" + pointPreColumn +
                '}';
    }
}
