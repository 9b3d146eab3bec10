/*
 * Holds the audio file suffix and lazily built single-permission arrays that only this file can
 * see.
 */
package app.diy

import android.Manifest

val audioExtension = ".ogg"

private val readPermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}
private val writePermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
private val cameraPermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
    arrayOf(Manifest.permission.CAMERA)
}
