/*
 * Wraps one Bluetooth connection to a device address behind a dynamic IPrinter proxy. Every
 * interface call goes through invoke, which either subscribes to incoming packets for the call's
 * command or queues a write on the PriorityExecutor and waits for the matching reply. Incoming
 * packets reach callers only through packetSubject, which the connection listener feeds. That
 * listener ignores callbacks from any Ble other than the current one, so reconnectIfNeed can swap
 * connections. Connection progress is published through the state LiveData, read timeouts are
 * retried per RetryStrategy, and close tears down the strategy, connection and executor once.
 */
package com.renririo.bluetooth

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.blockingGetOrThrow
import com.valtetor.v2code.utils.ktx.closeSafely
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.newAnnotationInstance
import com.selmedex.wifilib.comm.Bean.BaseWifiBean
import com.selmedex.wifilib.comm.GlobalLock
import com.selmedex.wifilib.comm.IPrinter
import com.selmedex.wifilib.comm.ProcessPub
import com.selmedex.wifilib.comm.V2Packet
import com.selmedex.wifilib.comm.util.EmitterObserver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 蓝牙通信频道
 *
 * 给定地址[address]，给定连接成功时的执行条件：[onConnected]
 *
 * 只读：[isClosed]
 * 状态：[state] 连接中、已连接、失败、已关闭
 *
 * 生命周期：AutoCloseable
 *
 * 重连策略：在创建时，启动指定的重试策略，随着实例的关闭而取消
 *
 * @param address 蓝牙地址
 * @param writeTimeout 发送数据的超时时间
 * @param readTimeout 等待响应的超时时间
 * @param reconnectStrategy 重连策略
 */
