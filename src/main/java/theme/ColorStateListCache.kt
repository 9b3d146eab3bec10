/*
 * Builds and caches two-state ColorStateLists for a fixed set of names, using the colors from
 * ColorDecoder. Any other name yields null, and null is not cached.
 */
package theme

import android.content.res.ColorStateList
import android.util.ArrayMap

class ColorStateListCache(private val colorDecoder: ColorDecoder) {
    private val cache = ArrayMap<String, ColorStateList>(3)

    private fun buildStateList(normalColorName: String, pressedColorName: String): ColorStateList {
        val normalColor = colorDecoder.getColor(normalColorName)
        val pressedColor = colorDecoder.getColor(pressedColorName)
        // Order matters because the first matching state set wins. The empty set matches every
        // state, so it must come after the pressed set as the fallback.
        val states = arrayOf(
            intArrayOf(16842919), // state_pressed
            IntArray(0) // default
        )
        // Colors are index-aligned with states: pressed first, normal second.
        val colors = intArrayOf(pressedColor, normalColor)
        return ColorStateList(states, colors)
    }

    private fun createStateList(resourceName: String): ColorStateList? {
        // key_text_color and emoji_tab_label_color share the same color pair.
        return when (resourceName) {
            "key_text_color", "emoji_tab_label_color" ->
                buildStateList("key_text_color_normal", "key_text_color_pressed")

            "more_keyboard_key_text_color" ->
                buildStateList("more_keyboard_key_text_color_normal", "more_keyboard_key_text_color_pressed")

            else -> null
        }
    }

    fun getStateList(name: String): ColorStateList? {
        return cache[name] ?: createStateList(name)?.also {
            cache[name] = it
        }
    }
}
