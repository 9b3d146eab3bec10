package strings

/** String checks that accept nulls: a null equals only null and contains nothing. */
object StringUtils {
    @JvmStatic
    fun equals(a: CharSequence?, b: CharSequence?, ignoreCase: Boolean): Boolean {
        if (a == null || b == null) return a == null && b == null
        return a.toString().equals(b.toString(), ignoreCase)
    }

    @JvmStatic
    fun contains(text: CharSequence?, part: CharSequence?, ignoreCase: Boolean): Boolean {
        if (text == null || part == null) return false
        return text.contains(part, ignoreCase)
    }
}
