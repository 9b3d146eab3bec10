package popup

/**
 * The keyboard's boards and pop-ups that the app's parts open, close or ask about by kind.
 */
enum class PopupType {
    BOARD_EMOJI,
    BOARD_MENU,
    BOARD_OWN_FONT_EMPTY,
    BOARD_OWN_FONT_EXTRA,
    BOARD_ZALLERIO,
    EXTRA_COOL_FONT_BANNER,
    EXTRA_RESOURCE_BANNER,
    FLOAT_FONT_UNLOCK,
    STICKER_DESIGN_POP,
}
