/*
 * Encodes a text element into a byte record for the device: a 14-byte header followed by the
 * content in GBK. Position, font, interval and type come from BaseTextBean fields, and positions
 * are converted from pixels to display points through PrintParams.
 */
package com.selmedex.wifilib.comm.Bean;

import com.selmedex.wifilib.comm.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class TextBean extends BaseTextBean {
    /**
     * Copied into type by the no-arg constructor and written as the record's first bytes.
     */
    public static final String MTYPE = "t";

    int format;
    public TextBean(){
        super();
        type=MTYPE;
    }
    String content = "abcText";

    /**
     * Chaining to this() is what sets type to "t" before the content is replaced.
     */
    public TextBean(String text) {
        this();
        this.content = text;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Header slots sit two bytes apart: type at 0, content length at 2, fontSize at 4, x at 6, y
     * at 8, interval at 10, format at 12, content from 14. With default conversion factors, xPos
     * 300 encodes as 150. A null content throws NullPointerException.
     */
    @Override
    public byte[] obtainSendData() {
        byte[] contentbytes=new byte[]{};
        try {
            // 中文打印
            contentbytes=content.getBytes("gbk");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        byte[] allbytes=new byte[contentbytes.length+14];

        byte[] typeb = ByteUtil.stringToByteArray(type);
        System.arraycopy(typeb,0,allbytes,0,typeb.length);
        byte[] length= ByteUtil.int2bytes2(contentbytes.length);
        System.arraycopy(length,0,allbytes,0+2,length.length);
        byte[] fontb = ByteUtil.int2bytes2(fontSize);
        System.arraycopy(fontb,0,allbytes,0+4,fontb.length);
        byte[] xb = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(xPos));
        System.arraycopy(xb,0,allbytes,0+6,xb.length);
        byte[] yb = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(yPos));
        System.arraycopy(yb,0,allbytes,0+8,yb.length);
        byte[] intervalb = ByteUtil.int2bytes2(interval);
        System.arraycopy(intervalb,0,allbytes,0+10,intervalb.length);

        // The format slot takes getFatherFormat() from the base class, not this class's format
        // field.
        byte[] form = ByteUtil.int2bytes2(getFatherFormat());
        System.arraycopy(form,0,allbytes,0+12,form.length);
        System.arraycopy(contentbytes,0,allbytes,0+14,contentbytes.length);
        return allbytes;
    }
}
