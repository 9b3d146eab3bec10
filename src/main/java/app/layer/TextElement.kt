/*
 * Holds a text layer's text and its fill, stroke and colour resources, each tagged with an
 * inherited type code.
 */
package app.layer

data class TextElement(private var text: String?): LayerElement(LayerElement.TEXT) {

    /**
     * Defaults have an empty key and value, and each setter replaces the whole resource.
     */
    var fillElement: LayerResource = LayerResource(FILL, "", "default", "")
        private set

    var strokeElement: LayerResource = LayerResource(STROKE, "", "default", "")
        private set

    var colorElement = LayerResource(LayerResource.TYPE_COLOR, "", "", 255)
        private set

    fun setFillElement(key: String?, title: String?, url: String?) {
        fillElement = LayerResource(FILL, key, title, url)
    }

    fun setStrokeElement(key: String?, title: String?, url: String?) {
        strokeElement = LayerResource(STROKE, key, title, url)
    }

}
