/*
 * Sends datagrams to the broadcast address and port from Define and reads single replies,
 * remembering each reply's sender in mIP. openUdp must run first, because sendData and recvData
 * use the socket it creates; closeUdp drops the socket and the packets. result is overwritten by
 * each call and holds only that call's outcome.
 */
package com.selmedex.wifilib.comm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class Udp {
    public static final int mErrorParam = 612;
    public static final int mErrorUdpOpen = 613;
    public static final int mErrorUdpSend = 614;
    public static final int mErrorUdpRecv = 615;
    private boolean result = false;
    private DatagramPacket mSPacket = null;
    private DatagramPacket mRPacket = null;
    private DatagramSocket mUdpSocket = null;
    private String mIP;

    //打开udp连接
    public boolean openUdp() {
        result = false;
        try {
            //udp 类，创建后自动与一个本地端口绑定，多次调用，绑定的端口不同
            mUdpSocket = new DatagramSocket();
            //设置广播，不设置广播时，要发送广播包，封装DatagramPacket的时候，赋值的是广播IP，否则就会发送异常，所以必须设置广播
            mUdpSocket.setBroadcast(true);
            //接收超时 5S
            mUdpSocket.setSoTimeout(5000);
            if (mUdpSocket == null)
                result = false;
            else
                result = true;

        } catch (SocketException e) {
            e.printStackTrace();
        }

        return result;
    }

    //发送数据
    public boolean sendData(byte[] data) {
        result = false;
        try {
            //发送数据的格式类，需要发送的数据 ，数据长度，发送的IP地址（本代码是广播IP），端口号（UDP通信双方约定好的端口）
            mSPacket = new DatagramPacket(data, data.length, InetAddress.getByName(Define.bordercastAddr), Define.remotePort);
            try {
                //发送数据
                mUdpSocket.send(mSPacket);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getmIP() {
        return mIP;
    }

    //接收数据
    public byte[] recvData() {
        //接收的最大值，及缓存区大小，如果内存不够，就会存在读取一半的现象（有的数据包大点）
        byte imsg[] = new byte[Define.MAX_PACKET_LENGTH];
        //接收的信息保存类
        mRPacket = new DatagramPacket(imsg, imsg.length);
        try {
            this.mUdpSocket.receive(mRPacket);
            int revisedDataLength = mRPacket.getLength();
            // Datagrams shorter than MIN_PACKET_LENGTH are dropped before mIP is touched, so mIP
            // keeps the sender of the last accepted reply. A datagram longer than the buffer is
            // cut to MAX_PACKET_LENGTH by receive.
            if (revisedDataLength < Define.MIN_PACKET_LENGTH){
                return null;
            }
            if (revisedDataLength > Define.MAX_PACKET_LENGTH){
                return null;
            }
            if (mRPacket.getAddress() != null)
                mIP = mRPacket.getAddress().toString().replace("/", "");
            else
                return null;
            //接收到的数据
            return java.util.Arrays.copyOf(mRPacket.getData(), mRPacket.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void closeUdp() {
        if (mUdpSocket != null) {
            mUdpSocket.close();
            mUdpSocket = null;
            if (mSPacket != null)
                mSPacket = null;
            if (mRPacket != null)
                mRPacket = null;
        }
    }
}
