package testing

import androidx.core.content.FileProvider

/**
 * FileProvider keeps the roots it read per authority for the whole process, while Robolectric
 * gives each test its own data folders: a test that shares files forgets the earlier test's roots.
 */
fun forgetFileProviderRoots() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    synchronized(cache.get(null)!!) { (cache.get(null) as HashMap<*, *>).clear() }
}
