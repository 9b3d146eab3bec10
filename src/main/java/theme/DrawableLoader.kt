/*
 * Resolves theme drawables by name and caches each non-null result. loadDrawable chooses one of
 * three sources: the app's own transparent drawable, a drawable built in code from other named
 * images, or a theme bitmap. Built drawables are used when the theme ships an XML file of that
 * name, and a bitmap is wrapped as nine-patch or plain. The builders call getDrawable recursively,
 * so component images are cached as well, and KeyboardStateIds supplies the state sets. Any
 * exception during loading yields null.
 */
package theme

import android.content.Context
import android.content.res.Resources
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.util.ArrayMap
import androidx.appcompat.content.res.AppCompatResources
import com.bralerix.inputmethod.keyboard.KeyboardStateIds
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File

class DrawableLoader(
    private val context: Context,
    private val filePath: String,
    private val bitmapDecoder: BitmapDecoder
) {
    private val cache = ArrayMap<String, Drawable>(10)

    /**
     * Null results are not stored, so a name that fails is loaded again on each call.
     */
    fun getDrawable(name: String): Drawable? {
        return cache[name] ?: loadDrawable(name)?.also {
            cache[name] = it
        }
    }

    private fun loadDrawable(resourceName: String): Drawable? {
        try {
            return when {
                // "transparent" always comes from the app's resources, never from the theme
                // folder.
                resourceName == "transparent" ->
                    AppCompatResources.getDrawable(context, R.drawable.transparent)
                // The XML file is only checked for existence and never parsed. A name with an XML
                // file but no case below returns null. A name without an XML file falls through to
                // the bitmap lookup.
                File("$filePath/res/drawable/$resourceName.xml").exists() ->
                    when (resourceName) {
                        "sym_keyboard_smiley" ->
                            getDrawable("sym_keyboard_smiley_normal")
                        "suggestion_menu_key_background" ->
                            buildStateListDrawable(
                                "transparent",
                                "btn_keyboard_key_popup_selected"
                            )
                        "sym_suggestion_menu_hide" ->
                            getDrawable("sym_suggestion_menu_hide_normal")
                        "sym_keyboard_language_switch" ->
                            getDrawable("sym_keyboard_language_switch_normal")
                        "btn_keyboard_key_popup" ->
                            buildStateListDrawable(
                                "btn_keyboard_key_functional_normal",
                                "btn_keyboard_key_functional_pressed"
                            )
                        "btn_keyboard_key_functional" ->
                            buildStateListDrawable(
                                "btn_keyboard_key_functional_normal",
                                "btn_keyboard_key_functional_pressed"
                            )
                        "sym_keyboard_delete" ->
                            buildStateListDrawable(
                                "sym_keyboard_delete_normal",
                                "sym_keyboard_delete_pressed"
                            )
                        "sym_keyboard_return" ->
                            buildStateListDrawable(
                                "sym_keyboard_return_normal",
                                "sym_keyboard_return_pressed"
                            )
                        "btn_keyboard_key" -> buildKeyDrawable()
                        else -> null
                    }
                else ->
                    bitmapDecoder.getBitmap(resourceName)?.let { bitmap ->
                        val ninePatchChunk = bitmap.ninePatchChunk
                        // The bitmap gets a nine-patch chunk only when the decoded file holds
                        // compiled nine-patch data; otherwise it is drawn as a plain
                        // BitmapDrawable.
                        if (NinePatch.isNinePatchChunk(ninePatchChunk))
                            // The empty Rect gives the nine-patch zero padding.
                            NinePatchDrawable(Resources.getSystem(), bitmap, ninePatchChunk, Rect(), null)
                        else
                            BitmapDrawable(Resources.getSystem(), bitmap)
                    }
            }
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Combines the theme's key backgrounds into one StateListDrawable. A missing normal image
     * gives null, and a missing pressed image gives the normal drawable alone. The functional,
     * space, toggle and transparent images are optional and are added only if present.
     */
    private fun buildKeyDrawable(): Drawable? {
        val normal = getDrawable("btn_keyboard_key_normal_normal") ?: return null
        val pressed = getDrawable("btn_keyboard_key_normal_pressed") ?: return normal

        val stateListDrawable = StateListDrawable()
        val functionalPressed = getDrawable("btn_keyboard_key_functional_pressed")
        val functionalNormal = getDrawable("btn_keyboard_key_functional_normal")
        val spacePressed = getDrawable("btn_keyboard_spacekey_normal_pressed")
        val spaceNormal = getDrawable("btn_keyboard_spacekey_normal_normal")
        val toggleOnPressed = getDrawable("btn_keyboard_key_toggle_pressed_on")
        val toggleOnNormal = getDrawable("btn_keyboard_key_toggle_normal_on")
        val transparent = getDrawable("transparent")

        // StateListDrawable uses the first state set that matches. The specific functional, space
        // and toggle sets must therefore precede the general pressed and normal sets. Toggle-off
        // states reuse the functional images.
        functionalPressed?.let { stateListDrawable.addState(KeyboardStateIds.STATE_FUNCTIONAL_PRESSED, it) }
        functionalNormal?.let { stateListDrawable.addState(KeyboardStateIds.STATE_FUNCTIONAL_NORMAL, it) }
        spacePressed?.let { stateListDrawable.addState(KeyboardStateIds.STATE_SPACE_PRESSED, it) }
        spaceNormal?.let { stateListDrawable.addState(KeyboardStateIds.STATE_SPACE_NORMAL, it) }
        toggleOnPressed?.let { stateListDrawable.addState(KeyboardStateIds.STATE_TOGGLE_ON_PRESSED, it) }
        functionalPressed?.let { stateListDrawable.addState(KeyboardStateIds.STATE_TOGGLE_OFF_PRESSED, it) }
        toggleOnNormal?.let { stateListDrawable.addState(KeyboardStateIds.STATE_TOGGLE_ON_NORMAL, it) }
        functionalNormal?.let { stateListDrawable.addState(KeyboardStateIds.STATE_TOGGLE_OFF_NORMAL, it) }
        // The transparent drawable is used for the empty-key state.
        transparent?.let { stateListDrawable.addState(KeyboardStateIds.STATE_EMPTY, it) }

        // These general sets come last, so they act as the fallback when no specific set matched.
        stateListDrawable.addState(KeyboardStateIds.STATE_PRESSED, pressed)
        stateListDrawable.addState(KeyboardStateIds.STATE_NORMAL, normal)
        return stateListDrawable
    }

    /**
     * Gives a pressed/normal pair with the same fallback rule: no normal image returns null, and
     * no pressed image returns the normal drawable alone.
     */
    private fun buildStateListDrawable(normalName: String, pressedName: String): Drawable? {
        val normal = getDrawable(normalName) ?: return null
        val pressed = getDrawable(pressedName) ?: return normal
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(KeyboardStateIds.STATE_PRESSED, pressed)
        stateListDrawable.addState(KeyboardStateIds.STATE_NORMAL, normal)
        return stateListDrawable
    }
}
