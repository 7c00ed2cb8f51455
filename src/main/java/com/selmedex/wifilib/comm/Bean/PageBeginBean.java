/*
 * Describes the start of one page of a print task: task id, page count, page index, bytes per line
 * and lines per page. The five-argument constructor derives totals and remainders from these once.
 * The setters then overwrite single fields without recomputing the others, so changing pageIndex
 * later leaves the remainder values stale.
 */
package com.selmedex.wifilib.comm.Bean;

/**
 * 页开始
 */
public class PageBeginBean extends BaseWifiBean {

    private int taskId;//任务id
    private int pageCount;//页总数
    private int pageIndex;//页索引
    private int byteCountPerLine;//每行字节数
    private int lineCountPerPage;//每页多少行
    /**
     * 计算 0~输出页的有效总字节数
     */
    private int totalByteCount;
    /**
     * 计算 0~输出页的有效总行数
     */
    private int lineCount;
    /**
     * 计算 剩余页
     */
    private int remainderPageCount;
    /**
     * 计算 剩余行
     */
    private int remainderLineCount;
    /**
     * 计算 剩余页的有效总字节数
     */
    private int remainderByteCount;

    /**
     * Sets only taskId; every count and derived total stays 0 until its setter is called.
     */
    public PageBeginBean(int taskId) {
        this.taskId = taskId;
    }

    /**
     * 页开始
     *
     * @param taskId           任务id
     * @param pageCount        页数
     * @param pageIndex        这是第几页
     * @param byteCountPerLine 每行多少个字节
     * @param lineCountPerPage 每页多少行
     */
    public PageBeginBean(int taskId, int pageCount, int pageIndex, int byteCountPerLine, int lineCountPerPage) {
        this.taskId = taskId;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.byteCountPerLine = byteCountPerLine;
        this.lineCountPerPage = lineCountPerPage;
        // Example: pageCount 3, pageIndex 1, 100 bytes per line and 50 lines per page give
        // lineCount 150, remainderPageCount 2, remainderLineCount 100, totalByteCount 15000 and
        // remainderByteCount 10000.
        lineCount = lineCountPerPage * pageCount;
        // pageIndex is subtracted as given, so a pageIndex above pageCount makes the remainders
        // negative. All the products are int multiplications and wrap once they pass
        // Integer.MAX_VALUE.
        remainderPageCount = pageCount - pageIndex;
        remainderLineCount = remainderPageCount * lineCountPerPage;
        // Must come after the lineCount assignment; placed earlier, it would multiply the default
        // 0.
        totalByteCount = lineCount * byteCountPerLine;
        remainderByteCount = remainderLineCount * byteCountPerLine;//剩余页的有效总字节数
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalByteCount() {
        return totalByteCount;
    }

    public void setTotalByteCount(int totalByteCount) {
        this.totalByteCount = totalByteCount;
    }

    public int getByteCountPerLine() {
        return byteCountPerLine;
    }

    public void setByteCountPerLine(int byteCountPerLine) {
        this.byteCountPerLine = byteCountPerLine;
    }

    public int getLineCountPerPage() {
        return lineCountPerPage;
    }

    public void setLineCountPerPage(int lineCountPerPage) {
        this.lineCountPerPage = lineCountPerPage;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getRemainderByteCount() {
        return remainderByteCount;
    }

    public void setRemainderByteCount(int remainderByteCount) {
        this.remainderByteCount = remainderByteCount;
    }

    public int getRemainderPageCount() {
        return remainderPageCount;
    }

    public void setRemainderPageCount(int remainderPageCount) {
        this.remainderPageCount = remainderPageCount;
    }

    public int getRemainderLineCount() {
        return remainderLineCount;
    }

    public void setRemainderLineCount(int remainderLineCount) {
        this.remainderLineCount = remainderLineCount;
    }

}
