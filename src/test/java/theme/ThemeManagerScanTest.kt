/*
 * Tests the ThemeManager singleton against pack folders created with PackManager.packDir. The
 * tests check that scanThemes picks up a new folder and notifies only the listeners still
 * registered. They also check that findByPackage searches both packs and built-in themes, and that
 * deleting the applied pack theme leaves it unapplied. Because the manager is shared, each test
 * calls release before reading pack themes, and the first test also unregisters its listener at
 * the end.
 */
package theme

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pack.PackManager
import themecore.ThemeListeners

@RunWith(RobolectricTestRunner::class)
class ThemeManagerScanTest {

    /**
     * The same instance is used in every test, so state set in one test can carry into the next
     * unless it is released or removed.
     */
    private val manager = ThemeManager.getInstance()

    @Test
    fun aScanFindsNewPacksAndTellsOnlyTheListenersStillRegistered() {
        manager.release()
        // Reading packThemes loads the list before the folder exists, so the next assertion proves
        // the folder stays unseen until a scan.
        manager.packThemes
        PackManager.getInstance().packDir("com.example.blue").mkdirs()
        var told = 0
        var removedTold = 0
        val listener = ThemeListeners.ThemeChangeListener { told++ }
        val removed = ThemeListeners.ThemeChangeListener { removedTold++ }
        manager.addThemeChangeListener(listener)
        manager.addThemeChangeListener(removed)
        // Only listener stays registered, which is why the assertions expect told to be 1 and
        // removedTold to be 0.
        manager.removeThemeChangeListener(removed)
        var scanned = false

        assertTrue(manager.packThemes.none { it.packageName == "com.example.blue" })

        // The assertions follow with no waiting, so the scan, the listener call and the callback
        // must all finish before scanThemes returns.
        manager.scanThemes { scanned = true }

        assertTrue(manager.packThemes.any { it.packageName == "com.example.blue" })
        assertEquals(1, told)
        assertEquals(0, removedTold)
        assertTrue(scanned)
        // Unregisters the listener so the shared singleton doesn't call it during later tests.
        manager.removeThemeChangeListener(listener)
    }

    @Test
    fun findByPackageLooksThroughPacksAndBuiltInThemes() {
        PackManager.getInstance().packDir("com.example.red").mkdirs()
        // The folder is made before release here, so the reload finds it without a scan.
        manager.release()

        val pack = manager.findByPackage("com.example.red")
        assertEquals(KeyboardItem.TYPE_PACK, pack!!.type)
        // Built-in themes are matched by themeKey, while an unknown package or null gives null.
        assertSame(manager.innerThemes[0], manager.findByPackage(manager.innerThemes[0].themeKey))
        assertNull(manager.findByPackage("com.example.none"))
        assertNull(manager.findByPackage(null))
    }

    @Test
    fun deletingTheAppliedPackThemeLeavesNoThemeApplied() {
        PackManager.getInstance().packDir("com.example.green").mkdirs()
        manager.release()
        val theme = manager.getPackTheme("com.example.green")
        manager.applyTheme(theme, false)

        // The pack's files are removed first, and then deletePackTheme drops the theme and its
        // applied state.
        PackManager.getInstance().removePack("com.example.green", false)
        manager.deletePackTheme(theme)

        assertFalse(PackManager.getInstance().packDir("com.example.green").exists())
        assertTrue(manager.packThemes.none { it.packageName == "com.example.green" })
        assertFalse(manager.isThemeApplied("com.example.green"))
    }
}
