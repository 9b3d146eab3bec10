/*
 * Layer element that records a sticker key and title under STICKER.
 */
package app.layer

data class StickerElement(
    private val key: String?,
    val title: String?,
): LayerElement(LayerElement.STICKER)
