/*
 * Converts between a delimited string and a set of its parts.
 */
package app.util

fun String.splitToSet(delimiter: String): Set<String> {
    // An empty string becomes a set holding one empty string, and repeated parts collapse into
    // one.
    val list = this.split(delimiter)
    return if (list.isEmpty()) {
        emptySet()
    } else {
        list.toSet()
    }
}

fun Set<String>.joinWithDelimiter(delimiter: String): String {
    return if (isEmpty()) {
        ""
    } else {
        // Parts are joined in the set's iteration order.
        buildString {
            forEachIndexed { index, element ->
                append(element)
                if (index != size - 1) {
                    append(delimiter)
                }
            }
        }
    }
}
