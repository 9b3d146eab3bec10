/*
 * Builds page names by joining a fixed prefix and the tab. A null tab puts the literal text "null"
 * into the name, e.g. "ins_page_null".
 */
package app.track.ins

object FontPageNames {
    /** Page names of the form `<page>_<tab>`. */
    fun fontsPageName(tab: String): String = "fonts_page_$tab"

    fun insPageName(tab: String?): String = "ins_page_$tab"

    fun coolFontsPageName(tab: String): String = "coolfonts_page_$tab"

    fun keyboardPageName(tab: String?): String = "keyboard_page_$tab"

    fun themePageName(tab: String?): String = "theme_page_$tab"
}
