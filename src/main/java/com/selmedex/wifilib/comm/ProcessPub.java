/*
 * Base class for one printer command. It turns an upstream bean into data bytes, frames them with
 * a start byte, a length field, the command byte and a CRC, and parses the data of a reply into a
 * downstream bean that it keeps as the result. Subclasses supply the two conversions; when a
 * subclass decodes nothing, the reply is checked as a bare result code. Replies come in either as
 * raw bytes through analys or as an already split V2Packet through processResultPacket.
 */
package com.selmedex.wifilib.comm;

import android.util.Log;

import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.ResultCodeBean;
import com.selmedex.wifilib.comm.util.ByteUtil;
import com.selmedex.wifilib.comm.util.CRC16Utils;

public abstract class ProcessPub<U extends BaseWifiBean, D extends BaseWifiBean> {
    private static int BASE_PACKET_LENGTH = 4; // 每个协议包头的字节数： 【0xFA开头】【数据长度固定两个字节】【协议函数】

    private static final String TAG = "ProcessPub";
    public static final int MIN_PACKET_LENGTH = 20; // 最小的字节数， 如果达不到，补成等于

    /**
     * volatile, so a write from one thread is visible to a read on another.
     */
    private volatile byte[] datas;//需要发送给打印机的数据，或接收到的数据部分
    private volatile D result;  //解析后的接收数据
    private final byte cmd;//每个子类，都会初始化一个协议的协议命令标识

    private final int priority;
    /**
     * Outgoing packets are zero-padded to at least this many bytes; setMinPacketLength changes
     * this per instance.
     */
    private volatile int minPacketLength = MIN_PACKET_LENGTH;

    public ProcessPub(int priority, byte cmd) {
        this.priority = priority;
        this.cmd = cmd;
    }

    public ProcessPub(byte cmd) {
        this(0, cmd);
    }

    public int getPriority() {
        return priority;
    }

    public byte getCmd() {
        return cmd;
    }


    /**
     * Used when a reply has already been split into command and data; returns this, so the caller
     * gets the command object with its result set.
     */
    public ProcessPub<U, D> processResultPacket(V2Packet packet) throws Exception {
        D down = convertByteArrayToDownBean(packet.getCmd(), packet.getData());
        setResult(down);
        return this;
    }

    /**
     * 先将数据对象转换成byte，放到datas中，然后封装成完整的协议字节。
     *
     * @param u 需要转换的对象
     * @return 完整的协议字节
     */
    public byte[] convertUpBeanToByteArray(U u) {
        // convert2Data must run first, because constructPacket reads datas.
        convert2Data(u);
        return constructPacket();
    }

    /**
     * 结合本对象的协议命令，把接收的数据解释成相应的对象。
     *
     * @param cmd  接收到的协议命令， 必须与本对象的协议命令相同
     * @param data 接收的数据部分字节数组
     * @return 将接收的data字节数组解释成相应的自定义对象数据
     * @throws Exception 解释异常， 或者ResultCodeBean解释成功，但是code是错误代码
     */
    public D convertByteArrayToDownBean(byte cmd, byte[] data) throws Exception {
        if (this.cmd != cmd) {
            throw new IllegalStateException("convertPacketToDownBean: this.cmd(" +
                    this.cmd +
                    ") != cmd(" +
                    cmd +
                    ")");
        }

        // A null bean means the reply is a bare result code.
        D d = onByteArrayToDownBean(data);
        if (d == null) {
            byte code = ResultCodeBean.parseCode(data);
            // With a null bean, a success code returns null, so such commands finish with a null
            // result.
            if (code != ResultCodeBean.CODE_RENRIRIO_SUCCESS) {
                throw new ResultCodeBean.Exception(code);
            }
        }
        return d;
    }

    protected byte[] onUpBeanToByteArray(U u) {
        return ByteUtil.EMPTY_BYTES;
    }

    protected D onByteArrayToDownBean(byte[] data) throws Exception {
        return null;
    }

