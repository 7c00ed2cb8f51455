/*
 * Keeps one TCP connection to a fixed host and port, guarded by mSocketLock so that opening,
 * reading the current socket and clearing it do not race. openTcp creates the socket, binding it
 * to WiFi unless a VPN is up, and connects. It then either hands the socket to a
 * ConnectionListener and starts a receive thread that feeds V2Packet.splitPacket, or, with no
 * listener, sets a read timeout for polling through recvData. Send failures, read failures and end
 * of stream all go through closeSafely, which clears the current socket and reports onSocketClosed
 * once per socket.
 */
package com.selmedex.wifilib.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.selmedex.wifilib.comm.util.ByteUtil;
import com.selmedex.wifilib.comm.util.FifoByteBuffer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

public class Tcp {
    public static final int TIMEOUT_CONNECT = 1000;  // 单位毫秒
    public static final int TIMEOUT_READ = 3000;      // 单位毫秒
    private String TAG = "Tcp";
    private final String mHost;
    private final int mPort;
    private final Object mSocketLock = new Object();
    private Socket mSocket = null;//当前连接
    /**
     * Also receives every packet parsed by recvLoop; when null, openTcp takes the polling path and
     * no callbacks fire.
     */
    private final ConnectionListener listener;//监听连接是否有问题

    public Tcp(String host, int port, ConnectionListener connectionListener) {
        mHost = host;
        mPort = port;
        listener = connectionListener;
    }
    @Deprecated
    public Tcp(String host, int port) {
        this(host, port, null);
    }

