/*
 * Immutable value pairing a type code and key with a title and value.
 */
package app.layer

data class LayerResource(
    private val type: Int,
    private val key: String?,
    val title: String?,
    val value: Any?,
) {
    companion object {
        const val TYPE_COLOR = 6
    }
}
