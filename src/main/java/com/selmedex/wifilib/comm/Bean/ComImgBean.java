/*
 * Builds the payload for an image element. The bitmap is turned into bytes at the element's size
 * in display points, and a header of type, data length, position, size and insert flag is placed
 * before those bytes. Position and size are kept in pixels and converted only here, at encoding
 * time.
 */
package com.selmedex.wifilib.comm.Bean;

import android.graphics.Bitmap;
import android.util.Log;

import com.selmedex.wifilib.comm.util.Bitmap2ByteUtils;
import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * <p>类说明：包含图片</p>
 */
public class ComImgBean extends DrawableBean {
    /**
     * Marked transient, so Java serialization of the bean skips the bitmap.
     */
    transient Bitmap bitmap;

    public ComImgBean(String type) {
        this.type = type;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    @Override
    public byte[] obtainSendData() {
        byte[] content = Bitmap2ByteUtils.getData(bitmap, PrintParams.px2DisplayPoint(width),
                PrintParams.px2DisplayPoint(height));
        // The header is fixed at 14 bytes. With two-byte fields, the type takes two bytes, and the
        // length, x, width, y, height and insert flag take two each.
        byte[] data = new byte[14 + content.length];

        int len = 0;// 当前写入
        byte[] typeNameByte = ByteUtil.stringToByteArray(type);
        System.arraycopy(typeNameByte, 0, data, len, typeNameByte.length);
        //图片数据
        Log.d("zhou", "length=" + content.length);
        byte[] dataLen = ByteUtil.int2bytes2(content.length);
        // The length goes at fixed offset 2, so the type string is expected to fit in the first
        // two bytes; len then skips past both the type and the length.
        System.arraycopy(dataLen, 0, data, 2, dataLen.length);
        len += 2;
        len += dataLen.length;

        //图片左偏
        byte[] xPosByte = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(xPos));
        System.arraycopy(xPosByte, 0, data, len, xPosByte.length);
        len += xPosByte.length;

        //图片宽度
        byte[] widthByte = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(width));
        System.arraycopy(widthByte, 0, data, len, widthByte.length);
        len += widthByte.length;

        //图片上偏
        byte[] yPosByte = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(yPos));
        System.arraycopy(yPosByte, 0, data, len, yPosByte.length);
        len += yPosByte.length;

        //图片高度
        byte[] heightByte = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(height));
        System.arraycopy(heightByte, 0, data, len, heightByte.length);
        len += heightByte.length;

        //插入标识
        byte[] fatherFormat = ByteUtil.int2bytes2(getInserveValue(inserve));
        // The insert flag is sent as 1 or 0 through getInserveValue. It is the last header field
        // before the image bytes, which are copied at the final offset.
        System.arraycopy(fatherFormat, 0, data, len, fatherFormat.length);
        len += fatherFormat.length;

        System.arraycopy(content, 0, data, len, content.length);

        return data;
    }

}
