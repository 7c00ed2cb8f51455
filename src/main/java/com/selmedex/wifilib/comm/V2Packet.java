/*
 * Splits a byte stream into frames made of a 0xfa start byte, a two-byte little-endian length, a
 * command byte, data and a two-byte CRC, and delivers each frame as a V2Packet holding the command
 * and data. The length field counts itself, the command, the data and the CRC, but not the start
 * byte. splitPacket consumes whole frames, skips bytes until it finds a start byte, and leaves an
 * incomplete frame for the next call.
 */
package com.selmedex.wifilib.comm;

import com.selmedex.wifilib.comm.util.ByteUtil;
import com.selmedex.wifilib.comm.util.CRC16Utils;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

import java.io.IOException;

public class V2Packet {
    private static final int N_START = 1;
    private static final int N_LENGTH = 2;
    private static final int N_CMD = 1;
    private static final int N_CRC = 2;
    /**
     * Six bytes: a frame with no data.
     */
    private static final int N_PACKET_MIN = N_START + N_LENGTH + N_CMD + N_CRC;
    //数据包的包头
    public static final byte START_SIGN0 = (byte) 0xfa;
    private static final int CRC_IGNORE = 0xAAAA;

    //解析接收到的数据
    public static int splitPacket(FifoByteBuffer buffer, OnReceivePacketCallback callback) throws IOException {
        int packetNum = 0;//记录总的完整数据包个数
        //循环判断拿到的数据是否是完整的
        while (buffer.getSize() >= N_PACKET_MIN) {
            // Marks the frame start so that an incomplete or CRC-checked frame can be reread from
            // here.
            buffer.save();

            //如果第一个字节不是包头标识，就舍去，读去下一个字节
            if (buffer.read() != START_SIGN0) {
                continue;
            }

            //再取两个字节是数据的长度（读取的数据是小端字序）
            int packetDataLength = buffer.read2ByteLe() - N_LENGTH;
            //长度不足以容纳命令和 CRC，说明不是有效的包头，回退后舍去该字节
            if (packetDataLength < N_CMD + N_CRC) {
                // Rewinds and drops only the start byte, so a real frame that begins just after it
                // is still found.
                buffer.restore();
                buffer.read();
                continue;
            }
            //如果还存在的数据的字节数小于包的数据长度，则回退，等待继续读取
            if (packetDataLength > buffer.getSize()) {
                buffer.restore();
                break;
            }

            //再取一个字节数据的命令标识
            byte cmd = buffer.read();
            //去掉命令的字节
            packetDataLength-=N_CMD;
            //取出数据
            byte[] data = new byte[packetDataLength- N_CRC];
            buffer.read(data, 0, data.length);

            //然后再取两个字节是 CRC 校验
            int crc = buffer.read2ByteLe();
            //如果不是不校验的标识，则进行数据的 CRC 校验
            if (crc != CRC_IGNORE) {
                //回到保存的位置，也就是重置字节游标
                buffer.restore();

                //提取整个数据包，包括：包头，数据长度，命令，数据以及 CRC
                byte[] packetData = new byte[packetDataLength+N_START+N_LENGTH+N_CMD];
                buffer.read(packetData, 0, packetData.length);

                WifiModuleContext.LOGGER.logv("V2Packet","splitPacket"+ ByteUtil.toHexString(packetData));

                //对拿到的数据进行 CRC 校验（包含包头或不包含包头，任一通过即可）
                if (crc != CRC16Utils.getCRC(packetData, 0, packetData.length-N_CRC) && crc != CRC16Utils.getCRC(packetData, N_START, packetData.length-N_START-N_CRC)) {
                    throw new IOException(String.format("CRC校验失败: %s", ByteUtil.toHexString(packetData)));
                }
            }
            packetNum++;
            if (callback != null) {
                callback.onReceivePacket(new V2Packet(cmd, data));
            }
        }
        return packetNum;
    }

    //命令码
    private final byte cmd;
    //去掉包头，数据字节长度，命令，CRC 校验的数据
    private final byte[] data;

    //包装一个返回数据
    public V2Packet(byte cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "V2Packet{" +
                "cmd=" + cmd +
                ", data=" + ByteUtil.toHexString(data) +
                '}';
    }
}
