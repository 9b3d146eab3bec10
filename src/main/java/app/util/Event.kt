/*
 * Hands out a value once: the first getContentIfNotHandled call returns it, and later calls return
 * null.
 */
package app.util

// 包装只应被消费一次的内容
open class Event<T>(private val content: T) {
    private var handled: Boolean = false

    // 获取该值，如果未处理，则返回该值并进行处理。
    fun getContentIfNotHandled(): T? =
        if (handled) {
            null
        } else {
            handled = true
            content
        }

    // 返回值，不标记为已处理
    fun peekContent(): T = content
}
