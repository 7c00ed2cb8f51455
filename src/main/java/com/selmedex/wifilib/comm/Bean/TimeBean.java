/*
 * Encodes a date/time element into a device byte record: a 24-byte header, then six date bytes,
 * then a template string picked by timeFormat. The template and date are rebuilt on every
 * obtainSendData call, so setContent has no lasting effect on what is sent. Unlike TextBean, the
 * record does not start with the type string.
 */
package com.selmedex.wifilib.comm.Bean;

import com.selmedex.wifilib.comm.util.ByteUtil;

import java.util.Date;

public class TimeBean extends BaseTextBean {
    public static final String MTYPE = "T";
    /**
     * Format code 4; see getContentByTimeFormat for codes 1 to 7.
     */
    int timeFormat =4;
    /**
     * Defaults to the moment the bean was created; six fields of it are written as bytes.
     */
    Date date=new Date();//用户自己设置一个日期

    int font=1;//默认是1
    int lineIndex;//偏移行
    int format;//对齐方式
    String content;//根据不同的格式的处理用户不用处理
    //和textBean不同的是,有一个xend,和yend
    int xEnd;//右下角
    int yEnd;

    public TimeBean(){
        super();
        type=MTYPE;
    }

    /**
     * Sets every field here but leaves xPos, yPos and other base-class position fields at whatever
     * the implicit super() gives.
     */
    public TimeBean(int timeFormat, Date date, int lineIndex, int font, int interval, int format, String content, int xEnd, int yEnd) {
        type = MTYPE;
        this.timeFormat = timeFormat;
        this.date = date;
        this.lineIndex = lineIndex;
        this.font = font;
        this.interval = interval;
        this.format = format;
        this.content = content;
        this.xEnd=xEnd;
        this.yEnd=yEnd;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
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

    public int getxEnd() {
        return xEnd;
    }

    public void setxEnd(int xEnd) {
        this.xEnd = xEnd;
    }

    public int getyEnd() {
        return yEnd;
    }

    public void setyEnd(int yEnd) {
        this.yEnd = yEnd;
    }
    @Override
    public byte[] obtainSendData() {
        // Overwrites content with the template for timeFormat, discarding any value set earlier.
        content=getContentByTimeFormat(timeFormat);
        // Uses the platform default charset; the templates are ASCII, so they take one byte per
        // character.
        byte[] contentbytes=content.getBytes();
        /******************类型Y-M-D*******************/
        byte[] dateb = new byte[6];
        byte[] temp=new byte[contentbytes.length+6];

        // getYear counts from 1900 and getMonth from 0: 15 March 2024 gives 124%100=24 and 2+1=3.
        dateb[0] = (byte) (getDate().getYear() % 100);
        dateb[1] = (byte) (getDate().getMonth() + 1);
        dateb[2] = (byte) getDate().getDate();
        dateb[3] = (byte) (getDate().getHours());
        dateb[4] = (byte) (getDate().getMinutes());
        dateb[5] = (byte) (getDate().getSeconds());

        System.arraycopy(dateb,0,temp,0,6);
        System.arraycopy(contentbytes,0,temp,0+6,contentbytes.length);
        // The header takes 24 bytes. For format 4 the template has 19 characters, so temp is 25
        // and result is 49.
        byte[] result=new byte[temp.length+24];

        byte[] lineIndexb = ByteUtil.int2bytes2(getLineIndex());
        System.arraycopy(lineIndexb,0,result,0+0,lineIndexb.length);
        // Subtracting 6 makes the length count only the template bytes, not the date bytes: 19 for
        // format 4.
        byte[] contentLen = ByteUtil.int2bytes2(temp.length-6);
        System.arraycopy(contentLen,0,result,0+2,contentLen.length);
        byte[] fontb = ByteUtil.int2bytes2(font);
        System.arraycopy(fontb,0,result,0+4,fontb.length);
        // x start and end use four-byte slots at 6 and 10, while the y values below use two-byte
        // slots at 14 and 16.
        byte[] xStartb = ByteUtil.intToByte4(PrintParams.px2DisplayPoint(xPos));
        System.arraycopy(xStartb,0,result,0+6,xStartb.length);
        byte[] xEndb = ByteUtil.intToByte4(PrintParams.px2DisplayPoint(xEnd));
        System.arraycopy(xEndb,0,result,0+10,xEndb.length);
        byte[] yStartb = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(yPos));
        System.arraycopy(yStartb,0,result,0+14,yStartb.length);
        byte[] yEndb = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(yEnd));
        System.arraycopy(yEndb,0,result,0+16,yEndb.length);
        byte[] intervalb = ByteUtil.int2bytes2(interval);
        System.arraycopy(intervalb,0,result,0+18,intervalb.length);
        // The mirror, inverse and angle bytes are placed one after another from offset 20 using
        // their actual lengths. Together they must fit in the 4 bytes before the date block, or
        // the last arraycopy throws IndexOutOfBoundsException; if they are shorter, the record
        // ends in zero bytes.
        byte[] formb = getFormatMirror();
        System.arraycopy(formb,0,result,0+20,formb.length);
        int offset=0+20+formb.length;
        byte[] formi = getFormatInserve();
        System.arraycopy(formi,0,result,offset,formi.length);
        offset=offset+formi.length;
        byte[] anglesb = ByteUtil.int2bytes2(getAngle());
        System.arraycopy(anglesb,0,result,offset,anglesb.length);
        offset=offset+anglesb.length;
        System.arraycopy(temp,0,result,offset,temp.length);
        return result;
    }
    /**
     * Codes 1 to 7 each pick a template; any other value, including 0, falls back to the same
     * template as 4.
     */
    private String getContentByTimeFormat(int timeFormat){
        switch (timeFormat){
            case 1:
                return "20Yy/Mm/Dd";
            case 2:
                return "20Yy-Mm-Dd";
            case 3:
                return "20Yy/Mm/Dd Hh:Ii:Ss";
            case 4:
                return "20Yy-Mm-Dd Hh:Ii:Ss";
            case 5:
                return "Hh:Ii:Ss";
            case 6:
                return "20YyMmDd";
            case 7:
                return "YyMmDd";
            default:
                return "20Yy-Mm-Dd Hh:Ii:Ss";
        }
    }
}
