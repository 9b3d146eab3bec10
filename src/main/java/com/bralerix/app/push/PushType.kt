/*
 * Marks Int values that are push types with a source-only annotation, plus helpers to check, parse
 * and name them: 1 is keyboard, 2 is themepack, 3 is cool_font.
 */
package com.bralerix.app.push

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.LOCAL_VARIABLE,
)
@Retention(AnnotationRetention.SOURCE)
annotation class PushType {
    companion object PushTypeHelper {

        fun isValidType(type: Int): Boolean {
            return type == 1 || type == 2 || type == 3
        }

        fun parseType(typeString: String?): Int {
            // A null or non-numeric string gives 0, which isValidType rejects and typeName maps to
            // an empty string; for example "2" gives 2 but "abc" gives 0.
            return typeString?.toIntOrNull() ?: 0
        }

        fun typeName(@PushType type: Int): String {
            return when (type) {
                1 -> "keyboard"
                2 -> "themepack"
                3 -> "cool_font"
                else -> ""
            }
        }
    }
}

fun String?.toPushType(): Int = PushType.parseType(this)
