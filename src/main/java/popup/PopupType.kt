package popup

/**
 * The panels and popups the keyboard shows over its keys. [moduleClass] names the
 * [module.BaseModule] that makes the panel; a type without one is not shown by the keyboard's host.
 */
enum class PopupType(val moduleClass: String? = null) {
    BOARD_EMOJI,
    BOARD_MENU,
    BOARD_OWN_FONT_EMPTY,
    BOARD_OWN_FONT_EXTRA("evdanix.BoardOwnFontExtraModule"),
    BOARD_ZALLERIO,
    EXTRA_COOL_FONT_BANNER,
    EXTRA_RESOURCE_BANNER,
    FLOAT_FONT_UNLOCK,
    STICKER_DESIGN_POP,
}
