/*
 * Pins app shortcuts through the shortcut manager and reads them back from the system shortcut
 * service, where each pinned shortcut must target the proxy activity. The proxy is then built from
 * the pinned intent. It starts the target component when the package manager knows it, and
 * otherwise shows a failure toast and starts nothing; in both cases it finishes.
 */
package com.kk.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager as SystemShortcutManager
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShortcutManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A small blank bitmap serves as the shortcut icon; its content is never checked.
     */
    private val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    /**
     * Asserts exactly one pinned shortcut, so each test pins only one; Robolectric gives each test
     * a fresh application.
     */
    private fun pinnedIntent(): Intent {
        val pinned = context.getSystemService(SystemShortcutManager::class.java).pinnedShortcuts
        assertEquals(1, pinned.size)
        assertEquals(ComponentName(context, ShortcutProxyActivity::class.java), pinned[0].activity)
        return pinned[0].intent!!
    }

    @Test
    fun pinnedShortcutOpensTheChosenAppThroughTheProxy() {
        ShortcutManager.addShortcut(context, "com.example.notes", "Notes", "com.example.notes.Main", bitmap, "icon-1")
        // The id is rebuilt from the same package, label and icon key, so the check finds the
        // shortcut just pinned.
        assertTrue(ShortcutManager.isShortcutPinned(context, ShortcutManager.buildShortcutId("com.example.notes", "Notes", "icon-1")))

        val intent = pinnedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The shortcut's URI is the one the proxy's intent filter takes.
        assertEquals(context.getString(R.string.shortcut_scheme_name), intent.data!!.scheme)
        // setPackage limits resolution to this app, so only the proxy's own intent filter can
        // match the URI.
        assertEquals(ComponentName(context, ShortcutProxyActivity::class.java),
            Intent(intent).setPackage(context.packageName).resolveActivity(context.packageManager))

        // Registering the target component is what lets the proxy find it; the second test leaves
        // its target unregistered.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName("com.example.notes", "com.example.notes.Main"))
        val proxy = Robolectric.buildActivity(ShortcutProxyActivity::class.java, intent).setup().get()
        val started = shadowOf(proxy).nextStartedActivity
        assertEquals(ComponentName("com.example.notes", "com.example.notes.Main"), started.component)
        assertTrue(proxy.isFinishing)
    }

    @Test
    fun aTargetThatIsNotInstalledShowsAToastAndStartsNothing() {
        ShortcutManager.addShortcut(context, "com.example.gone", "Gone", "com.example.gone.Main", bitmap, "icon-2")
        val proxy = Robolectric.buildActivity(ShortcutProxyActivity::class.java, pinnedIntent()).setup().get()
        assertNull(shadowOf(proxy).nextStartedActivity)
        assertEquals(context.getString(R.string.proxy_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(proxy.isFinishing)
    }
}
