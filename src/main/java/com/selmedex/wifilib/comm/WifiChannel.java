/*
 * Pairs a PrintConnectManager, which holds the host, port and ConnectionListener, with a
 * MyPrintTcpQueueHelper, and exposes them as IPrinter objects built as dynamic proxies. Each
 * proxy's handler is a PrinterProxy variant chosen by thread mode, and every variant shares the
 * channel's connection manager and queue. The three printers are created lazily, once per channel,
 * using double-checked locking on volatile fields. Channels are made by Builder, and release stops
 * the connection manager and then the queue.
 */
package com.selmedex.wifilib.comm;

import com.selmedex.wifilib.comm.queue.MyPrintTcpQueueHelper;

import java.lang.reflect.Proxy;

public class WifiChannel {
    /**
     * Thread modes passed to create; the unknown mode maps to the plain PrinterProxy.
     */
    public static final int THREAD_MODE_ASYNC = 0;
    public static final int THREAD_MODE_SYNC = 1;
    public static final int THREAD_MODE_UNKNOWN = 2;

    private final PrintConnectManager connectManager;
    private final MyPrintTcpQueueHelper queue;
    private volatile IPrinter mPrinter;
    private volatile IPrinter mSyncPrinter;
    private volatile IPrinter mAsyncPrinter;

    private WifiChannel(PrintConnectManager connectManager, MyPrintTcpQueueHelper queue) {
        this.queue = queue;//执行打印任务并且获取结果，都是在这个队列请求的
        this.connectManager = connectManager;//用来做连接，收发消息等操作
    }

    public String getHost() {
        return this.connectManager.getHost();
    }
    public int getPort() {
        return this.connectManager.getPort();
    }
    public ConnectionListener getConnectionListener() {
        return this.connectManager.getConnectionListener();
    }

    /**
     * The copy keeps the host, port, listener and the same queue object; build then makes a new
     * connection manager, so both channels share the queue.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    //当前的打印机
    private IPrinter create(int threadMode) {
        PrinterProxy proxy;
        switch(threadMode) {
            case THREAD_MODE_ASYNC:
                proxy = new PrinterProxy.Async(this.connectManager, this.queue);
                break;
            case THREAD_MODE_SYNC:
                proxy = new PrinterProxy.Sync(this.connectManager, this.queue);
                break;
            default:
                proxy = new PrinterProxy(this.connectManager, this.queue);
        }

        // Every IPrinter method call goes to the chosen PrinterProxy as its invocation handler,
        // which requires PrinterProxy to implement InvocationHandler.
        return (IPrinter) Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{IPrinter.class}, proxy);
    }

    //获取打印机
    public IPrinter getPrinter() {
        if (this.mPrinter == null) {
            synchronized(this) {
                // The second check, made under the lock, stops two threads from both creating a
                // printer; volatile makes the published proxy visible to readers that skip the
                // lock.
                if (this.mPrinter == null) {
                    this.mPrinter = this.create(THREAD_MODE_UNKNOWN);
                }
            }
        }

        return this.mPrinter;
    }

    public IPrinter getSyncPrinter() {
        if (this.mSyncPrinter == null) {
            synchronized(this) {
                if (this.mSyncPrinter == null) {
                    this.mSyncPrinter = this.create(THREAD_MODE_SYNC);
                }
            }
        }

        return this.mSyncPrinter;
    }

    public IPrinter getAsyncPrinter() {
        if (this.mAsyncPrinter == null) {
            synchronized(this) {
                if (this.mAsyncPrinter == null) {
                    this.mAsyncPrinter = this.create(THREAD_MODE_ASYNC);
                }
            }
        }

        return this.mAsyncPrinter;
    }

    /**
     * Closes the socket (which ends its receive thread) and stops the command queue.
     */
    public void release() {
        this.connectManager.release();
        // When the queue is shared through newBuilder, this calls release on the queue that the
        // other channels also hold.
        this.queue.release();
    }

    public String toString() {
        return "WifiChannel{" + this.getHost() + ":" + this.getPort() + "}";
    }

    //链接，监听，队列
    public static class Builder {
        /**
         * Defaults used when setHost or setPort is not called.
         */
        private String host = "192.168.1.1";
        private int port = 9090;
        private ConnectionListener connectionListener = null;
        private MyPrintTcpQueueHelper queue = null;

        public Builder() {
        }

        public Builder(WifiChannel channel) {
            this.host = channel.connectManager.getHost();
            this.port = channel.connectManager.getPort();
            this.connectionListener = channel.connectManager.getConnectionListener();
            this.queue = channel.queue;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setQueue(MyPrintTcpQueueHelper queue) {
            this.queue = queue;
            return this;
        }

        public Builder setConnectionListener(ConnectionListener connectionListener) {
            this.connectionListener = connectionListener;
            return this;
        }

        public WifiChannel build() {
            PrintConnectManager connectManager = new PrintConnectManager(this.host, this.port, this.connectionListener);
            // A missing queue is created here from the app context; getAppContext throws
            // IllegalStateException if no context was set.
            if (this.queue == null) {
                this.queue = new MyPrintTcpQueueHelper(WifiModuleContext.getAppContext());
            }

            return new WifiChannel(connectManager, this.queue);
        }
    }
}
