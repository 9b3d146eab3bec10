/*
 * Sealed base for layer payloads, tagging each subclass with an integer code.
 */
package app.layer

sealed class LayerElement(private val type: Int) {

    companion object {
        const val EMOJI = 1
        const val STICKER = 2
        const val TEXT = 3
        const val FILL = 4
        const val STROKE = 5
        const val COLOR = 6
    }
}
