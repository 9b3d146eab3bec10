package launcher

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.MainActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestContentServer
import java.util.concurrent.TimeUnit

/**
 * README's start command: starts the app from its launcher entry as the system would (with the
 * content server of stubs/ running), follows each screen it starts, and prints what each shows.
 * The splash's signature check stops the start (no build here passes it); the run then goes on
 * behind it, as the tests do: it runs the splash's ad set-up (AdManager.init with the bundled ad
 * config) and opens the main screen as the splash hands on to it, selects each
 * tab of its bottom bar and prints what the tab shows. Robolectric's native graphics
 * fail to start on this machine (they can't load the system font map), so it writes no picture.
 * Not one of the tests (its name doesn't end in Test): run it with
 * `mvn -B -q test -Dtest=LauncherRun -Dtest.redirect=false`.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRun {
    @get:Rule val ads = AppAds()

    @Test
    fun run() {
        val server = TestContentServer.start()
        println("Content server at $server")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        if (info == null) {
            println("No launcher activity in the manifest")
            return
        }
        var intent: Intent? = launch.setClassName(app, info.activityInfo.name)
        var screens = 0
        while (intent != null && screens < MAX_SCREENS) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            // A screen that ends its start with an exception (the splash's signature check) is the
            // last one.
            val activity = runCatching { Robolectric.buildActivity(cls, intent).setup().get() }.getOrElse {
                println("Screen ${screens + 1}: ${cls.name} stopped: $it")
                if (screens == 0) showMainScreenBehindTheCheck(app)
                return
            }
            ShadowLooper.idleMainLooper(SETTLE_SECONDS, TimeUnit.SECONDS)
            screens++
            println("Screen $screens: ${cls.name}${if (activity.isFinishing) " (finished)" else ""}")
            describe(activity.window.decorView, "  ")
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
    }

    private fun showMainScreenBehindTheCheck(app: android.app.Application) {
        println("Behind the check: the splash's ad set-up, then the main screen as the splash opens it")
        ads.start()
        // What the splash's enterHomeActivity hands on when it was started from the launcher.
        val intent = MainActivity.newIntent(app).putExtra("launcher_type", "0")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(SETTLE_SECONDS, TimeUnit.SECONDS)
        val tabs = listOf(R.id.naviZalleRio, R.id.naviKeyboard, R.id.ivNaviDiy, R.id.naviThemes, R.id.naviHighlight)
        tabs.forEachIndexed { index, id ->
            activity.findViewById<View>(id).performClick()
            // Lets the tab's lists arrive from the server's background calls.
            repeat(20) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(100)
            }
            val started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            println("Tab ${index + 1} (${app.resources.getResourceEntryName(id)}): main tab ${activity.currentMainTab}" +
                (started?.component?.let { ", started ${it.className}" } ?: ""))
            describe(activity.window.decorView, "  ")
        }
    }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
    }

    private companion object {
        const val MAX_SCREENS = 6
        const val SETTLE_SECONDS = 5L
    }
}