    public void convert2Data(U u) {
        datas = onUpBeanToByteArray(u);
    }

    /**
     * 只有datas为空时， 才可以直接用来查询参数之类的。  中间只有0xFA  长度 ... cmd   ...... crc
     * <p>
     * 只有datas不为空时，才能作为下载，设置之类的向打印机发送数据。
     *
     * @return 完整的协议字节， 不足最小长度时补齐
     */
    public byte[] constructPacket() {
        // With 3 data bytes, length is 7 and the length field holds 8; with no data, length is 4
        // and the field holds 5. analys reverses this by subtracting 5 from the field.
        int length = datas == null || datas.length == 0 ? BASE_PACKET_LENGTH : datas.length + BASE_PACKET_LENGTH;

        /*
         * 原始数据
         * 【0xFA开头】【数据长度固定两个字节】【协议函数】…………【校验码两个字节】
         *
         * 直接发送包
         * 【源数据】【crc】
         * 注意；crc的数据不包括自己
         */
        byte[] cont = new byte[length];// 用来装包头以及协议函数和内容的字节，  带crc之前
        // 开头0xFA.   key
        cont[0] = V2Packet.START_SIGN0;

        // 协议长度字段 = 包头和内容的长度 + 1
        byte[] length1 = ByteUtil.int2bytes2(length + 1);// 注意下，这里不是this.datas.length， 这两个不同的。
        System.arraycopy(length1, 0, cont, 1, length1.length);


        // 协议功能字节
        cont[3] = cmd;

        // 具体内容
        if (!(cont.length <= BASE_PACKET_LENGTH)) {
            System.arraycopy(datas, 0, cont, 4, datas.length);
        }

        // 结尾校验码
        byte[] crc = CRC16Utils.obtainCRC16(cont);
        // The CRC covers only the bytes before it. With 3 data bytes and a two-byte CRC the frame
        // needs 9 bytes, so at the default minimum of 20 the last 11 bytes stay zero.
        byte[] send = new byte[Math.max(length + crc.length, minPacketLength)];
        System.arraycopy(cont, 0, send, 0, length);
        System.arraycopy(crc, 0, send, length, crc.length);

        return send;
    }

    /**
     * @deprecated the method should kept private
     */
    @Deprecated
    public final boolean analys(byte[] data) {
        // Parses a raw frame: command byte at index 3, length field at indexes 1 and 2, data from
        // index 4. Every failure, from a short frame to a decoding exception, returns false
        // instead of throwing, and the result is set only on success.
        if (data == null) {
            return false;
        }
        if (data.length < 4) {
            return false;
        }
        byte cmd =  data[3];
        if (this.cmd != cmd) {// 收到的协议命令与本对象的不同
            Log.w(TAG, "analys: this.cmd(" + this.cmd + ") != cmd(" + cmd + ")");
            return false;
        }
        // 根据长度字段，截取协议命令之后的数据部分
        byte[] bb = new byte[2];
        System.arraycopy(data, 1, bb, 0, 2);

        int bytes2ToInt = ByteUtil.byte2ToInt(bb);
        int i = bytes2ToInt - 5;
        // The data must fit inside the received bytes. For a 20-byte frame whose field is 8, i is
        // 3 and bytes 4 to 6 are copied; a field below 5 or above data.length + 1 is rejected.
        if (i < 0 || i > data.length - 4) {
            Log.w(TAG, "analys: invalid length(" + bytes2ToInt + "), data.length(" + data.length + ")");
            return false;
        }
        datas = new byte[i];
        System.arraycopy(data, 4, datas, 0, i);

        boolean success;
        try {
            D down = convertByteArrayToDownBean(this.cmd, datas);
            setResult(down);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    public D getResult() {
        return result;
    }

    public void setResult(D result) {
        this.result = result;
    }

    public int getMinPacketLength() {
        return minPacketLength;
    }

    public void setMinPacketLength(int minPacketLength) {
        this.minPacketLength = minPacketLength;
    }

}
