/*
 * Marks ads that need releasing; AdQueue.destroyAll calls destroy only on these.
 */
package ads.cache

interface Destroyable {
    fun destroy()
}
