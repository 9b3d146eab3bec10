/*
 * Toolbar entries, each with the source string that trackToolbarClick reports for it.
 */
package app.track.ins

enum class ToolbarType(val typeName: String) {
    MENU("menu"),
    KB_THEME("kb_theme"),
    COOL_FONT("cool_font"),
    STICKER_FONT("sticker_font"),
    PASTE("paste")
}
