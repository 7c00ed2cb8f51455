/*
 * Immutable pair of a byte tag and a byte count, with value equality over both fields.
 */
package com.selmedex.wifilib.comm.Bean;

public class SpeedTestBean extends BaseWifiBean {
  private final int byteCount;
  private final byte num;

  public SpeedTestBean(byte num, int byteCount) {
    this.byteCount = byteCount;
    this.num = num;
  }

  public int getByteCount() {
    return byteCount;
  }

  public byte getNum() {
    return num;
  }

  /**
   * True only when both fields are 1.
   */
  public boolean isLegacySuccess() {
    return byteCount == 1 && num == 1;
  }

  /**
   * Uses instanceof, so a subclass instance with the same two values also compares equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SpeedTestBean)) return false;
    SpeedTestBean that = (SpeedTestBean) o;
    if (byteCount != that.byteCount) return false;
    return num == that.num;
  }

  @Override
  public int hashCode() {
    // Agrees with equals: byteCount 10 and num 2 give 31*10+2=312; a negative num is sign-extended
    // by the cast.
    int result = byteCount;
    result = 31 * result + (int) num;
    return result;
  }

  @Override
  public String toString() {
    return "SpeedTestBean{" +
        "num=" + num +
        ", byteCount=" + byteCount +
        '}';
  }
}
