/*
 * A message posted through EventBus: an int type, meant to be one of the Type constants, and an
 * optional payload that defaults to null. @JvmOverloads gives Java a one-argument constructor, and
 * @JvmField lets Java read both fields directly.
 */
package event

/**
 * The app's EventBus message: a [type] from [Type] and an optional [data] that depends on it.
 */
class EventMessage @JvmOverloads constructor(
    @JvmField val type: Int,
    @JvmField val data: Any? = null,
) {
    /**
     * The constants are distinct ints from 1 to 23, and receivers tell messages apart only by
     * comparing type with them, so a new type needs an unused number.
     */
    object Type {
        const val KEYBOARD_REFRESH = 1
        const val KEYBOARD_WINDOW_SHOW = 2
        const val KEYBOARD_WINDOW_HIDE = 3
        const val KEYBOARD_ACTIVED = 4
        const val KEYBOARD_CODE_TEXT = 5
        const val KEYBOARD_CODE_TEXT_NO_COOL_FONT = 6
        const val KILL_POPUP_ANIM = 7
        const val THEME_DOWNLOADED = 8
        const val FUN_BOTTOM_CHECK_SELECT = 9
        const val FUN_BOTTOM_CHECK_RD = 10
        const val FUNCTION_CLEAN_NOTICE = 11
        const val FUNCTION_ENTRY_BECOME_VISIBLE = 12
        const val OWN_FONT_CHANGED = 13
        const val OTHER_FONT_CHANGED = 14
        const val OWN_FONT_SWITCH_KEYBOARD_FONT_TAB = 15
        const val DIY_FONT_SELECT_CHANGE = 16
        const val BRITENIX_RES_CHANGED = 17
        const val BRITENIX_UNLOCKED = 18
        const val HASHTAG_RES_CHANGED = 19
        const val HASHTAG_CUSTOM_CHANGED = 20
        const val STORY_BANNER_CLICK = 21
        const val FETCH_BIG_EMOJI = 22
        const val REMOVE_AD_EVENT = 23
    }
}
