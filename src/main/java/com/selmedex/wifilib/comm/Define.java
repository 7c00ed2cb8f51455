/*
 * Constants for packet lengths, addresses and port, request codes, content-type bytes, message
 * ids, printer height and font file names, plus one helper that selects a Spinner entry by its
 * displayed text.
 */
package com.selmedex.wifilib.comm;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

public class Define {
    /**
     * Packet length bounds, 10 to 1410 inclusive; nothing in this class enforces them.
     */
    public static final int MAX_PACKET_LENGTH = 1410;
    public static final int MIN_PACKET_LENGTH = 10;
    public static final String bordercastAddr = "255.255.255.255";
    public static final String remoteIP = "192.168.16.254";
    public static final int remotePort = 9090;
    public static final long WIFI_BLE_SWITCH_TIMEOUT = 200;
    public static final String defaultIp = "192.168.1.1";
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    public static final int PHOTO_REQUEST_CUT = 3;

    /**
     * One header byte, 0x7f, then content-type bytes 0 to 6, each value distinct.
     */
    public static final byte HEAD_DATA = 0x7f;
    public static final byte TYPE_CONTROL = 0;
    public static final byte TYPE_TEXT = 1;
    public static final byte TYPE_COUNT = 2;
    public static final byte TYPE_TIME = 3;
    public static final byte TYPE_PICTURE = 4;
    public static final byte TYPE_BARCODE = 5;
    public static final byte TYPE_QRCODE = 6;

    /**
     * Message ids fall in three ranges with no overlap, 0–6, 10–17 and 30–38, so all of them can
     * be case labels in one switch.
     */
    public static final int MSG_CONTROL_OK = 0;
    public static final int MSG_CONTROL_UP = 1;
    public static final int MSG_CONTROL_DOWN = 2;
    public static final int MSG_CONTROL_LEFT = 3;
    public static final int MSG_CONTROL_RIGHT = 4;
    public static final int MSG_CONTROL_DELETE = 5;
    public static final int MSG_CONTROL_EDIT = 6;

    public static final int MSG_INFO_INIT = 10;
    public static final int MSG_INFO_SEND = 11;
    public static final int MSG_INFO_BACK = 12;
    public static final int MSG_INFO_SELECTED = 13;
    public static final int MSG_INFO_CHANGE = 14;
    public static final int MSG_INFO_POSTION = 15;
    public static final int MSG_INFO_GALLERY_CUT = 16;
    public static final int MSG_INFO_GALLERY_NOTCUT = 17;


    public static final int MSG_PRINTER_SEARCH = 30;
    public static final int MSG_PRINTER_READCONFIG = 31;
    public static final int MSG_PRINTER_SETCONFIG = 32;
    public static final int MSG_PRINTER_VERSION = 33;
    public static final int MSG_PRINTER_UPGRADE = 34;
    public static final int MSG_PRINTER_RESET = 35;
    public static final int MSG_PRINTER_WIFI = 36;
    public static final int MSG_PRINTER_CONNECT = 37;
    public static final int MSG_PRINTER_TIMING = 38;

    public static final int PRINTER_MAX_HIGHT = 150;

    /**
     * 19 font file names, at indexes 0 to 18.
     */
    public static final String[] array_fontFile = {"arial.ttf", "courier.ttf", "ht.ttf", "kt.ttf", "ls.ttf", "st.ttf", "yy.ttf",
            "wryh.ttf", "hwfs.ttf", "hwxk.ttf", "hwhp.ttf", "hwkt.ttf", "hwls.ttf", "hwst.ttf", "hwxh.ttf", "hwzs.ttf",
            "hwcy.ttf", "yddz.ttf", "fzdz.ttf"};

    /**
     * Linear scan of the adapter: selects the first item whose toString equals str, and leaves the
     * current selection unchanged if none does. str must be non-null, or the equals call throws
     * NullPointerException.
     */
    public static void setSpinnerSelected(Spinner spinner, String str) {
        SpinnerAdapter apsAdapter = spinner.getAdapter(); // 得到SpinnerAdapter对象
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (str.equals(apsAdapter.getItem(i).toString())) {
                // The second argument, true, asks the Spinner to animate the change.
                spinner.setSelection(i, true);// 选中匹配项
                // Stops at the first match, so among duplicate labels the lowest index wins.
                break;
            }
        }
    }
}
