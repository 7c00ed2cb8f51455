/*
 * Groups a download's begin record with its list of detail records, plus a flag, so they travel as
 * one object. The constructor sets both beans, and the flag starts false. Fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.valtetor.v2code.entity;

import com.selmedex.wifilib.comm.Bean.FileBeginBean;
import com.selmedex.wifilib.comm.Bean.FileDetailBean;

import java.util.List;

//用于存储下载的文件信息
public class DownloadFileBean {

    FileBeginBean fileBeginBean;

    List<FileDetailBean> fileDetailBean;

    /**
     * Stores both references without null checks or copying, so later changes to the caller's list
     * show up here.
     */
    public DownloadFileBean(FileBeginBean fileBeginBean,List<FileDetailBean> fileDetailBean) {
        this.fileBeginBean = fileBeginBean;
        this.fileDetailBean = fileDetailBean;
    }

    public FileBeginBean getFileBeginBean() {
        return fileBeginBean;
    }

    public void setFileBeginBean(FileBeginBean fileBeginBean) {
        this.fileBeginBean = fileBeginBean;
    }

    public List<FileDetailBean> getFileDetailBean() {
        return fileDetailBean;
    }

    public void setFileDetailBean(List<FileDetailBean> fileDetailBean) {
        this.fileDetailBean = fileDetailBean;
    }

    @Override
    public String toString() {
        return "DownloadFileBean{" +
                "fileBeginBean=" + fileBeginBean +
                ", fileDetailBean=" + fileDetailBean +
                ", isAllZero=" + isAllZero +
                '}';
    }

    /**
     * Changed only through setAllZero; this class never derives it from the detail list.
     */
    private boolean isAllZero;
    public boolean isAllZero() {
        return isAllZero;
    }

    public void setAllZero(boolean allZero) {
        isAllZero = allZero;
    }
}
