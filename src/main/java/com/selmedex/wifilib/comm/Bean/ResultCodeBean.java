/*
 * Turns a device reply into a one-byte result code taken from its first byte, and offers checks
 * under more than one success convention. A deprecated Rx transformer inspects each ProcessPub in
 * a stream and fails the stream when its result is a ResultCodeBean whose code is not 1. The
 * nested Exception carries the failing byte.
 */
package com.selmedex.wifilib.comm.Bean;

import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.myException.CodeException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Arrays;

public class ResultCodeBean extends BaseWifiBean {
  /**
   * Negative codes name specific failures; 0 counts as failure for isTrue and isSuccessInRenririo
   * but as success for isSuccessInC.
   */
  public static final byte CODE_RENRIRIO_FAILED = 0;
  public static final byte CODE_RENRIRIO_PRINTER_BUSY = -31;
  public static final byte CODE_RENRIRIO_PRINTER_BOARD_NO_READY = -32;
  public static final byte CODE_RENRIRIO_DEV_STORAGE_FULL = -1;
  public static final byte CODE_RENRIRIO_SUCCESS = 1;
  private final byte code;
  /**
   * doOnNext lets items through unchanged, including items whose result is not a ResultCodeBean. A
   * throw inside it ends the stream with onError.
   */
  @Deprecated
  public static <T extends ProcessPub> ObservableTransformer<T, T> convertResultCodeToException() {
    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.doOnNext(new Consumer<T>() {
          @Override
          public void accept(T t) throws java.lang.Exception {
            BaseWifiBean result = t.getResult();
            if (result instanceof ResultCodeBean) {
              ResultCodeBean code = (ResultCodeBean) result;
              if (code.getCode() != ResultCodeBean.CODE_RENRIRIO_SUCCESS) {
                // Inside this class, Exception means the nested ResultCodeBean.Exception, which is
                // why accept names java.lang.Exception in full.
                throw new Exception(code.getCode());
              }
            }
          }
        });
      }
    };
  }
  /**
   * Any bytes after the first are ignored, e.g. {1, 5} gives 1. Null or empty input throws
   * IOException, with Arrays.toString printing "null" or "[]" in the message.
   */
  public static byte parseCode(byte[] data) throws IOException {
    if (data != null && data.length != 0) {
      return data[0];
    }else {
      throw new IOException("data为空: "+ Arrays.toString(data));
    }
  }
  public ResultCodeBean(byte[] data) throws IOException {
    code = parseCode(data);
  }

  public byte getCode() {
    return code;
  }

  public boolean isSuccessInRenririo(){
    return code == CODE_RENRIRIO_SUCCESS;
  }
  /**
   * Any nonzero code counts, so -31 makes isTrue true while isSuccessInRenririo is false.
   */
  public boolean isTrue(){
    return code != CODE_RENRIRIO_FAILED;
  }

  /**
   * This uses the opposite convention: 0 means success here, while isSuccessInRenririo expects 1.
   */
  public boolean isSuccessInC() {
    return code == CODE_RENRIRIO_FAILED;
  }

  public static class Exception extends CodeException {

    public Exception(byte code) {
      super(code);
    }
  }
  /**
   * Applies the same nonzero test as isTrue, so -31 maps to 1 and only 0 maps to 0.
   */
  @Deprecated
  public int toProcessPubCode(){
    return code != CODE_RENRIRIO_FAILED ? 1 : 0;
  }
}
