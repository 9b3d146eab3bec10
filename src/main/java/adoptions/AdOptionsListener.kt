package adoptions

/**
 * Gives the native ad views for one ad position (oid), or null to use the style's own.
 */
interface AdOptionsListener {
    fun get(oid: String): ViewFactory?
}
