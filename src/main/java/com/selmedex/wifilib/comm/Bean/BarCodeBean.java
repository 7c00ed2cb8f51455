/*
 * Describes a barcode element as an image element of type "b". It holds the text to encode and a
 * numeric barcode type that starts at 2.
 */
package com.selmedex.wifilib.comm.Bean;

import android.text.TextUtils;

public class BarCodeBean extends ComImgBean {


    public BarCodeBean() {
        super(MTYPE);
    }

    public static final String MTYPE = "b";
    // 需要转成条码的字符串
    String url = "";
    // 条码的类型
    int barcodetype = 2;

    /**
     * Returns a single space in place of a null or empty url, so callers always get at least one
     * character to encode.
     */
    public String getNotEmptyUrl() {
        return TextUtils.isEmpty(url)   ?   " " :  url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBarcodetype() {
        return barcodetype;
    }

    public void setBarcodetype(int barcodetype) {
        this.barcodetype = barcodetype;
    }

    @Override
    public String toString() {
        return "BarCodeBean{" +
                "url='" + url + '\'' +
                ", barcodetype=" + barcodetype +
                '}';
    }
}
