package app.physics.wallpaper

/**
 * A loader reports only through callback, which may still be null.
 */
abstract class ElementLoader {

    var callback: ElementsCallback? = null

    abstract fun cancel()

}
