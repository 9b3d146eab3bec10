package app.physics.wallpaper

/**
 * load2 reports only through callback, which may still be null.
 */
abstract class ElementLoader {

    var callback: ElementsCallback? = null

    abstract fun load2()

}
