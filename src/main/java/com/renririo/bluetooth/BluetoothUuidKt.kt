/*
 * Switches notifications for a characteristic both in the local GATT client and on the remote
 * device, by writing config to the characteristic's Client Characteristic Configuration
 * descriptor.
 */
@file:JvmName("BluetoothUuidKt")

package com.renririo.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.util.Log
import java.util.Arrays

fun BluetoothGatt.setCharacteristicNotificationOnRemoteDevice(
    characteristic: BluetoothGattCharacteristic,
    config: ByteArray
): Boolean {
    // Any config other than DISABLE_NOTIFICATION_VALUE enables the local side. If the local call
    // fails, nothing is written and the result is false.
    return if (!setCharacteristicNotification(characteristic, !Arrays.equals(config, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE))) {
        false
    } else {
        val cccDescriptor = characteristic.getDescriptor(BluetoothUuid.CLIENT_CHARACTERISTIC_CONFIG)
        if (cccDescriptor != null) {
            cccDescriptor.value = config
            // A true result only means that the write was started; the remote outcome arrives
            // later through the GATT callback.
            writeDescriptor(cccDescriptor)
        } else {
            Log.w("BluetoothGatt", "CCC Descriptor not found.")
            false
        }
    }
}
