/*
 * Opens a Bluetooth LE GATT connection to one device address, prepares its write and indication
 * characteristics, and exchanges raw bytes with it. Construction calls connectGatt, registers an
 * adapter-state receiver and schedules a connect timeout on a private handler thread. The GATT
 * callback then discovers services, enables indications and reports onConnected once the
 * descriptor write succeeds. send blocks the caller per chunk until onCharacteristicWrite releases
 * a latch; incoming values are posted to the handler thread, buffered and split into V2Packet
 * frames for the listener. Disconnects, discovery failures, adapter shutdown and the connect
 * timeout all end in close(cause).
 */
package com.renririo.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

import com.selmedex.wifilib.comm.OnReceivePacketCallback
import com.selmedex.wifilib.comm.V2Packet
import com.selmedex.wifilib.comm.util.ByteUtil
import com.selmedex.wifilib.comm.util.FifoByteBuffer

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.min

/**
 * Connecting starts in the constructor, so a new instance is already in progress; writeTimeout is
 * scaled by chunk size in performSend, and connectTimeout bounds the time until the indication
 * descriptor write succeeds.
 */
class Ble(
    private val context: Context,
    address: String,
    private val listener: BleConnectionListener,
    private val writeTimeout: Long = 3000,//设置默认的写入超时
    private val connectTimeout: Long = 10000//设置默认的连接超时
) : AutoCloseable {

    companion object {
        val l: TaggedLogger = L.withTag("RenririoBle")

        //ble的service UUID
        private val UUID_SERVICE: UUID = BluetoothUuid.fromShort(0xA002)

        //ble的写入特征UUID
        private val UUID_WRITE: UUID = BluetoothUuid.fromShort(0xC304)

        //ble的写入回包指示特征UUID
        private val UUID_INDICATE: UUID = BluetoothUuid.fromShort(0xC306)

        //ble的单次读写规定需要分包的阈值
        private const val MTU_BLE = 20

        //自定义的单次读写需要分包的阈值
        private const val MTU_READ_WRITE = 512

        /**
         * Message whose obj is the ByteArray taken from a characteristic read or change, handled
         * on the receive thread.
         */
        private const val WHAT_RECV = 1

        /**
         * Posted once from init and removed only when the descriptor write succeeds, so any other
         * path lets it fire and close the connection.
         */
        private const val WHAT_CONNECT_TIMEOUT = 2
    }

    /**
     * Resolved on first use inside init; with no default adapter it throws CODE_BT_UNSUPPORTED out
     * of the constructor.
     */
    private val device: BluetoothDevice by lazy {
        BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(address) ?: throw BleException(BleException.CODE_BT_UNSUPPORTED)
    }

    /**
     * Assigned exactly once in init; close relies on it being set, which holds because close
     * cannot run before connectGatt returns without the constructor failing.
     */
    private val gatt: BluetoothGatt

    /**
     * Set true only after indications are confirmed and never reset, so isAvailable also checks
     * isClosed.
     */
    @Volatile
    private var isConnected = false

    /**
     * Set as soon as enabling indications is accepted, before onDescriptorWrite confirms it;
     * performSend treats null as not connected.
     */
    @Volatile
    private var writeCharacter: BluetoothGattCharacteristic? = null

    /**
     * Hand-off between the thread blocked in performSend and the binder thread running
     * onCharacteristicWrite; a new latch is made for every chunk.
     */
    @Volatile
    private var writeLatch: CountDownLatch? = null

    /**
     * Written before the latch is counted down, so the waiting sender reads the status of its own
     * write after await returns.
     */
    @Volatile
    private var writeResultStatus: Int = -1

    private val callback = object : BluetoothGattCallback() {
        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            super.onReadRemoteRssi(gatt, rssi, status)
            l.d { "onReadRemoteRssi(gatt = [${gatt.hashCode()}], rssi = [$rssi], status = [$status])" }
        }

        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status)
            l.d { "onPhyUpdate(gatt = [${gatt.hashCode()}], txPhy = [$txPhy], rxPhy = [$rxPhy], status = [$status])" }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            l.d { "onMtuChanged(gatt = [${gatt.hashCode()}], mtu = [$mtu], status = [$status])" }
        }

        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
            super.onReliableWriteCompleted(gatt, status)
            l.d { "onReliableWriteCompleted(gatt = [${gatt.hashCode()}], status = [$status])" }
        }

        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
            super.onPhyRead(gatt, txPhy, rxPhy, status)
            l.d { "onPhyRead(gatt = [${gatt.hashCode()}], txPhy = [$txPhy], rxPhy = [$rxPhy], status = [$status])" }
        }

        // Only connected and disconnected are acted on; a disconnect at any stage, including a
        // failed first connect, closes with CODE_CONN_FAILED.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            l.d { "onConnectionStateChange(gatt = [${gatt.hashCode()}], status = [$status], newState = [$newState])" }
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    val ret = gatt.discoverServices()
                    l.d { "discover: $ret" }
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    close(BleException(BleException.CODE_CONN_FAILED))
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            super.onServicesDiscovered(gatt, status)
            l.d { "onServicesDiscovered(gatt = [${gatt.hashCode()}], status = [$status])" }
            //status的值意义如下：
            //BluetoothGatt.GATT_SUCCESS       (0)), 发现服务的GATT客户端成功完成
            //BluetoothGatt.GATT_FAILURE       (0x101)), 发现服务未成功完成，因为在协议级别发生了错误
            //BluetoothGatt.GATT_CONNECTION_CONGESTED     (0x8f)), 由于连接拥堵，发现服务未成功完成; 稍后应该重试发现过程
            if (status != BluetoothGatt.GATT_SUCCESS) {
                close(BleException(BleException.CODE_CONN_SERVICE_DISCOVER_FAILED))
                return
            }

            // All three of the service, write and indicate characteristics must exist, otherwise
            // the device is reported unsupported.
            val service = gatt.getService(UUID_SERVICE)
            val write = service?.getCharacteristic(UUID_WRITE)
            val indicate = service?.getCharacteristic(UUID_INDICATE)
            if (service == null || write == null || indicate == null) {
                close(BleException(BleException.CODE_CONN_DEVICE_UNSUPPORTED))
                return
            }

            // A true result only means the request was accepted; success is confirmed later
            // through onDescriptorWrite on the client characteristic config descriptor.
            val enableResult = gatt.setCharacteristicNotificationOnRemoteDevice(
                indicate,
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            )

            if (!enableResult) {
                close(BleException(BleException.CODE_CONN_ENABLE_NOTIFY_FAILED))
            } else writeCharacter = write
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            l.v { "onCharacteristicWrite(gatt = [${gatt.hashCode()}], characteristic = ${ByteUtil.toHexString(characteristic.value)}, status = [$status])" }
            // Status is stored before countDown so the sender sees it once released.
            writeResultStatus = status
            writeLatch?.countDown()
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            l.d { "onCharacteristicRead(gatt = [${gatt.hashCode()}], characteristic = ${ByteUtil.toHexString(characteristic.value)}, status = [$status])" }
            if (status != BluetoothGatt.GATT_SUCCESS) return

            // Successful reads take the same receive path as indications.
            callbackHandler.obtainMessage(WHAT_RECV, characteristic.value).sendToTarget()
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            l.v { "onCharacteristicChanged(gatt = [${gatt.hashCode()}], characteristic = ${ByteUtil.toHexString(characteristic.value)})" }
            // The value is handed to the receive thread so the packet buffer is only touched
            // there.
            callbackHandler.obtainMessage(WHAT_RECV, characteristic.value).sendToTarget()
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            l.d { "onDescriptorWrite(gatt = [${gatt.hashCode()}], descriptor = [$descriptor], status = [$status])" }
            // Only the client characteristic config descriptor completes the connection: success
            // cancels the timeout, marks connected and notifies the listener.
            if (descriptor.uuid == BluetoothUuid.CLIENT_CHARACTERISTIC_CONFIG) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callbackHandler.removeMessages(WHAT_CONNECT_TIMEOUT)
                    isConnected = true
                    listener.onConnected(this@Ble)
                } else close(BleException(BleException.CODE_CONN_ENABLE_NOTIFY_FAILED))
            }
        }

        override fun onDescriptorRead(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorRead(gatt, descriptor, status)
            l.d { "onDescriptorRead(gatt = [${gatt.hashCode()}], descriptor = [$descriptor], status = [$status])" }
        }
    }

    /**
     * Created lazily on a dedicated thread named ReceiveThread; its looper is quit in close, after
     * which posted messages are dropped.
     */
    private val callbackHandler: CallbackHandler by lazy {
        HandlerThread("ReceiveThread").apply { start() }.let { CallbackHandler(it.looper) }
    }

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A missing extra defaults to STATE_OFF, so it is treated like the adapter being
            // switched off.
            when (intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.STATE_OFF
            )) {
                BluetoothAdapter.STATE_OFF -> {
                    close(BleException(BleException.CODE_BT_DISABLED))
                }
            }
        }
    }

    private val isClosed = AtomicBoolean(false)

    /**
     * connectGatt uses autoConnect false, so a device out of range ends in a disconnect callback
     * or the connect timeout rather than waiting indefinitely.
     */
    init {
        l.d { "Ble.connect.start: $address" }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(
                    context,
                    false,
                    callback,
                    BluetoothDevice.TRANSPORT_LE
                )
            } else {
                //android 6.0以下不支持设置transport
                gatt = device.connectGatt(context, false, callback)
            }
        } catch (e: IllegalStateException) {
            // Errors from connectGatt are reported as the adapter being disabled.
            throw BleException(BleException.CODE_BT_DISABLED, cause = e)
        } catch (e: NullPointerException) {
            throw BleException(BleException.CODE_BT_DISABLED, cause = e)
        }
        context.registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        // The timeout is scheduled last, after the receiver is registered, so close can always
        // unregister it.
        callbackHandler.sendEmptyMessageDelayed(WHAT_CONNECT_TIMEOUT, connectTimeout)
    }

    /**
     * A null cause marks a close requested by the caller rather than a failure.
     */
    override fun close() {
        close(null)
    }

    fun isAvailable(): Boolean {
        return isConnected && !isClosed.get()
    }

    fun close(cause: Throwable?) {
        // Callbacks, the receiver, the timeout and the caller may race to close; compareAndSet
        // runs the teardown and onClose at most once.
        if (!isClosed.compareAndSet(false, true)) return
        context.unregisterReceiver(bluetoothStateReceiver)
        gatt.disconnect()
        gatt.close()
        // Quitting the looper drops any pending timeout or received data, and ends the receive
        // thread.
        callbackHandler.looper.quit()
        listener.onClose(this, cause)
    }

    /**
     * 发送数据, 超过[MTU_READ_WRITE]时分包发送
     *
     * @param data 需要发送的byte数组
     * @throws Exception 发送失败时抛出异常
     */
    fun send(data: ByteArray) {
        // Chunking example: 1200 bytes are sent as 512, 512 and 176 bytes, each waiting for its
        // own write confirmation before the next starts.
        if (data.size <= MTU_READ_WRITE) {
            performSend(data)
            return
        }
        var pos = 0
        while (pos < data.size) {
            val availableDataSize = min(data.size - pos, MTU_READ_WRITE)
            val availableData = ByteArray(availableDataSize)
            System.arraycopy(data, pos, availableData, 0, availableData.size)
            performSend(availableData)
            pos += availableData.size
        }
    }

    /**
     * 实际发送的操作
     *
     * @param data 需要发送的byte数组
     * @throws Exception 发送失败时抛出异常, 比如写入指令失败, 一般会控制在[MTU_READ_WRITE]以内,所以暂时不判断了
     */
    private fun performSend(data: ByteArray) {
        l.v { "performSend: ${ByteUtil.toHexString(data)}" }
        var characteristic: BluetoothGattCharacteristic?
        characteristic = writeCharacter
        // Throws until indications have been enabled, even if the GATT link is up.
        if (characteristic == null) throw BleException(BleException.CODE_SEND_NO_CONNECT)

        characteristic.value = data
        // 先设置latch, 以免写入回调先于latch到达
        val latch = CountDownLatch(1)
        writeLatch = latch
        // A false return means the stack did not accept the write, so no callback will arrive and
        // waiting would only time out.
        if (!gatt.writeCharacteristic(characteristic)) throw BleException(BleException.CODE_SEND_FAILED)
        // Timeout scales with chunk size in units of 256 bytes: with writeTimeout 3000, a 512-byte
        // chunk gets 3000 × 2 = 6000 ms and a 20-byte chunk gets 3000 × 1 = 3000 ms.
        val timeout = writeTimeout * ceil(data.size / (MTU_READ_WRITE / 2.0))
        // A timed-out write surfaces as SocketTimeoutException, not BleException, so callers
        // handling only BleException will miss it.
        if (!latch.await(timeout.toLong(), TimeUnit.MILLISECONDS)) {
            throw SocketTimeoutException("write timeout in $timeout ms")
        }
        // The latch only signals that a callback arrived; the stored status decides whether the
        // chunk actually succeeded.
        if (writeResultStatus != BluetoothGatt.GATT_SUCCESS) throw BleException(BleException.CODE_SEND_FAILED)
    }

    override fun toString(): String {
        return "Ble(gatt=$gatt, isConnected=$isConnected, isClosed=$isClosed)"
    }

    private inner class CallbackHandler(looper: Looper) : Handler(looper) {

        /**
         * 8 KiB buffer that persists across messages, so bytes from several indications accumulate
         * before splitPacket reads them.
         */
        val buffer = FifoByteBuffer(1024 * 8, true)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_RECV -> {
                    val byteArray = msg.obj as ByteArray
                    buffer.write(byteArray, 0, byteArray.size)
                    try {
                        // Each complete packet is delivered to the listener on this receive
                        // thread, so listener work here delays handling of later data.
                        V2Packet.splitPacket(buffer, object : OnReceivePacketCallback {
                            override fun onReceivePacket(packet: V2Packet) {
                                listener.onReceivePacket(this@Ble, packet)
                            }
                        })
                    } catch (e: IOException) {
                        // A parse error is only logged; the handler keeps running and the
                        // connection stays open.
                        l.w(e) { "splitPacket" }
                    }
                }
                WHAT_CONNECT_TIMEOUT -> {
                    l.w { "连接超时, 理论上来说不可能触发? 其实经常会触发..." }
                    // Reached only when the descriptor write never succeeded within
                    // connectTimeout; close reports the timeout as the cause.
                    close(SocketTimeoutException("connect timeout in $connectTimeout ms"))
                }
            }
        }
    }
}
