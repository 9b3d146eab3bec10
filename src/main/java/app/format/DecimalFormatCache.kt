/*
 * Exposes an enabled flag, fixed at false, and keeps four ThreadLocal DecimalFormat slots.
 */
package app.format

import java.text.DecimalFormat

object DecimalFormatCache {

    fun isEnabled(): Boolean = enabled

    private val enabled = false

    // 每个线程各自持有的DecimalFormat
    private val formatters = Array(4) { ThreadLocal<DecimalFormat>() };

}
