/*
 * Holds a packet index, a byte total and a rectangle given by begin and end X and Y in pixels, and
 * packs them into an 18-byte payload. The four coordinates pass through
 * PrintParams.px2DisplayPoint before encoding, while the index and total are sent as given.
 */
package com.selmedex.wifilib.comm.Bean;

import com.selmedex.wifilib.comm.util.ByteUtil;

/**
 * <p>类说明：清理缓存</p>
 */
public class ClearCacheBean extends BaseWifiBean {
    int packageIndex;
    int totalBytes;
    int beginX;
    int EndX;
    int beginY;
    int EndY;
    int crc;


    public ClearCacheBean() {

    }

    public ClearCacheBean(int packageIndex, int totalBytes, int beginX, int endX, int beginY, int endY, int crc) {
        this.packageIndex = packageIndex;
        this.totalBytes = totalBytes;
        this.beginX = beginX;
        EndX = endX;
        this.beginY = beginY;
        EndY = endY;
        this.crc = crc;

    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getBeginX() {
        return beginX;
    }

    public void setBeginX(int beginX) {
        this.beginX = beginX;
    }

    public int getEndX() {
        return EndX;
    }

    public void setEndX(int endX) {
        EndX = endX;
    }

    public int getBeginY() {
        return beginY;
    }

    public void setBeginY(int beginY) {
        this.beginY = beginY;
    }

    public int getEndY() {
        return EndY;
    }

    public void setEndY(int endY) {
        EndY = endY;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    @Override
    public byte[] obtainSendData() {
        // The buffer size is fixed. If int2bytes2 yields two bytes and intToByte4 four, the six
        // fields fill 2+2+4+4+2+2 = 16 bytes, leaving the last two for the trailing block.
        byte[] data = new byte[18];
        // Write offset: each step copies a chunk at num and then advances num by that chunk's
        // length, so the order of the steps is the order on the wire.
        int num = 0;

        byte[] PackageIndex = ByteUtil.int2bytes2(getPackageIndex());
        System.arraycopy(PackageIndex, 0, data, num, PackageIndex.length);
        num += PackageIndex.length;

        byte[] TotalByte = ByteUtil.int2bytes2(getTotalBytes());
        System.arraycopy(TotalByte, 0, data, num, TotalByte.length);
        num += TotalByte.length;

        // X bounds are converted to display points and encoded with intToByte4, while the Y bounds
        // below use int2bytes2. Keep each axis on its encoder, since every later offset depends on
        // the length each one returns.
        byte[] BeginX = ByteUtil.intToByte4(PrintParams.px2DisplayPoint(getBeginX()));
        System.arraycopy(BeginX, 0, data, num, BeginX.length);
        num += BeginX.length;

        byte[] endX = ByteUtil.intToByte4(PrintParams.px2DisplayPoint(getEndX()));
        System.arraycopy(endX, 0, data, num, endX.length);
        num += endX.length;

        byte[] beginY = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(getBeginY()));
        System.arraycopy(beginY, 0, data, num, beginY.length);
        num += beginY.length;

        byte[] endY = ByteUtil.int2bytes2(PrintParams.px2DisplayPoint(getEndY()));
        System.arraycopy(endY, 0, data, num, endY.length);
        num += endY.length;

        byte[] crc = new byte[2];
        System.arraycopy(crc, 0, data, num, crc.length);

        return data;
    }
}
