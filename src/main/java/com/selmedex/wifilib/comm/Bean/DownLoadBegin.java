/*
 * Announces the start of a download with the total number of lines and a data type byte, either
 * DATA_TYPE_NORMAL or DATA_TYPE_DEFAULT.
 */
package com.selmedex.wifilib.comm.Bean;

/**
 * 下载开始
 */
public class DownLoadBegin extends BaseWifiBean {

    public static final byte DATA_TYPE_NORMAL = 0;
    public static final byte DATA_TYPE_DEFAULT = 1;


    private int allLine;//总打印行数
    private byte dataTye = DATA_TYPE_NORMAL;

    /**
     * Leaves the data type at DATA_TYPE_NORMAL. obtainSendData is not overridden here, so the
     * inherited method returns null.
     */
    public DownLoadBegin(int allLine) {
        this.allLine = allLine;
    }

    public DownLoadBegin(int allLine, byte dataTye) {
        this.allLine = allLine;
        this.dataTye = dataTye;
    }

    public int getAllLine() {
        return allLine;
    }

    public void setAllLine(int allLine) {
        this.allLine = allLine;
    }

    public byte getDataTye() {
        return dataTye;
    }

    public void setDataTye(byte dataTye) {
        this.dataTye = dataTye;
    }

}
