package popup

/**
 * The panels and popups the keyboard shows over its keys. [moduleClass] names the
 * [module.BaseModule] (or board panel, float view or pop) that makes the panel; a type without
 * one is not shown by the keyboard's host.
 */
enum class PopupType(val moduleClass: String? = null) {
    BOARD_EMOJI("com.bralerix.inputmethod.keyboard.ui.module.fun.FunModule"),
    BOARD_MENU("menu.pop.theme.ThemePop"),
    BOARD_OWN_FONT_EMPTY("evdanix.OwnFontEmptyPanel"),
    BOARD_OWN_FONT_EXTRA("evdanix.BoardOwnFontExtraModule"),
    BOARD_ZALLERIO("com.bralerix.zallerio.ui.ZalleRioBoardModule"),
    EXTRA_COOL_FONT_BANNER,
    EXTRA_RESOURCE_BANNER("extra.banner.ExtraResourceBannerModule"),
    FLOAT_FONT_UNLOCK("sylemex.UnlockFontFloatView"),
    STICKER_DESIGN_POP,
}
