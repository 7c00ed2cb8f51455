/*
 * Runs a speed and stability test under command byte 0xf0. The request is getByteCount() copies of
 * getNum(), and a reply passes only when it is non-empty and made of one repeated byte.
 */
package com.selmedex.wifilib.comm.processer;

import com.selmedex.wifilib.comm.Bean.SpeedTestBean;
import com.selmedex.wifilib.comm.ProcessPub;

import java.io.IOException;
import java.util.Arrays;

/**
 * @Description: 速率、稳定性测试请求
 */
public class Process_F0_SPEED_TEST extends ProcessPub<SpeedTestBean, SpeedTestBean> {

    public Process_F0_SPEED_TEST() {
        super((byte) 0xf0);
    }

    @Override
    protected byte[] onUpBeanToByteArray(SpeedTestBean upBean) {
        byte[] data = new byte[upBean.getByteCount()];
        Arrays.fill(data, upBean.getNum());
        return data;
    }

    @Override
    protected SpeedTestBean onByteArrayToDownBean(byte[] data) throws Exception {
        if (data.length == 0){
            throw new IOException("数据为空");
        }
        byte num = data[0];
        // Checks against the reply's own first byte, not the byte that was sent; for example,
        // {7,7,7} returns SpeedTestBean(7, 3).
        for (int i = 0; i < data.length; i++) {
            if (data[i] != num){
                throw new IOException("响应错误");
            }
        }
        return new SpeedTestBean(num, data.length);
    }

}
