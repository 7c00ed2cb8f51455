package com.selmedex.wifilib.comm.Bean;

import com.selmedex.wifilib.comm.myException.CodeException;

import java.io.IOException;

/**
 * Here 0x00 means OK, which is the same value as the parent's CODE_RENRIRIO_FAILED. Check against
 * CODE_OK or isSuccessInC, not isSuccessInRenririo.
 */
public class SetupNetResultBean extends ResultCodeBean {
  public static final byte CODE_OK = 0x00;
  public static final byte CODE_TIMEOUT = 0x01;
  public static final byte CODE_PASSWORD_ERROR = 0x02;
  public static final byte CODE_NO_FOUND = 0x03;
  public static final byte CODE_FAILED = 0x04;

  public SetupNetResultBean(byte[] data) throws IOException {
    super(data);
  }

  public static class Exception extends CodeException {

    public Exception(byte code) {
      super(code);
    }
  }

}
