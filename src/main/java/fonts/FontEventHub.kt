package fonts

/**
 * The letters a font is built from, by part: part type 0 is the lower case, 1 the upper case.
 */
object FontEventHub {

    private val lowerCaseLetters: List<String> = ('a'..'z').map { it.toString() }

    private val upperCaseLetters: List<String> = ('A'..'Z').map { it.toString() }

    fun getLowerCaseLetters(): List<String> = lowerCaseLetters

    fun getUpperCaseLetters(): List<String> = upperCaseLetters

    fun getLetters(partType: Int): List<String> =
        if (partType == 0) lowerCaseLetters else upperCaseLetters

    /** How many letters a complete part of [partType] holds. */
    fun completedCount(partType: Int): Int = getLetters(partType).size
}
