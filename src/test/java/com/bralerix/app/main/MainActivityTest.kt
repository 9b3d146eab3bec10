package com.bralerix.app.main

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.splash.LaunchParams
import com.bralerix.app.splash.SplashLauncher
import com.synovik.inputmethod.databinding.FragmentThemeBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import java.util.concurrent.TimeUnit

/**
 * The main screen as the splash opens it once the signature check has passed (which no build here
 * does, so the test begins behind it): the splash's extras carry the tab and child tab asked for
 * by a start through SplashLauncher.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theMainScreenShowsItsTabsAndOpensTheTabAndChildTabTheStartAskedFor() {
        TestContentServer.start()
        // Themes tab (2), its wallpaper page (child tab 7), as a start through the splash asks.
        val splashIntent = SplashLauncher.newIntent(context, LaunchParams("push", "test").apply {
            target = 2
            childTab = 7
        })
        // What the splash's enterHomeActivity hands on to the main screen.
        val intent = MainActivity.newIntent(context)
            .putExtra("launcher_type", splashIntent.getStringExtra("launcher_type"))
            .putExtras(splashIntent.extras!!)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // The bottom bar names its tabs; the themes tab is the selected one.
        val labels = listOf(R.id.naviZalleRio, R.id.naviKeyboard, R.id.naviThemes, R.id.naviHighlight).map {
            activity.findViewById<View>(it).findViewById<TextView>(R.id.tvContent)
        }
        assertTrue(labels.all { it.text.isNotBlank() })
        assertEquals(listOf(false, false, true, false), labels.map { it.isSelected })

        assertEquals(2, activity.currentMainTab)
        val themes = activity.supportFragmentManager.findFragmentByTag("HomeThemeFragment") as HomeThemeFragment
        assertTrue(themes.isVisible)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("HomeFontFragment")!!.isHidden)
        // Child tab 7 is the themes tab's wallpaper page.
        assertEquals(1, FragmentThemeBinding.bind(themes.requireView()).pagerThemes.currentItem)
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
