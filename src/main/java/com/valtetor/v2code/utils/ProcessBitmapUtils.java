/*
 * Prepares bitmaps for a printer by scaling, cropping, greyscaling with optional trimming of blank
 * columns, and slicing the image into column-encoded packets. bitmap2Files walks the image one
 * column at a time and encodes each column as a 3-byte header followed by dot data. It packs the
 * columns into FileDetailBean buffers and starts a new packet whenever the next column would not
 * fit. A second pass then writes each FileBeginBean's packet count and byte total. The column
 * encoders size their output from the shared PrintParams.currentHighPoint, so the bitmap height
 * must not exceed it.
 */
package com.valtetor.v2code.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.valtetor.v2code.entity.DownloadFileBean;
import com.selmedex.wifilib.comm.Bean.FileBeginBean;
import com.selmedex.wifilib.comm.Bean.FileDetailBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ProcessBitmapUtils {

    FileBeginBean fileBeginBean;
    /**
     * In binary encoding, a pixel whose low byte is at or below this value becomes a printed dot.
     */
    public static final int BINARY_THRESHOLD = 0x7A;
    /**
     * Every encoded column starts with this byte, followed by the grey type and a mode byte.
     */
    private static byte COLUMN_HEAD = 0x7A;

    /**
     * Recycles the bitmap passed in, so the caller must not draw it afterwards. The returned list
     * holds one FileDetailBean built with 2048.
     */
    public List<FileDetailBean> processBitmap(Bitmap bitmap) {

        List<FileDetailBean> list = new ArrayList<>();
        list.add(new FileDetailBean(2048));

        // 回收bitmap
        if (bitmap != null) {
            bitmap.recycle();
        }
        return list;
    }

    public ProcessBitmapUtils(FileBeginBean fileBeginBean) {
    }

    /**
     * beginX is clamped to 0 and the width is narrowed so the crop stays inside the bitmap. The
     * crop always starts at row 0, so height must not exceed the bitmap's height. Example: a
     * 100-wide bitmap with beginX 80 and width 50 gives a 20-wide crop.
     */
    public static Bitmap cutBitmap(Bitmap bitmap, int beginX, int beginY, int width, int height) {
        if (beginX < 0) {
            beginX = 0;
        }
        int w = width;
        if (beginX + w > bitmap.getWidth()) {
            w = bitmap.getWidth() - beginX;
        }
        return Bitmap.createBitmap(bitmap, beginX, 0, w, height);
    }

    /**
     * @param bitmap
     * @param width    转换的宽度
     * @param height   转换的高度
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        // Each axis is scaled on its own, so the aspect ratio is not kept, and the true flag
        // enables filtering. Example: resizing 200x100 to 100x100 scales by 0.5 horizontally and
        // 1.0 vertically.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        float x = (float) width / (float) w;
        float y = (float) height / (float) h;

        m.postScale(x, y);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
    }


    /**
     * Greyscales the whole bitmap with no trimming and no width cap.
     */
    public static Bitmap convertToGray(Bitmap bitmap){
      return   convertToGray(bitmap,false,false,Integer.MAX_VALUE);
    }


    /**
     * 图片灰度化处理
     * @param bitmap
     * @return 调整后返回的bitmap对象
     */
    public static Bitmap convertToGray(Bitmap bitmap, boolean isCutLeft,boolean isCutRight,int maxwidth) {
        int grayColor, beforColor = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixes = new int[width * height];
        bitmap.getPixels(pixes, 0, width, 0, 0, width, height);

        //对每个像素点进行灰度化
        boolean isFind = false;
        // left starts at the last column and right at 0, so every column with content pulls them
        // toward it. If no content column exists, they stay crossed.
        int left = width - 1;
        int right = 0;
        for (int i = 0; i < width; i++) {
            isFind = false;
            for (int y = 0; y < height; y++) {
                beforColor = pixes[i+(y * width)];
                int r = (beforColor & 0x00FF0000) >> 16;  // 取高两位
                int g = (beforColor & 0x0000FF00) >> 8;   // 取中两位
                int b = (beforColor & 0x000000FF); // 取低两位
                // Weighted luma with weights 0.213, 0.715 and 0.072, floored, then written to R, G
                // and B with full alpha. Example: pure red 255 gives floor(54.3) = 54.
                grayColor = (int) Math.floor(r * 0.213f + g * 0.715f + b * 0.072f);
                grayColor = 0xFF000000 | (grayColor << 16) | (grayColor << 8)
                        | grayColor;
                pixes[i+(y * width)] = grayColor;


                // A column counts as content once any of its greyscaled pixels differs from opaque
                // white.
                if (!isFind && pixes[i+(y * width)] != Color.WHITE) {
                    isFind = true;
                }
            }
            if (isFind) {
                left = Math.min(left, i);
                right = Math.max(right, i);
            }
        }


        if (!isCutLeft){
            left = 0;
        }
        // right becomes exclusive: the full width when not trimming, otherwise one past the last
        // content column.
        if (!isCutRight){
            right = width;
        }else {
            right = right+1;
        }
        // 没有可保留的内容时只保留一列
        if (left >= right){
            left = 0;
            right = 1;
        }
        // The kept width is capped at maxwidth. The copy starts at column left and steps through
        // rows using the original width as stride. Example: width 10 with content in columns 2 to
        // 5 and both cuts on gives left 2, right 6 and w 4.
        int w = Math.min(right - left,maxwidth);
        // RGB_565 has no alpha channel, which is why an opaque grey source keeps its appearance
        // here.
        Bitmap bitmap1 = Bitmap.createBitmap(w,height , Bitmap.Config.RGB_565);

        bitmap1.setPixels(pixes, left, width, 0, 0,w, height);


        return bitmap1;
    }

    private static FileDetailBean createFileDetailBean(int packSize){
        FileDetailBean fileDetailBean = new FileDetailBean(packSize);
        // Each packet covers rows 0 to currentHighPoint - 1, the full print height.
        fileDetailBean.setEndY(PrintParams.currentHighPoint - 1);
        fileDetailBean.setBeginY(0);
        return fileDetailBean;
    }
    /**
     * 将bitmap分割成文件
     *
     * @param bitmap
     * @param packSize 传输单包size
     */
    public static List<DownloadFileBean> bitmap2Files(Bitmap bitmap, List<FileBeginBean> beanList, int packSize) {
        // 得到像素数组
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixArray = new int[width * height];
        int[][] pixColumnArray = new int[width][height];
        bitmap.getPixels(pixArray, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixArray.length; i++) {
            // Transposes to column-major order, pixColumnArray[x][y]. Example: with width 4, flat
            // index 9 lands in column 1, row 2.
            pixColumnArray[i % width][i / width] = pixArray[i];
        }

        List<DownloadFileBean> targetList = new ArrayList<>();
        // Bitmap column j is printed at x = j + beginX, where beginX comes from the first range,
        // so the bitmap's first column lines up with that range's start. An empty beanList throws
        // here.
        int beginX = beanList.get(0).getBeginX();
        for (FileBeginBean beginBean : beanList) {
            boolean isAllZero = true;
            DownloadFileBean downloadFileBean = new DownloadFileBean(beginBean,new ArrayList<>());
            List<FileDetailBean> fileDetailBeans = downloadFileBean.getFileDetailBean();
            FileDetailBean fileDetailBean = createFileDetailBean(packSize);
            fileDetailBean.setBeginX(beginBean.getBeginX());
            fileDetailBeans.add(fileDetailBean);

            int i = 0;
            // Stops at the range's inclusive endX or at the bitmap's last column, whichever comes
            // first.
            for (int j = beginBean.getBeginX() - beginX; j <= beginBean.getEndX() - beginX && j < pixColumnArray.length; j++) {
                byte[] column = ProcessBitmapUtils.obtainDevBytesInserve(pixColumnArray[j],beginBean.getGrayType());
                //判断每列是否是白点
                if (column[2] != 0) {
                    isAllZero = false;
                }

                // The column extends the current packet only while the result stays strictly below
                // the buffer length. Example: a 100-byte buffer and 23-byte columns fit four
                // columns per packet, because a fifth would reach 115. A column as long as the
                // buffer or longer overflows arraycopy even on a fresh packet.
                if (i + column.length < fileDetailBean.getContent().length) {
                    fileDetailBean.setEndX(j + beginX);
                } else {
                    fileDetailBean.setTotalBytes(i);
                    fileDetailBean = createFileDetailBean(packSize);

                    // Packets are numbered by their position in this range's list.
                    fileDetailBean.setPackageIndex(fileDetailBeans.size());

                    fileDetailBean.setBeginX(j + beginX);
                    fileDetailBean.setEndX(j + beginX);

                    fileDetailBeans.add(fileDetailBean);
                    i = 0;
                }
                System.arraycopy(column, 0, fileDetailBean.getContent(), i, column.length);
                i += column.length;
                fileDetailBean.setTotalBytes(i);
            }

            downloadFileBean.setAllZero(isAllZero);
            targetList.add(downloadFileBean);
        }
        // The second pass gives each header its packet count and the sum of its packets' byte
        // totals.
        for (DownloadFileBean downloadFileBean : targetList) {
            FileBeginBean fileBeginBean = downloadFileBean.getFileBeginBean();
            List<FileDetailBean> fileDetailBeans = downloadFileBean.getFileDetailBean();

            fileBeginBean.setPackageNum(fileDetailBeans.size());
            int count =0;
            for (FileDetailBean fileDetailBean : fileDetailBeans) {
                count+= fileDetailBean.getTotalBytes();
            }
            fileBeginBean.setTotalBytes(count);
        }
        return targetList;
    }

    /**
     * Encodes one pixel column bottom-up, taking the last array element first. In binary mode, row
     * cn sets bit cn%8 of byte 3+cn/8 when its low byte is at or below BINARY_THRESHOLD. A column
     * with no dots shrinks to just the 3-byte header with byte 2 equal to 0. Grey mode packs two
     * rows per byte, low nibble first.
     */
    private static byte[] obtainDevBytesInserve(int[] numbers, int grayType) {
        byte[] result;
        if (grayType == 0) {
            // Length is 3 + ceil(height/8). Example: 100 rows give 3 + 13 = 16 bytes.
            result = new byte[(int)(3.0 + Math.ceil(PrintParams.currentHighPoint * 1.0 / 8))];
            result[0] = COLUMN_HEAD;
            result[1] = (byte) grayType;
            result[2] = 0x02;
            boolean isAllWhite = true;
            for (int cn = 0; cn < numbers.length; cn ++) {
                int cloumn = (numbers[numbers.length - 1 - cn] & 0x000000ff);
                if (cloumn <= BINARY_THRESHOLD) {
                    result[cn / 8 + 3] |= (1 << (cn % 8));
                    isAllWhite = false;
                }
            }
            if (isAllWhite) {
                result = new byte[]{COLUMN_HEAD, (byte) grayType, 0x00};
            }
        } else {
            // Length is 3 + (height+1)/2, with two 4-bit rows per byte. Example: 101 rows give 3 +
            // 51 = 54 bytes.
            result = new byte[(int) (3.0 + (PrintParams.currentHighPoint + 1) / 2)];
            result[0] = COLUMN_HEAD;
            result[1] = (byte) grayType;
            result[2] = 0x10;
            for (int i = 0; i < numbers.length; i++) {
                // The level comes from the top four bits of the low byte, inverted so darker
                // pixels are larger, and any non-zero level is then set to 4. Example: low byte
                // 0x30 gives 15 - 3 = 12, which is stored as 4.
                int cloumn = 15 - ((numbers[numbers.length - 1 - i] & 0x000000F0) >> 4);
                if (cloumn > 0x00) {
                    cloumn = 4;
                }
                if (i % 2 == 0) {
                    result[i / 2 + 3] = (byte) (cloumn & 0x0F);
                } else {
                    result[i / 2 + 3] |= (byte) (((cloumn & 0x0F) * 16));
                }
                if (i < 100) {
                    Log.d("zhou", "i=" + (numbers.length - 1 - i) + " cloumn.r=" + cloumn + " pixels[i]=" + ByteUtil.int2OxString(numbers[numbers.length - 1 - i]) + "   result[i/2+3]" + ByteUtil.byte2OxString(result[i / 2 + 3]) + " (pixels[pixels.length-1-i]&0x000000ff)/16=" + ((numbers[numbers.length - 1 - i] & 0x000000F0) >> 4));

                }
            }
        }
        return result;
    }


    /**
     * Top-down counterpart that handles rows in array order. In binary mode it sets a bit for any
     * pixel whose low byte is below 0xF0 and has no all-white shortening. In grey mode it keeps
     * the full inverted 4-bit level.
     */
    private static byte[] obtainDevBytes(int[] numbers, int grayType) {
        byte[] result;
        if (grayType == 0) {
            // (height + 7) / 8 is the integer form of ceil(height/8), so this matches the binary
            // length in obtainDevBytesInserve.
            result = new byte[(int) (3.0 + (PrintParams.currentHighPoint + 8 - 1) / 8)];
            Log.d("zhou", "bytes.length=" + numbers.length);
            result[0] = COLUMN_HEAD;
            result[1] = (byte) grayType;
            result[2] = 0x02;
            for (int i = 0; i < numbers.length; i++) {
                int cloumn = 15 - (numbers[i] & 0xff) / 16;
                if (cloumn != 0x00) {
                    result[i / 8 + 3] |= (1 << (i % 8));
                } else {
                    result[i / 8 + 3] &= ~(1 << (i % 8));
                }
                if (i == 0 || i == 7) {
                    Log.d("zhou", "i=" + i + " cloumn.r=" + cloumn + " bytes[i]=" + ByteUtil.int2OxString(numbers[i]) + "   result[i/8+3]" + ByteUtil.byte2OxString(result[i / 8 + 3]));
                }
            }
        } else {
            result = new byte[(int) (3.0 + (PrintParams.currentHighPoint + 1) / 2)];
            result[0] = COLUMN_HEAD;
            result[1] = (byte) grayType;
            result[2] = 0x10;
            for (int i = 0; i < numbers.length; i++) {
                int cloumn = 15 - (numbers[i] & 0xff) / 16;
                if (i % 2 == 0) {
                    result[i / 2 + 3] = (byte) (cloumn & 0x0F);
                } else {
                    result[i / 2 + 3] |= (byte) ((cloumn & 0x0F) * 16);
                }
            }
        }
        return result;
    }
}
