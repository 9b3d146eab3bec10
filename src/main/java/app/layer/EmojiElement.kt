/*
 * Layer element that records an emoji string under the EMOJI code.
 */
package app.layer

data class EmojiElement(val title: String?): LayerElement(LayerElement.EMOJI)
