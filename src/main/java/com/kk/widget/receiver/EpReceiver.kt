package com.kk.widget.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.widget.manager.WidgetUpdateSender
import widget.util.DeviceStatus

/**
 * Registered by ReceiverManager while battery or status widgets are placed: battery, Bluetooth,
 * Wi-Fi and brightness changes refresh DeviceStatus's cached values and redraw the widgets that
 * show them (WidgetUpdateHelper lets each action reach only those types).
 */
class EpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        when (action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                val before = DeviceStatus.cachedBatteryCapacity
                // The broadcast comes often and is sticky; only a new level is worth a redraw.
                if (DeviceStatus.getBatteryCapacity(true) == before) return
            }
            BluetoothAdapter.ACTION_STATE_CHANGED -> DeviceStatus.bluetoothEnabledCache = null
            WifiManager.WIFI_STATE_CHANGED_ACTION -> DeviceStatus.wifiEnabledCache = null
        }
        WidgetUpdateSender.sendUpdateToAll(context, action)
    }
}
