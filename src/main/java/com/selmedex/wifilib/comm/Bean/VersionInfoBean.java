/*
 * Holds main-board, printer-board and Wi-Fi version names and codes, and builds one version string
 * for display. create4S1 fills only the printer-board values from a DevStatusBean.
 * getVersionName4User then chooses between a combined code string and the printer-board name,
 * depending on whether a main-board code was set.
 */
package com.selmedex.wifilib.comm.Bean;

public class VersionInfoBean extends BaseWifiBean {
    /**
     * A single shared mutable instance: calling setters on it changes it for every holder of
     * EMPTY.
     */
    public static final VersionInfoBean EMPTY = new VersionInfoBean();
    private String mainBoardName="0.0";
    private String printerBoardName="0.0";
    private String wifiName="0.0.0";
    private int mainBoardCode;
    private int printerBoardCode;

    /**
     * The main-board code stays 0, so getVersionName4User on the result returns the printer-board
     * name.
     */
    public static VersionInfoBean create4S1(DevStatusBean devStatus){
        VersionInfoBean info = new VersionInfoBean();
        info.setPrinterBoardCode(devStatus.getVersionCode());
        info.setPrinterBoardName(devStatus.getVersionName());
        return info;
    }

    public String getMainBoardName() {
        return mainBoardName;
    }

    public void setMainBoardName(String mainBoardName) {
        this.mainBoardName = mainBoardName;
    }

    public String getPrinterBoardName() {
        return printerBoardName;
    }

    public void setPrinterBoardName(String printerBoardName) {
        this.printerBoardName = printerBoardName;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getMainBoardCode() {
        return mainBoardCode;
    }

    public void setMainBoardCode(int mainBoardCode) {
        this.mainBoardCode = mainBoardCode;
    }

    public int getPrinterBoardCode() {
        return printerBoardCode;
    }

    public void setPrinterBoardCode(int printerBoardCode) {
        this.printerBoardCode = printerBoardCode;
    }
    /**
     * With mainBoardCode 3, printerBoardCode 12 and wifiName "1.0.5", the result is "3.12.105".
     * With a code of 0 or below, it falls back to printerBoardName, which defaults to "0.0".
     */
    public String getVersionName4User(){
        if (mainBoardCode > 0) {
            return mainBoardCode + "." + printerBoardCode + "." + wifiName.replace(".", "");
        }
        return printerBoardName;
    }

    @Override
    public String toString() {
        return "VersionInfoBean{" +
                "mainBoardName='" + mainBoardName + '\'' +
                ", mainBoardCode=" + mainBoardCode +
                ", printerBoardName='" + printerBoardName + '\'' +
                ", printerBoardCode=" + printerBoardCode +
                ", wifiName='" + wifiName + '\'' +
                '}';
    }
}
