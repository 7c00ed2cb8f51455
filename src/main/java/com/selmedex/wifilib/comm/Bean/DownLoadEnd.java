package com.selmedex.wifilib.comm.Bean;

/**
 * End of a label download (0x1F).
 */
public class DownLoadEnd extends BaseWifiBean {
    private int allLine;
    private int lastX;

    public DownLoadEnd() {
    }

    public DownLoadEnd(int allLine, int lastX) {
        this.allLine = allLine;
        this.lastX = lastX;
    }
}
