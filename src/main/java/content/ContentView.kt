package content

/** A wallpaper preview view showing one kind of content; it plays only between start and stop. */
interface ContentView<T> {
    fun setData(t: T?)

    fun start()

    fun stop()

    fun release()
}