    //与服务端创建连接
    private Socket createSocket() throws IOException {
        //默认的socket
        SocketFactory socketFactory = SocketFactory.getDefault();
        // getAppContext throws when no context has been set; that case becomes null, so the
        // default socket factory is used with a warning.
        Context context;
        try {
            context = WifiModuleContext.getAppContext();
        } catch (IllegalStateException e) {
            context = null;
        }
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            SocketFactory wifiSocketFactory = null;
            boolean isVpnOn = false;
            // If several WiFi networks are listed, the last one wins; any VPN entry cancels the
            // binding, and the socket then follows the default network.
            for (Network network : networks) {
                NetworkInfo info = connectivityManager.getNetworkInfo(network);
                // getNetworkInfo can return null, which is mapped to -1 so that network matches no
                // case.
                int networkType = info != null ? info.getType() : -1;
                switch (networkType) {
                    case ConnectivityManager.TYPE_WIFI:
                        wifiSocketFactory = network.getSocketFactory();
                        break;
                    case ConnectivityManager.TYPE_VPN:
                        isVpnOn = true;
                        break;
                }
            }
            // 遍历已有网络, 若存在 WiFi 且不存在 VPN, Socket 就与 WiFi 绑定，否则就走默认网络
            if (wifiSocketFactory != null && !isVpnOn) {
                socketFactory = wifiSocketFactory;
            }
        } else {
            WifiModuleContext.LOGGER.logw(null, "WifiModuleContext 未初始化");
        }
        try {
            return socketFactory.createSocket();
        } catch (SocketException e) {
            // 创建绑定的 Socket 报 EPERM 时, 回退到默认 Socket
            String message = e.getMessage();
            // Only a permission error falls back to an unbound plain Socket; any other
            // SocketException reaches openTcp, which reports it as a failed connect.
            if (message != null && message.contains("EPERM")) {
                WifiModuleContext.LOGGER.logw(null, "创建绑定的Socket失败, 回退到默认Socket: " + e);
                return new Socket();
            } else {
                throw e;
            }
        }
    }

    //打开tcp
    public boolean openTcp() {
        try {
            Socket socket;
            // The lock is held through connect, so a second caller waits up to TIMEOUT_CONNECT,
            // then sees mSocket set and returns true without opening a second connection.
            synchronized (mSocketLock) {//阻塞当前线程，直到当前线程获取锁
                if (mSocket != null) {
                    return true;
                }

                socket = createSocket();
                //在空闲连接清空之前，TCP 连接的两端有一方不进行数据的传输，即长时间没有数据交互，那么 KeepAlive 可以去确定此连接是否处于有效的状态。
                socket.setKeepAlive(true);
                WifiModuleContext.LOGGER.d("Tcp.connect.start: %s", this);
                //建立连接
                socket.connect(new InetSocketAddress(mHost, mPort), TIMEOUT_CONNECT);
                // Assigned only after connect succeeds, so a failed attempt leaves mSocket null
                // and a later openTcp tries again.
                mSocket = socket;
            }

            //连接回调
            if (listener != null) {
                listener.onSocketConnected(this, socket);
                startRecvLoopThread(socket);
            } else {
                //读取超时，就报异常
                socket.setSoTimeout(TIMEOUT_READ);
            }
            return true;
        } catch (IOException e) {
            if (listener != null) {
                //异常回调
                listener.onSocketConnectFailed(this, e);
            }
            return false;
        }
    }

    //发送数据
    public boolean sendData(byte[] data) {
        // Snapshot of the current socket; null means it was never opened or is already closed, and
        // the method returns false without writing.
        Socket socket;
        synchronized (mSocketLock) {
            socket = mSocket;
        }
        if (socket == null) {
            return false;
        }
        OutputStream outputStream;
        WifiModuleContext.LOGGER.v("zhouTcpData sendData = %s", ByteUtil.toHexString(data));
        try {
            //字节输出流，用于向TCP连接的另一端发送数据
            outputStream = socket.getOutputStream();
            // Holding the GlobalLock class monitor serialises writes made through sendData by any
            // Tcp instance, so two connections never interleave their writes.
            synchronized (GlobalLock.class) {//获取class锁之后才写入，多个连接的写入互斥
                //写入数据
                outputStream.write(data);
                //刷新数据
                outputStream.flush();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Shutting input ends a blocked read in the receive thread, so that thread finishes
            // too; closeSafely still reports the close only once.
            try {
                //关闭字节输入流，停止接收TCP连接另一端的数据
                socket.shutdownInput();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            //关闭当前连接
            closeSafely(socket, e);
        }
        return false;
    }

    //接收数据
    @Deprecated
    public byte[] recvData() {
        Socket socket;
        synchronized (mSocketLock) {
            socket = mSocket;
        }
        if (socket == null) {
            return null;
        }
        //默认接收到的数据大小
        byte[] tempdata = new byte[Define.MAX_PACKET_LENGTH];
        int recvSize = 0;
        try {
            //从 TCP 连接的另一端进行字节的接收, 如果 read 函数执行到这里，阻塞，直到接收到数据
            recvSize = socket.getInputStream().read(tempdata);

            //接收到的数据
            byte[] realdata = new byte[recvSize];
            System.arraycopy(tempdata, 0, realdata, 0, recvSize);
            WifiModuleContext.LOGGER.v("zhouTcpData recvData = %s", ByteUtil.toHexString(realdata));
            return realdata;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                //读取异常，关闭输入流
                socket.shutdownInput();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            //关闭当前连接
            closeSafely(socket, e);
        }
        return null;
    }

    //开始接收数据
    public void startRecvLoopThread(final Socket socket) {
        new Thread() {
            @Override
            public void run() {
                // recvLoop never returns normally, so the catch normally replaces this; the
                // EOFException is reported only when an Error ends the thread.
                Throwable reason = new EOFException();
                try {
                    WifiModuleContext.LOGGER.logd(null, "recvLoopThread: start");
                    //获取输入流，开始接收
                    recvLoop(socket.getInputStream());
                } catch (Exception e) {
                    WifiModuleContext.LOGGER.logw(null, "recvLoopThread: error(" + e + ")");
                    reason = e;
                } finally {
                    WifiModuleContext.LOGGER.logd(null, "recvLoopThread: end");
                    closeSafely(socket, reason);
                }
            }
        }.start();
    }

    //循环接收
    public void recvLoop(InputStream is) throws IOException {
        //缓存区，用来缓存读取到的数据，然后再处理，本代码的缓存区长度就是 TCP 流的单个缓存区长度
        FifoByteBuffer buffer = new FifoByteBuffer(8192, true);
        //读取的数据，写入到缓存中
        while (buffer.readFrom(is) != -1) {
            WifiModuleContext.LOGGER.v("zhouTcpData recvData = %s", buffer);
            //处理读取到的数据
            V2Packet.splitPacket(buffer, listener);
        }
        // End of stream becomes an exception so the thread always has a reason to report.
        throw new EOFException();
    }

    //关闭tcp
    @Deprecated
    public void closeTcp() {
        Socket socket;
        synchronized (mSocketLock) {
            socket = mSocket;
        }
        closeSafely(socket, new Exception("Unknown(close tcp by deprecated method...)"));
    }
    public void closeTcp(Throwable reason) {
        Socket socket;
        synchronized (mSocketLock) {
            socket = mSocket;
        }
        closeSafely(socket, reason);
    }

    //关闭连接
    private void closeSafely(Socket socket, Throwable reason) {
        if (socket == null) {
            return;
        }
        synchronized (mSocketLock) {
            // Compares identity, so a socket that was already closed or replaced by a newer
            // connection is not reported again and cannot clear the newer mSocket; close still
            // runs on it.
            if (mSocket == socket) {
                mSocket = null;
                //收到异常回调
                if (listener != null) {
                    // The callback runs while mSocketLock is held, so another thread calling
                    // openTcp waits until it returns.
                    listener.onSocketClosed(this, socket, reason);
                }
            }
        }

        try {
            //关闭当前连接
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // hashCode separates instances that point at the same host and port in logs.
        return "Tcp@" + hashCode() + ": " + mHost + ":" + mPort;
    }
}
