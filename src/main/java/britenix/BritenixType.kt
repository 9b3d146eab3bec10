package britenix

/**
 * The kinds of britenix content. value is the type number its items carry; defaultName names the
 * kind where no category title is known, and in unlock keys and tracking.
 */
enum class BritenixType(val value: Int, val defaultName: String) {
    BRITENIX(1, "britenix"),
    TEXT_ART(2, "talletor"),
    QUOTE(3, "quote");

    companion object {
        fun fromValue(value: Int): BritenixType? = entries.firstOrNull { it.value == value }

        /**
         * An unknown type number is named as BRITENIX.
         */
        fun typeNameOf(value: Int): String = (fromValue(value) ?: BRITENIX).defaultName
    }
}
