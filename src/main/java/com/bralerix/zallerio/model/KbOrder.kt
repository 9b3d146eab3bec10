package com.bralerix.zallerio.model

// Alphabet indices (a = 0) listed in QWERTY keyboard order
private val kbOrder = arrayOf(
    16, 22, 4, 17, 19, 24, 20, 8, 14, 15, 0, 18, 3, 5,
    6, 7, 9, 10, 11, 25, 23, 2, 21, 1, 13, 12
)

/**
 * Returns null unless there are exactly 26 glyphs. The input is in alphabet order and the output
 * is in keyboard order: result[0] is input[16] ('q') and result[1] is input[22] ('w').
 */
fun Array<String>?.toKbOrder(): Array<String>? {
    if (this == null || this.size != 26) {
        return null
    }
    val result = Array(26) { "" }
    for (i in result.indices) {
        result[i] = this[kbOrder[i]]
    }
    return result
}