open class BleChannel @JvmOverloads constructor(
    val address: String,
    private val onConnected: (BleChannel) -> Unit = {},
    val writeTimeout: Long = 3000,
    val readTimeout: Long = 5000,
    private var reconnectStrategy: BleReconnectStrategy? = null
) : InvocationHandler, AutoCloseable {


    companion object {
        const val ADDRESS_EMPTY: String = "00:00:00:00:00:00"

        /**
         * Used by invoke for methods that carry no RetryStrategy annotation, so those methods get
         * the annotation's default values.
         */
        private val defaultRetryStrategy: IPrinter.RetryStrategy by lazy {
            newAnnotationInstance<IPrinter.RetryStrategy>()
        }
        private val logger: TaggedLogger = L.withTag(BleChannel::class.java.simpleName)

        /**
         * Placeholder channel. Because its address equals ADDRESS_EMPTY, the ble field stays null
         * and no connection is opened. Every proxied call fails with CODE_SEND_NO_CONNECT, and
         * newChannel returns this same instance instead of building a real channel.
         */
        val EMPTY: BleChannel by lazy {
            object : BleChannel(ADDRESS_EMPTY) {
                override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Observable<ProcessPub<*, *>> {
                    return Observable.error(BleException(BleException.CODE_SEND_NO_CONNECT))
                }

                override fun newChannel(reconnectStrategy: BleReconnectStrategy?): BleChannel = this
            }
        }

        /**
         * 根据[method]的返回类型创建[ProcessPub]的具体实现
         */
        @Suppress("UNCHECKED_CAST")
        internal fun createProcessPubOrNullByMethod(method: Method): ProcessPub<BaseWifiBean, BaseWifiBean>? = try {
            ((method.genericReturnType as? java.lang.reflect.ParameterizedType)
                ?.actualTypeArguments
                ?.firstOrNull()
                    as? Class<*>)
                ?.newInstance() as ProcessPub<BaseWifiBean, BaseWifiBean>?
        } catch (e: Exception) {
            // Any failure while resolving the first type argument of the method's generic return
            // type, or while constructing it through its no-arg constructor, ends here and yields
            // null. invoke then reports that as IllegalArgumentException. For example,
            // Observable<SomePub> instantiates SomePub, while a wildcard or nested generic
            // argument is not a Class and also gives null.
            e.printStackTrace()
            null
        }
    }

    /**
     * 按优先级执行通信任务的队列
     */
    internal val priorityExecutor = PriorityExecutor()

    /**
     * 线程安全的频道，因为会在不同的地方使用它
     */
    internal val packetSubject: Subject<V2Packet> = PublishSubject.create<V2Packet>().toSerialized()

    //<editor-fold desc="接口">

    /**
     * 频道状态
     */
    sealed class State {

        /**
         * 正在连接
         */
        object Connecting : State()

        /**
         * 已连接，可通信
         */
        object Connected : State()

        /**
         * 连接失败（包括创建连接期间的异常错误和通信异常）
         */
        class Failed(cause: Throwable) : State()

        /**
         * 连接已关闭，不可重新打开
         */
        object Closed : State()
    }

    /**
     * 连接状态
     */
    val state: MutableLiveData<State> = MutableLiveData()

    /**
     * 是否已经连接
     */
    val isConnected: Boolean get() = state.value is State.Connected

    /**
     * 频道是否已关闭
     */
    private val _isClosed = AtomicBoolean(false)

    /**
     * 频道是否已关闭
     */
    val isClosed: Boolean get() = _isClosed.get()
    //</editor-fold>

    //<editor-fold desc="重连策略">

    /**
     * 设置重连策略
     */
    fun setReconnectStrategy(strategy: BleReconnectStrategy?) {
        // The old strategy is cleared before the new one is stored and set up, so both are never
        // attached to this channel at the same moment.
        reconnectStrategy?.onCleared(this)
        reconnectStrategy = strategy
        strategy?.onSetup(this)
    }

    /**
     * 重连，只有未执行[close]时才会连接，否则返回 false
     */
    fun reconnectIfNeed(): Boolean {
        if (!isClosed) {
            // The old Ble is closed before ble is replaced. Its later callbacks are dropped by the
            // identity checks in connectionListener, because it is no longer the current instance.
            ble?.closeSafely()
            ble = this.connectBle()
            return true
        }
        return false
    }


    //</editor-fold>

    //<editor-fold desc="连接 初始化、回调">
    private val connectionListener = object : BleConnectionListener {
        override fun onConnected(ble: Ble) {
            // Every callback compares against the current ble, so events from a Ble that
            // reconnectIfNeed has replaced never change this channel's state or packets.
            if (ble != this@BleChannel.ble) return

            state.postValue(State.Connected)
            this@BleChannel.onConnected(this@BleChannel)
        }

        override fun onReceivePacket(ble: Ble, packet: V2Packet) {
            if (ble != this@BleChannel.ble) return

            // Because packetSubject is serialized, concurrent onNext calls from different threads
            // are delivered one at a time.
            packetSubject.onNext(packet)
        }

        override fun onClose(ble: Ble, cause: Throwable?) {
            if (ble != this@BleChannel.ble) return

            if (logger.isLoggable(Log.WARN, null)) {
                logger.performLog(Log.WARN, null, cause, "onClose: $address")
            }

            // A close without a cause leaves state unchanged. Only a failing close posts Failed,
            // for example the SocketTimeoutException passed in by invoke's error handling.
            if (cause != null) {
                state.postValue(State.Failed(cause))
            }
        }
    }

    override fun toString(): String {
        return "BleChannel(address='$address', state=${state.value?.javaClass?.simpleName}, isClosed=$isClosed, ble=$ble)"
    }

    /**
     * 当前连接
     */
    @Volatile
    internal var ble: Ble? = if (address == ADDRESS_EMPTY) null else connectBle() // EMPTY is a placeholder: no GATT connection

    /**
     * 创建新的频道
     *
     * 默认连接目标地址，可复写，结合[EMPTY]
     */
    open fun newChannel(reconnectStrategy: BleReconnectStrategy? = null): BleChannel {
        // The new channel shares address, callback and timeouts but opens its own connection; this
        // channel is left open.
        return BleChannel(address,onConnected,writeTimeout,readTimeout,reconnectStrategy)
    }

    /**
     * 创建连接，失败时返回 null 并将状态置为失败
     */
    private fun connectBle(): Ble? {
        // Runs from the ble field initializer during construction and from reconnectIfNeed. It
        // assigns state with the value setter, which LiveData only allows on the main thread,
        // whereas the listener uses postValue.
        return try {
            // 创建连接
            val newBle = Ble(App.appContext, address, connectionListener, writeTimeout)
            // Connecting is set only after the Ble constructor returns, so a constructor that
            // throws BleException goes straight to Failed.
            state.value = State.Connecting

            newBle
        } catch (e: BleException) {
            if (logger.isLoggable(Log.WARN, null)) {
                logger.performLog(Log.WARN, null, e, "connectBle")
            }
            state.value = State.Failed(e)
            null
        }
    }

    /**
     * 获取[ble]实例
     */
    internal fun getBleOrThrow(): Ble = ble ?: throw BleException(-1)
    //</editor-fold>

    /**
     * 代理实现[printer]的所有方法
     *
     * - 带[IPrinter.Receive]注解的方法订阅[packetSubject]中对应命令的数据包
     * - 其余方法通过[priorityExecutor]按[ProcessPub]的优先级发送，并等待一个响应
     * - 读取超时时按[IPrinter.RetryStrategy]重试
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Observable<ProcessPub<*, *>> {
        // Resolved once per call, outside the Observable, so every retry of this call uses the
        // same strategy.
        val strategy = method.getAnnotation(IPrinter.RetryStrategy::class.java) ?: defaultRetryStrategy
        // The body runs again on each resubscription from retryWhen. A retry therefore re-checks
        // the connection, builds a fresh pub and queues a new write.
        return Observable.create<ProcessPub<*, *>> { emitter ->
            try {
                // 检查实例是否存在
                val ble = ble ?: throw BleException(-1)
                if (!ble.isAvailable()) throw BleException(BleException.CODE_SEND_NO_CONNECT)

                // 构建ProcessPub实例
                val pub = createProcessPubOrNullByMethod(method)
                    ?: throw IllegalArgumentException("method($method)的返回值应该是Observable<ProcessPub>")

                // 根据注解类型判断是写还是读
                if (method.getAnnotation(IPrinter.Receive::class.java) != null) {
                    // Receive methods yield a stream: each packet whose cmd matches is converted
                    // and emitted. The stream never completes by itself and ends only on dispose
                    // or error.
                    packetSubject
                        .filter { it.cmd == pub.cmd }
                        .map(pub::processResultPacket)
                        .subscribe(EmitterObserver(emitter))

                } else {
                    val bleLogger = Ble.l
                    if (bleLogger.isLoggable(Log.DEBUG, null)) {
                        bleLogger.performLog(Log.DEBUG, null, null, "sendCmd: ${pub.javaClass.simpleName}")
                    }
                    // 以优先级执行通信任务
                    val bean = args?.firstOrNull() as BaseWifiBean?
                    val command = priorityExecutor.execute(pub.priority) {
                        // Runs on the executor in priority order. Disposing the subscription
                        // cancels the queued command through setCancellable below.
                        try {
                            val currentBle = getBleOrThrow()
                            // A NoWaitResult request completes once written, with a fresh result instance.
                            if (method.getAnnotation(IPrinter.NoWaitResult::class.java) != null) {
                                // Locking on GlobalLock's class object serializes writes across
                                // all channels, not only this one.
                                synchronized(GlobalLock::class.java) { currentBle.send(pub.convertUpBeanToByteArray(bean)) }
                                // Emits a newly constructed instance of the pub class rather than
                                // pub itself, without waiting for any reply.
                                emitter.onNext(pub.javaClass.newInstance())
                                emitter.onComplete()
                                return@execute
                            }
                            // The zip subscribes to the response first and only then performs the
                            // write, so the filter is attached before the device can answer;
                            // PublishSubject does not replay, so an earlier reply would be missed.
                            // The readTimeout clock starts at that subscription, and the blocking
                            // get holds the executor thread until the reply or the timeout.
                            packetSubject.filter { it.cmd == pub.cmd }.firstOrError().timeout(readTimeout,TimeUnit.MILLISECONDS)
                                .map(pub::processResultPacket)
                                .zipWith(Single.fromCallable {
                                    /**
                                     * 写入，使用同步块，避免多个线程同时调用
                                     */
                                    synchronized(GlobalLock::class.java) {
                                        currentBle.send(pub.convertUpBeanToByteArray(bean)
                                        )
                                    }
                                }
                               , { t1, _ -> t1 })
                                .blockingGetOrThrow { }
                                .also { emitter.onNext(it) }

                            emitter.onComplete()
                        } catch (e: Throwable) {
                            // tryOnError avoids an undeliverable-error crash when the subscriber
                            // has already disposed.
                            emitter.tryOnError(e)
                        }
                    }
                    emitter.setCancellable { command.cancel() }
                }
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
            .retryWhen {
                // 读取超时时重试，次数由 RetryStrategy 决定
                val counter = AtomicInteger(0)
                // The counter is created once per subscription to this Observable, so retries are
                // counted per call. With strategy.value = 2, the first two TimeoutExceptions
                // trigger resubscriptions 200 ms later and the third is passed on; any other error
                // is never retried.
                it.flatMap { e ->
                    if (
                        e is TimeoutException
                        && counter.incrementAndGet() <= strategy.value
                    ) {
                        // 重试
                        val bleLogger = Ble.l
                        if (bleLogger.isLoggable(Log.WARN, null)) {
                            bleLogger.performLog(Log.WARN, null, null, "read timeout, retry ${counter.get()}: $e)")
                        }
                        Observable.just(e)
                    } else {
                        // 不重试，抛出异常
                        Observable.error(e)
                    }
                }.delay(200, TimeUnit.MILLISECONDS)
            }
            .onErrorResumeNext { defaultError: Throwable ->
                var e = defaultError
                // Only timeouts that exhausted the retries arrive here as TimeoutException. They
                // are rethrown as SocketTimeoutException, and if the strategy asks, the connection
                // is closed with that cause, which the listener turns into State.Failed.
                if (e is TimeoutException) {
                    e = SocketTimeoutException("read timeout in $readTimeout ms: $e")
                    if (strategy.closeConnectWhenNoResponse) {
                        ble?.close(e)
                    }
                }
                Observable.error(e)
            }
    }

    /**
     * 关闭频道，释放所有资源
     */
    override fun close() {
        // compareAndSet makes the teardown run at most once, even under concurrent calls; later
        // calls do nothing.
        if (_isClosed.compareAndSet(false, true)) {
            reconnectStrategy?.onCleared(this)
            ble?.closeSafely()
            priorityExecutor.quitSafely()
            state.postValue(State.Closed)
        }
    }

    // Each IPrinter call on this proxy is dispatched to invoke with this channel as handler,
    // returning the Observable that invoke builds.
    val printer: IPrinter by lazy {
        Proxy.newProxyInstance(
            IPrinter::class.java.classLoader,
            arrayOf(IPrinter::class.java),
            this
        ) as IPrinter
    }

    //<editor-fold desc="异步、同步拓展">

    /**
     * 异步执行
     */
    val asyncPrinter: IPrinter by lazy {
        // Same dispatch as printer, with the returned Observable passed through io2main.
        Proxy.newProxyInstance(
            IPrinter::class.java.classLoader, arrayOf(IPrinter::class.java)
        ) { proxy, method, args ->
            invoke(proxy, method, args).io2main()
        } as IPrinter
    }

    /**
     * 同步执行
     */
    val syncPrinter: IPrinter by lazy {
        // The blocking wait happens only when the returned Observable is subscribed, on the
        // subscriber's thread. singleOrError requires the call to emit exactly one item and
        // complete, and that result becomes the Observable's single item.
        Proxy.newProxyInstance(
            IPrinter::class.java.classLoader, arrayOf(IPrinter::class.java)
        ) { proxy, method, args ->
            Observable.fromCallable {
                invoke(proxy, method, args)
                    .singleOrError()
                    .blockingGetOrThrow()
            }
        } as IPrinter
    }
    //</editor-fold>

    init {
        // Runs after all property initializers, so the strategy's onSetup already sees the first
        // connection attempt in ble and the initial state.
        reconnectStrategy?.onSetup(this)
    }

}
