package com.selmedex.wifilib.comm.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import java.util.Arrays;

public class Bitmap2ByteUtils {

    /**
     * 测试数据
     */
    public static byte[] testData(int height, int realPixeSize) {
        byte[] data;
        // Bytes per row round up: 12 pixels need 2 bytes, so height 3 gives 6 bytes, each 0x0f.
        if (realPixeSize % 8 > 0) {
            data = new byte[(realPixeSize / 8 + 1) * height];
        } else {
            data = new byte[realPixeSize / 8 * height];
        }

        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) 0x0f;
        }
        return data;
    }

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * 拉伸图片（先拉伸再转换为数组）
     *
     * @param bitmap
     * @param scaleFit
     */
    public static Bitmap bitMapScale(Bitmap bitmap, float scaleFit) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFit, scaleFit);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap.Config config = resizeBmp.getConfig();
        if (config != DEFAULT_CONFIG) {
            //为了防止准备选择的bitmap是RGB565等格式，在需要 setPixel()的时候可能会无法正常显示图片
            resizeBmp = resizeBmp.copy(DEFAULT_CONFIG, true);
        }
        return resizeBmp;
    }

    /**
     * @param src   值
     * @param index 标识当前字节的第几位（从右往左0开始）
     * @param v     新值
     */
    public static byte setByteBit(byte src, int index, int v) {
        // An index of 8 or more returns 0, not the unchanged byte.
        if (index >= 8) {//8位字节，不可能设置第8位的值
            return 0;
        }
        int vv = 1 << index;
        byte result;
        // src acts only as a flag, e.g. src 1, index 3, v 0 gives 0x08.
        if (src != 0) {//源数据不为0，在v上将对应的位置1
            result = (byte) (v | vv);
        } else {//源数据为0，在v上将对应的位清0
            result = (byte) (v & ~vv);
        }

        Log.d("zhou", "src=" + src + " index=" + index + " value=" + v + " v=" + Integer.toHexString(vv) + " result=" + result);

        return result;
    }

    /**
     * 获取按列排列的位图数据
     *
     * @param bitmap
     * @param weight 未使用
     * @param height 缩放后的高像素点
     */
    public static byte[] getData(Bitmap bitmap, int weight, int height) {
        if (bitmap == null) {
            return null;
        }

        //根据高像素，计算出缩放值
        float f = height * 1.0f / bitmap.getHeight();

        // Scaling is uniform, so the result is height pixels tall and the width follows the aspect
        // ratio.
        Bitmap resizeBmp = bitMapScale(bitmap, f);

        //图片宽度
        int imageWidth = resizeBmp.getWidth();
        int imageHeight = resizeBmp.getHeight();

        int length = imageWidth * imageHeight;//像素长度
        int[] arr = new int[length];
        /**
         *src-像素拷贝的位图源
         * pixels-用颜色填充的像素数组（详见pixels的说明）
         * offset-写入颜色的像素数组的索引
         * stride-pixels数组中相邻行之间的数组索引偏移量
         * x-像素拷贝的第一个像素的索引
         * y-像素拷贝的第一个像素的索引
         * width-每行拷贝的像素数
         * height-要复制的行数
         */
        resizeBmp.getPixels(arr, 0, imageWidth, 0, 0, imageWidth, imageHeight);

        Log.d("zhou", "length=" + length + " arr=" + Arrays.toString(arr));

        // Height comes before width in this call.
        return row2cloum(arr, imageHeight, imageWidth);
    }

    /**
     * 按列处理像素
     *
     * @param arr        像素数组
     * @param pixeHeight 像素高度
     * @param pixeWidth  像素宽度
     * @return byte数组，每列占 getRealRowByte(pixeHeight) 个字节，字节内低位在前
     */
    static byte[] row2cloum(int[] arr, int pixeHeight, int pixeWidth) {
        // Each column takes getRealRowByte(height) bytes with the top pixel in bit 0; e.g. height
        // 20 gives 3 bytes, and pixel row 10 lands in byte 1, bit 2.
        byte[] imageByte = new byte[getRealRowByte(pixeHeight) * pixeWidth];
        for (int i = 0; i < pixeWidth; i++) {
            for (int j = 0; j < pixeHeight; j++) {
                // getPixels filled arr row by row, hence index i + j * width.
                int cur = arr[i + j * pixeWidth];
                if (ARGB_8888toPix(cur) != 0) {
                    //1能用来置位，不能用来清0
                    imageByte[i * getRealRowByte(pixeHeight) + j / 8] |= (0x01 << (j % 8));
                } else {
                    //0用来清0
                    imageByte[i * getRealRowByte(pixeHeight) + j / 8] &= (byte) ~(0x01 << (j % 8));
                }
            }
        }
        return imageByte;
    }

    /**
     * 即对字节数取整（一个字节8个位）
     *
     * @param pixeHeight 像素高度
     * @return 按列打印需要的字节数(需要多少个字节)
     */
    static int getRealRowByte(int pixeHeight) {
        // Rounds up: 8 gives 1, 9 gives 2, 0 gives 0.
        return (pixeHeight + 7) / 8;//按字节编排，8个像素一个字节，不够的算一个字节。
    }

    /**
     * 将颜色值转化为黑白 ，32位
     *
     * @param color
     * @return 0 for the value 0 or a light pixel, otherwise 1
     */
    public static byte ARGB_8888toPix(int color) {
        // The value 0 and light pixels, opaque white included, are blank; the grey level uses the
        // weights of ProcessBitmapUtils.
        return color == 0 || Color.red(color) * 0.213f + Color.green(color) * 0.715f + Color.blue(color) * 0.072f >= 128 ? (byte) 0 : 1;
    }

}
