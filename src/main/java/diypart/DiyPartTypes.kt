package diypart

/**
 * Names of the character parts of a DIY font, by part type: 0 lowercase, 1 uppercase, 2 numbers,
 * 3 specials. These names go into tracking.
 */
object DiyPartTypes {
    private val typeNames = listOf("lowercase", "uppercase", "number", "special")

    /**
     * An unknown part type gives "".
     */
    fun getTypeName(type: Int): String = typeNames.getOrElse(type) { "" }
}
