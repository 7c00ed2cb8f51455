/*
 * Mutable holder for three ints: a start line index and the remaining space counted in bytes and
 * in lines. Each is set and read back unchanged; all start at 0 and no range is checked.
 */
package com.selmedex.wifilib.comm.Bean;

public class PageBeginResultBean extends BaseWifiBean {
  private int startLineIndex;
  private int remainderSpaceByteCount;
  private int remainderSpaceLineCount;

  public int getStartLineIndex() {
    return startLineIndex;
  }

  public void setStartLineIndex(int startLineIndex) {
    this.startLineIndex = startLineIndex;
  }

  public int getRemainderSpaceByteCount() {
    return remainderSpaceByteCount;
  }

  public void setRemainderSpaceByteCount(int remainderSpaceByteCount) {
    this.remainderSpaceByteCount = remainderSpaceByteCount;
  }

  public int getRemainderSpaceLineCount() {
    return remainderSpaceLineCount;
  }

  public void setRemainderSpaceLineCount(int remainderSpaceLineCount) {
    this.remainderSpaceLineCount = remainderSpaceLineCount;
  }
}
