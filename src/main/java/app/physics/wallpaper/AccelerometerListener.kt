/*
 * Turns accelerometer readings into impulses for the physics world. startProvider registers for
 * sensor events at UI rate, each reading becomes an impulse passed to impulseListener, and
 * stopProvider unregisters.
 */
package app.physics.wallpaper

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class AccelerometerListener(private val sensorManager: SensorManager)
    : ImpulseProvider(), SensorEventListener {
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private var registered = false

    override fun startProvider() {
        // The flag stops repeated start calls from registering twice, and stopProvider clears it
        // so a later start registers again.
        if (registered) return
        registered = true
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_UI) // less frequent than GAME
    }

    override fun stopProvider() {
        sensorManager.unregisterListener(this)
        registered = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val ax = event.values[0]
            // We map sensor X to physics IMPULSE X, sensor Y to IMPULSE Y.
            val fx = -ax
            // X is negated and Y doubled, so a reading of (3, 4) gives an impulse of (-3, 8).
            val fy = 2.0f * event.values[1]

            impulseListener?.invoke(fx, fy)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Not needed
    }
}
