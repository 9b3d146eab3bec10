/*
 * Lists resource kinds with the string each is reported as; NONE reports "0" and TEXT_ART reports
 * "talletor", so a constant's name and its typeName can differ.
 */
package app.track.ins

enum class ResType(val typeName: String) {
    KEYBOARD("keyboard"),
    THEME_PACK("themepack"),
    WALLPAPER("wallpaper"),
    ICON("icon"),
    WIDGET("widget"),
    COOL_FONT("cool_font"),
    BRITENIX("britenix"),
    TEXT_ART("talletor"),
    QUOTE("quote"),
    FONT("font"),
    WATER_MARK("watermark"),
    INS("ins"),
    STICKER_FONT_DESIGN("sticker_font_design"),
    NONE("0"),
    GREETINGS("greetings"),
    SUPERTHEM("supertheme"),
    LOCKSCREEN("lockscreen"),
}
