/*
 * Wraps a phone name that must be exactly 11 bytes, or the constructor throws
 * IllegalArgumentException. The array is stored and returned by reference, so later writes to it
 * change the bean.
 */
package com.selmedex.wifilib.comm.Bean;

public class PhoneNameBean extends BaseWifiBean {
  public static final int PHONE_NAME_LENGTH = 11;
  private final byte[] phoneName;

  public PhoneNameBean(byte[] phoneName) {
    if (phoneName.length != PHONE_NAME_LENGTH) {
      throw new IllegalArgumentException("phoneName的长度必须是11字节");
    }
    this.phoneName = phoneName;
  }

  public byte[] getPhoneName() {
    return phoneName;
  }
}
