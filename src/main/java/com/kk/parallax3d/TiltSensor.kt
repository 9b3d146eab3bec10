/*
 * Turns gravity readings into two tilt values and passes each pair to the callback while started.
 */
package com.kk.parallax3d

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** Reports how far the device leans left-right and forward-back, each -1..1, from gravity. */
class TiltSensor(context: Context, private val onTilt: (Float, Float) -> Unit) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gravity: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)

    /**
     * On a device with no gravity sensor this does nothing, so no callbacks come and tilt stays at
     * its last value.
     */
    fun start() {
        gravity?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Dividing by standard gravity maps a full lean to 1. For example, 4.9 gives -0.5.
        // Readings a little over g, such as 10.2, are clamped to 1.
        val x = (-event.values[0] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
        val y = (event.values[1] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
        onTilt(x, y)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
