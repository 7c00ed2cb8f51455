package com.selmedex.wifilib.comm.Bean;

import android.text.TextUtils;

/**
 * A QR code element: the twin of BarCodeBean, of type "Q".
 */
public class QrCodeImgBean extends ComImgBean {

    public QrCodeImgBean() {
        super(MTYPE);
    }

    public static final String MTYPE = "Q";
    // 需要转成二维码的字符串
    String url = "";

    /**
     * A null or empty url yields a single space, so this never returns an empty string.
     */
    public String getNotEmptyUrl() {
        return TextUtils.isEmpty(url) ? " " : url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "QrCodeImgBean{url='" + url + "'}";
    }
}
