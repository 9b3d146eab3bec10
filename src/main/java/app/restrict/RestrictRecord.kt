/*
 * Mutable counters of scenes seen and hits, updated in place.
 */
package app.restrict

data class RestrictRecord(
    var sceneCount: Long = 0,
    var hitCount: Long = 0
) {
    fun recordScene(isHit: Boolean) {
        sceneCount++
        if (isHit) {
            hitCount++
        }
    }
}
