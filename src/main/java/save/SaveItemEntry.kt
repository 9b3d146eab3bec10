package save

/**
 * One file to save to the gallery: its url and its kind (0 an avatar picture, 2 a highlight icon),
 * which decides the saved file's name.
 */
data class SaveItemEntry(val type: Int, val url: String)
