package parallax

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/** Parallax wallpapers follow the device's tilt, so they are offered only where it can be read. */
object ParallaxConfig {
    fun isSupported(context: Context): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
        return sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null
    }
}
