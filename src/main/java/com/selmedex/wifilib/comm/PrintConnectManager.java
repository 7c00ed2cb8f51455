/*
 * Owns one TCP link to a printer and the stream of packets it receives, and offers several ways to
 * send a ProcessPub command over that link. initConnect broadcasts a UDP search and, for each
 * valid reply, rebuilds mTcp toward the replying address. That rebuild and every send path lock
 * this object, so only one of them uses the socket at a time. Packets from the Tcp reach
 * onReceivePacket, which hands them to the optional outer listener and then to
 * packetPublishSubject, where sendPackAsync and other subscribers pick out replies by command
 * byte.
 */
package com.selmedex.wifilib.comm;

import android.os.SystemClock;

import com.selmedex.wifilib.comm.myException.PException;
import com.selmedex.wifilib.comm.processer.Process_01_SETTINH_TIME;
import com.selmedex.wifilib.comm.processer.Process_02_CHECK_TIME;
import com.selmedex.wifilib.comm.processer.Process_03_SETTING_SYS_PARAMS;
import com.selmedex.wifilib.comm.processer.Process_04_CHECK_SYS_PARAMS;
import com.selmedex.wifilib.comm.processer.Process_05_SETTING_PRINT_PARAMS;
import com.selmedex.wifilib.comm.processer.Process_06_CHECK_PRINT_PARAMS;
import com.selmedex.wifilib.comm.processer.Process_07_CHECK_DEV_STATUS;
import com.selmedex.wifilib.comm.processer.Process_08_CLEAR_DEV_CACHE;
import com.selmedex.wifilib.comm.processer.Process_10_DOWNLOAD_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_11_DOWNLOAD_CONTENT_TIME;
import com.selmedex.wifilib.comm.processer.Process_12_DOWNLOAD_CONTENT_NUM;
import com.selmedex.wifilib.comm.processer.Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL;
import com.selmedex.wifilib.comm.processer.Process_1E_DOWNLOAD_CONTENT_FILE_END;
import com.selmedex.wifilib.comm.processer.Process_1F_DOWNLOAD_END;
import com.selmedex.wifilib.comm.processer.Process_21_OTA;
import com.selmedex.wifilib.comm.processer.Process_COMM_FUNCTION_DOWNLOAD_CONTENT;
import com.selmedex.wifilib.comm.processer.Process_COMM_FUNCTION_SEARCH;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class PrintConnectManager implements ConnectionListener {
    private static final String TAG = "PrintConnectManager";
    private Tcp mTcp;
    private Udp mUdp;
    private int searchOk;
    private final String mHost;
    private final int mPort;
    private final ConnectionListener mConnectionListener;
    /**
     * Hot stream of every received packet: a subscriber sees only packets delivered after it
     * subscribed, so sendPackAsync starts listening before it sends.
     */
    private final PublishSubject<V2Packet> packetPublishSubject = PublishSubject.create();

    private static PrintConnectManager sDefault;
    private List<ProcessPub> allProcess = new ArrayList<>();// 所有的协议类的集合，用与构造协议的。

    /**
     * Creates one shared instance on the first call, with a fixed address and port and no outer
     * listener; synchronized so concurrent first calls build only one.
     */
    public static synchronized PrintConnectManager getDefault() {
        if (sDefault == null) {
            sDefault = new PrintConnectManager(
                    "192.168.1.1",
                    9090,
                    null
            );
        }
        return sDefault;
    }

    /**
     * The Tcp gets this object as its listener, so every packet it receives passes through
     * onReceivePacket; the send methods call openTcp before each exchange.
     */
    public PrintConnectManager(String host, int port, ConnectionListener listener) {
        mHost = host;
        mPort = port;
        mConnectionListener = listener;
        initAllProcess();
        mTcp = new Tcp(mHost, mPort, this);
    }

    private void initAllProcess() {
        allProcess.add(new Process_06_CHECK_PRINT_PARAMS());// 队列： 查询设备打印配置参数
        allProcess.add(new Process_04_CHECK_SYS_PARAMS());// 队列： 查询设备系统配置参数
        allProcess.add(new Process_02_CHECK_TIME());// 队列： 查询设备系统时间
        // 下载节目
        allProcess.add(new Process_10_DOWNLOAD_BEGIN());// 队列： 下载节目开始。
        allProcess.add(new Process_COMM_FUNCTION_DOWNLOAD_CONTENT());// 队列： 下载节目， 通用方法。
        allProcess.add(new Process_1F_DOWNLOAD_END());// 下载节目结束。

        allProcess.add(new Process_COMM_FUNCTION_SEARCH());// 查找设备的协议
        allProcess.add(new Process_05_SETTING_PRINT_PARAMS());// 队列： 设置设备打印配置参数
        allProcess.add(new Process_03_SETTING_SYS_PARAMS());// 队列： 设置设备系统配置参数
        allProcess.add(new Process_01_SETTINH_TIME());// 队列： 设置设备系统时间
        allProcess.add(new Process_21_OTA());// 队列： 软件升级
        allProcess.add(new Process_07_CHECK_DEV_STATUS());// 队列： 查询设备状态


        // 新下载节目分割线

        allProcess.add(new Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN());// 队列： 下载单个节目开始。
        allProcess.add(new Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL());// 队列： 下载单个节目，  边走边包发送 下载节目。
        allProcess.add(new Process_1E_DOWNLOAD_CONTENT_FILE_END());// 队列： 下载单个节目， 结束
        allProcess.add(new Process_12_DOWNLOAD_CONTENT_NUM());// 队列： 节目回放次数下载节目
        allProcess.add(new Process_11_DOWNLOAD_CONTENT_TIME());// 队列： 节目播放时间下载


        allProcess.add(new Process_08_CLEAR_DEV_CACHE());// 队列： 清除设备缓存

    }

    public void initConnect(final PrintCallback printCallback) {
        Observable.create(emitter -> {
            mUdp = new Udp();
            if (!mUdp.openUdp()) {
                return;
            }
            Process_COMM_FUNCTION_SEARCH search = new Process_COMM_FUNCTION_SEARCH();
            boolean found = false;
            // Each round re-sends the search packet and then reads replies for five seconds, and
            // rounds repeat for as long as the UDP send succeeds. found stays true across rounds,
            // so once any device has answered, later silent rounds raise no error.
            while (mUdp.sendData(search.constructPacket())) {
                long time = SystemClock.elapsedRealtime();
                do {
                    byte[] recvData = mUdp.recvData();
                    Process_COMM_FUNCTION_SEARCH recvPro_search = new Process_COMM_FUNCTION_SEARCH();
                    boolean isOk = recvPro_search.analys(recvData);
                    if (isOk) {// udp的数据解释正确
                        // Under the lock that the sends hold, so no send sees the connection
                        // part-way through its replacement.
                        synchronized (this) {
                            Tcp tcp = mTcp;
                            if (tcp != null) {
                                // 关闭旧的连接
                                tcp.closeTcp(null);
                                mTcp = null;
                            }
                            // The replying device's address replaces the configured host, while
                            // the port stays mPort.
                            String ip = mUdp.getmIP();
                            mTcp = new Tcp(ip, mPort, this);
                            // Opening and then closing at once checks that the device accepts TCP;
                            // the new Tcp is kept either way, and the send methods call openTcp
                            // again before their own exchanges.
                            if (mTcp.openTcp()) {
                                // 能连接上则先断开
                                mTcp.closeTcp(null);
                            }
                        }
                        found = true;
                        emitter.onNext(recvPro_search);
                    } else if (!found && SystemClock.elapsedRealtime() >= 5 * 1000 + time) {
                        emitter.onError(new Throwable());
                    }
                } while (SystemClock.elapsedRealtime() < 5 * 1000 + time);// 每轮搜索持续5秒
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(printCallback::callback, e -> printCallback.onError(0));
    }


    /**
     * Builds a fresh instance of the command class through its no-argument constructor, so a reply
     * is parsed into a new object rather than into the one that was sent; returns null if
     * instantiation fails, and each caller turns that null into an error.
     */
    private <T> T constructT(Class<T> clazz) {
        T instance = null;
        try {
            instance = clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * deprecated DO NOT use it, its a exist code !
     */
    @Deprecated
    public synchronized <T extends ProcessPub> T sendPack(T process) throws PException {
        // Blocking round trip under the manager lock: open, send, read one reply and parse it with
        // analys into a fresh instance. PException 1 covers a missing, unopened or failed
        // connection, 21 a failed instantiation and 20 a reply that analys rejects.
        if (mTcp == null || !mTcp.openTcp()) {
            throw new PException(1);
        } else {
            if (!mTcp.sendData(process.constructPacket())) {
                throw new PException(1);
            }
            byte[] recvData = mTcp.recvData();

            T t = constructT((Class<T>) process.getClass());
            if (t == null) {
                throw new PException(21);
            }
            boolean isOk = t.analys(recvData);

            if (!isOk) {
                throw new PException(20);
            } else {
                return t;
            }
        }
    }

    /**
     * send a packet via TCP, WITHOUT wrap any timeout policies
     * <p>
     * {@link #sendPackAsync}
     *
     * @see #sendPackAsync
     */
    public Single<ProcessPub> performSendPack(ProcessPub process) {
        // Only the send happens here, under the manager lock, and nothing is read from the socket;
        // the emitted value is a new, empty instance of the same command class for the caller to
        // fill from the reply.
        return Single.create(emitter -> {
            synchronized (this) {
                if (mTcp != null && mTcp.openTcp()) {
                    if (!mTcp.sendData(process.constructPacket())) {
                        emitter.tryOnError(new PException(1));
                    } else {
                        Class<? extends ProcessPub> aClass = process.getClass();

                        ProcessPub t = constructT(aClass);
                        if (t != null) {
                            emitter.onSuccess(t);
                        } else {
                            emitter.tryOnError(new IllegalArgumentException("create " + aClass + " failed"));
                        }
                    }
                } else {
                    emitter.tryOnError(new PException(1));
                }
            }
        });
    }

    /**
     * send a packet via TCP, then read the response
     * <p>
     * note that this method BLOCKS the subscribe thread while sending.
     */
    public Single<ProcessPub> sendPackAsync(ProcessPub process) {
        // defer builds a new listener and a new send for each subscription, so every retry listens
        // afresh before it re-sends.
        return Single.defer(() -> {
                    // Listens before sending: a reply that comes back at once is not missed.
                    ConnectableObservable<V2Packet> reply = packetPublishSubject
                            // filter response cmd
                            .filter(v2Packet -> v2Packet.getCmd() == process.getCmd())
                            .replay(1);
                    // connect subscribes to the subject at once, and replay(1) holds the latest
                    // matching packet until firstOrError subscribes after the send; doFinally uses
                    // this Disposable to stop listening after success, failure or timeout.
                    Disposable listening = reply.connect();
                    return performSendPack(process)
                            .flatMap(processPub -> reply
                                    // get a packet, abort waiting when get a packet
                                    .firstOrError()
                                    .timeout(3000, TimeUnit.MILLISECONDS)
                                    // parse the response
                                    .map(processPub::processResultPacket)
                            )
                            .doFinally(listening::dispose);
                })
                // retry when read timeout
                .retryWhen(flowable -> {
                    // The counter lives for one subscription to the returned Single and allows two
                    // retries, each 200 ms after the timeout. Timeouts one and two retry, and the
                    // third reaches onErrorResumeNext, so a silent device costs three sends and
                    // roughly 3 × 3000 + 2 × 200 = 9400 ms of waiting.
                    final AtomicInteger counter = new AtomicInteger(0);
                    return flowable
                            .flatMap(throwable -> {
                                if (throwable instanceof TimeoutException) {
                                    if (counter.incrementAndGet() <= 2) {
                                        WifiModuleContext.LOGGER.w("read timeout, retry %s: %s", counter.get(), throwable);
                                        return Flowable.just(throwable);
                                    }
                                }
                                // Any error other than a timeout ends the Single without a retry.
                                return Flowable.error(throwable);
                            })
                            .delay(200, TimeUnit.MILLISECONDS);
                })
                .onErrorResumeNext(throwable -> {
                            // Once the retries are used up, the timeout is reported as a
                            // SocketTimeoutException, and that same error is passed to closeTcp
                            // under the lock as the cause of the close.
                            if (throwable instanceof TimeoutException) {
                                Throwable error = new SocketTimeoutException("read timeout in 3000 ms: " + throwable);
                                synchronized (this) {
                                    mTcp.closeTcp(error);
                                }
                                return Single.error(error);
                            }
                            return Single.error(throwable);
                        }
                );
    }

    /**
     * Callback form of the blocking round trip: it runs on an io thread, holds the lock for open,
     * send and read, and calls back on the main thread. The instance is delivered once analys has
     * run on it, whatever analys returns. A missing connection, a failed send or a failed
     * instantiation becomes onError(0), and with a null callback the outcome is dropped.
     */
    public <T extends ProcessPub> void sendPack(T process, final PrintCallback<T> callback) {
        Observable.create((ObservableOnSubscribe<T>) emitter -> {
            T t = null;
            synchronized (this) {
                if (mTcp != null && mTcp.openTcp()) {
                    if (mTcp.sendData(process.constructPacket())) {
                        byte[] recvData = mTcp.recvData();
                        t = constructT((Class<T>) process.getClass());
                        if (t != null) {
                            t.analys(recvData);
                        }
                    }
                }
            }
            if (t != null) {
                emitter.onNext(t);
            } else {
                emitter.onError(new Throwable());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            if (callback == null) {
                return;
            }
            if (t == null) {
                callback.onError(0);
            } else {
                callback.callback(t);
            }
        }, throwable -> {
            if (callback == null) {
                return;
            }
            callback.onError(0);
        });
    }


    /**
     * Runs for every packet the Tcp delivers; the outer listener sees it before the subscribers of
     * packetPublishSubject, including any sendPackAsync waiting for that command.
     */
    @Override
    public void onReceivePacket(V2Packet packet) {
        if (mConnectionListener != null) {
            mConnectionListener.onReceivePacket(packet);
        }
        packetPublishSubject.onNext(packet);
    }

    /**
     * Connection events are only passed on to the outer listener, if there is one.
     */
    @Override
    public void onSocketConnected(Tcp client, Socket socket) {
        if (mConnectionListener != null) {
            mConnectionListener.onSocketConnected(client, socket);
        }
    }

    @Override
    public void onSocketConnectFailed(Tcp client, Throwable throwable) {
        if (mConnectionListener != null) {
            mConnectionListener.onSocketConnectFailed(client, throwable);
        }
    }

    @Override
    public void onSocketClosed(Tcp client, Socket socket, Throwable throwable) {
        if (mConnectionListener != null) {
            mConnectionListener.onSocketClosed(client, socket, throwable);
        }
    }

    /**
     * Closes the current connection under the lock, with an IOException whose message is
     * "released"; mTcp itself is left in place.
     */
    public synchronized void release() {
        if (mTcp != null) {
            mTcp.closeTcp(new java.io.IOException("released"));
        }
    }

    public PublishSubject<V2Packet> getPacketPublishSubject() {
        return packetPublishSubject;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public ConnectionListener getConnectionListener() {
        return mConnectionListener;
    }
}
