package util

import java.util.Locale

/** Sizes for display. */
object FileSizeFormatter {
    /** [bytes] in megabytes with one decimal, e.g. 2516582 gives "2.4M". */
    @JvmStatic
    fun toMegabytes(bytes: Long): String = String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f))
}
