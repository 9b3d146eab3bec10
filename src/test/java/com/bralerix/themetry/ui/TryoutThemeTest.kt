/*
 * Checks how the try-out screen is dressed for a given theme. One test creates a custom theme
 * through ThemeManager from a default CustomTheme2 backed by a real picture file, then opens
 * TryoutKeyboardActivity with its key and checks the toolbar title and the mask colour. The other
 * test calls buildThemeBackground directly, for a built-in theme name and for a name no theme has.
 * Both tests depend on ThemeManager's shared singleton state.
 */
package com.bralerix.themetry.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.bralerix.model.CustomTheme2
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.waitUntil
import theme.ThemeManager

@RunWith(RobolectricTestRunner::class)
class TryoutThemeTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Resolves a colour resource to its int so it can be compared with colours read back from
     * views and from the built background.
     */
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    /** The try-out screen opened for a theme made in the DIY screens wears that theme. */
    @Test
    fun theTryOutScreenWearsTheChosenMadeTheme() {
        val picture = File(context.filesDir, "bg.png")
        // The relative path resolves against the module directory the tests run in; copying the
        // file into filesDir gives the made theme a picture that exists on the device.
        File("src/main/res/drawable/bg_keyboard_wind_tryout.png").copyTo(picture, overwrite = true)
        val made = CustomTheme2.createDefaultTheme().apply { backgroundImagePath = picture.path }
        val theme = ThemeManager.getInstance().createCustomTheme(made)
        // Themes are refreshed after creation and before the new key is passed to the activity.
        ThemeManager.getInstance().refreshThemes()

        val intent = TryoutKeyboardActivity.newIntent(context, theme.themeKey, "test_source")
        val activity = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()

        val toolbar = activity.findViewById<TryToolBarLayout>(R.id.toolbar)
        assertEquals(theme.name, toolbar.findViewById<TextView>(R.id.tvTitle).text.toString())
        val mask = activity.findViewById<View>(R.id.viewMask)
        // The mask colour is awaited rather than read once, because it is set after the activity
        // first shows.
        waitUntil { (mask.background as? ColorDrawable)?.color == color(R.color.tryout_mask) }
    }

    /**
     * Where the background comes from: a built-in theme brings its own action-bar colour and a
     * clear mask; a name that no theme has falls back to the theme in use, coloured from its
     * picture and masked.
     */
    @Test
    fun theBackgroundComesFromTheNamedThemeElseTheThemeInUse() {
        val themes = ThemeManager.getInstance()
        // Wind is applied first, so the fallback for an unknown name below has a known theme in
        // use.
        themes.applyTheme(themes.getInnerTheme("Wind"), false)
        val inner = buildThemeBackground(context, "Wind")
        assertFalse(inner.isEnabled)
        assertTrue(inner.isSelected)
        // As this test reads the result, position holds the action-bar colour and index holds the
        // mask colour; for Wind these are its own action colour and transparent_10.
        assertEquals(color(R.color.bg_inner_theme_wind_action), inner.position)
        assertEquals(color(R.color.transparent_10), inner.index)

        // An unknown name falls back to the theme in use: the result is enabled, has a background
        // drawn from that theme's picture, and uses the try-out mask colour.
        val unknown = buildThemeBackground(context, "com.example.no_such_theme")
        assertTrue(unknown.isEnabled)
        assertTrue(unknown.background != null)
        assertEquals(color(R.color.tryout_mask), unknown.index)
    }
}
