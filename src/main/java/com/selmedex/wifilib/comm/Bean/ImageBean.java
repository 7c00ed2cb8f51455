/*
 * Image element whose type code "B" is passed to ComImgBean. It carries a file path, an
 * external-file flag, the chosen detection algorithm and that algorithm's percentage value. The
 * algorithm choice takes effect only for external files: getAlgorithmType reports
 * ALGORITHM_TYPE_NONE otherwise, whatever value was stored.
 */
package com.selmedex.wifilib.comm.Bean;

/**
 * 图片类型的bean，可选用图片检测算法
 */
@SuppressWarnings("unused")
public class ImageBean extends ComImgBean {
    public static final String MTYPE ="B";

    public static final int ALGORITHM_TYPE_NONE = 0, ALGORITHM_TYPE_EDGE_DETECTION = 1, ALGORITHM_TYPE_BINARY = 2;
    public ImageBean() {
        super(MTYPE);
    }

    private String filePath;
    /**
     * 进行算法时用的百分比
     */
    private float algorithmValuePercent;

    /**
     * 算法使用的值
     */
    public float getAlgorithmValuePercent() {
        return algorithmValuePercent;
    }

    /**
     * 算法使用的值
     */
    public void setAlgorithmValuePercent(float algorithmValuePercent) {
        this.algorithmValuePercent = algorithmValuePercent;
    }

    private boolean isExternalFile;
    /**
     * Defaults to edge detection, but getAlgorithmType reports this only after
     * setExternalFile(true) has been called.
     */
    private int algorithmType = ALGORITHM_TYPE_EDGE_DETECTION;

    /**
     * 只有外部文件才使用算法
     */
    public int getAlgorithmType() {
        return isExternalFile ? algorithmType : ALGORITHM_TYPE_NONE;
    }

    /**
     * 使用算法的类型
     */
    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }


    public String getFileUrl() {
        return filePath;
    }


    public void setFileUrl(String url) {
        this.filePath = url;
    }

    public void setExternalFile(boolean externalFile) {
        isExternalFile = externalFile;
    }

    public boolean isExternalFile() {
        return isExternalFile;
    }

}
