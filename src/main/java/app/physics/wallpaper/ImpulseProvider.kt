/*
 * Lets a source of impulses be started and stopped, with results delivered through one nullable
 * listener.
 */
package app.physics.wallpaper

abstract class ImpulseProvider {

    var impulseListener: ((x: Float, y: Float) -> Unit)? = null
    abstract fun startProvider()
    abstract fun stopProvider()
}
