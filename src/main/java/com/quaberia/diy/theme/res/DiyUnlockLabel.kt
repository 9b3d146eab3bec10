/*
 * Source-only marker annotation whose companion maps unlock-item type codes to label strings.
 * labelOf picks the random or plain table based on hasRandom, and returns VIP for a null item.
 */
package com.quaberia.diy.theme.res

import com.quaberia.diy.theme.complete.model.DiyUnlockItem

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
@Retention(AnnotationRetention.SOURCE)
annotation class DiyUnlockLabel {
    companion object Helper {

        @DiyUnlockLabel
        fun typeName(type: Int): String {
            // Codes 1 to 4 are named; any other code, including 0 or negative values, gives image.
            return when (type) {
                1 -> "key"
                2 -> "font"
                3 -> "effect"
                4 -> "sound"
                else -> "image"
            }
        }

        @DiyUnlockLabel
        fun labelOf(diyItem: DiyUnlockItem?): String {
            // Example: type 2 gives font_random when hasRandom is true, and font otherwise.
            diyItem?.run {
                val type = type
                if (hasRandom) {
                    return randomTypeName(type)
                } else {
                    return typeName(type)
                }
            }
            return "VIP"
        }

        @DiyUnlockLabel
        fun randomTypeName(type: Int): String {
            // Uses the same codes as typeName, but an unknown code gives background instead of
            // image.
            return when (type) {
                1 -> "button_random"
                2 -> "font_random"
                3 -> "effect_random"
                4 -> "sound_random"
                else -> "background"
            }
        }
    }
}
