/*
 * Drives BannerHelper.showResourceBannerModule inside a created LatinIME service, with a
 * remote-config default that allows banner types 3 and 5 from hour 0 to hour 24, then reads the
 * "sp_resource_display" preference to see what was recorded. It starts input three times: in the
 * app's own package, where nothing may be stored; in another package, where a value with today's
 * date and a positive "sp_resource_banner_024" time must appear; and again, where the stored value
 * must not change. The shown helper polls because the record appears asynchronously, and tearDown
 * clears the config default so later tests start with no slot.
 */
package banner

import android.content.Context
import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.PrefUtils
import java.text.SimpleDateFormat
import java.util.Date

/** The keyboard's resource banner: one banner type a time slot a day, never the same twice a day. */
@RunWith(RobolectricTestRunner::class)
class BannerHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        // Resets the banner default to an empty string before the service goes, so a later test in
        // the same process does not inherit this test's slot.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("keyboard_banner_time" to ""))
        service.destroy()
    }

    /**
     * Polls for up to 3 seconds, idling the main looper and re-reading the preference every 20 ms.
     * It returns the last value read, which stays null or empty if nothing was recorded in time.
     */
    private fun shown(): String? {
        val end = System.currentTimeMillis() + 3000
        var stored: String? = null
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            stored = PrefUtils.getString(context, "sp_resource_display")
            if (!stored.isNullOrEmpty()) break
            Thread.sleep(20)
        }
        return stored
    }

    @Test
    fun aBannerTypeIsShownOncePerDayInTheSlotAndNotInTheAppsOwnEditor() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("keyboard_banner_time" to
            """{"type":[3,5],"timeList":[{"startHour":0,"endHour":24}]}"""))
        // Typing in the app itself, no banner comes.
        service.get().onStartInput(EditorInfo().apply { packageName = context.packageName }, false)
        BannerHelper.showResourceBannerModule()
        // A wait for something that must not appear cannot poll, so a fixed 200 ms sleep and one
        // looper idle stand in for the banner's chance to show.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefUtils.getString(context, "sp_resource_display").isNullOrEmpty())

        service.get().onStartInput(EditorInfo().apply { packageName = "com.chat.app" }, false)
        BannerHelper.showResourceBannerModule()
        // Formatted with the default locale and time zone. The stored value only has to contain
        // this eight-digit day somewhere.
        val today = SimpleDateFormat("yyyyMMdd").format(Date())
        // The !! fails the test with a NullPointerException when nothing is stored within shown's
        // 3 seconds.
        val first = shown()!!
        assertTrue(first, first.contains(today))
        assertTrue(PrefUtils.getLong(context, "sp_resource_banner_024", 0L) > 0L)

        // The slot was used today: a second call changes nothing.
        BannerHelper.showResourceBannerModule()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // Same wait as the first call, then an exact string match, so even a rewrite with equal
        // content passes while any new record fails.
        assertEquals(first, PrefUtils.getString(context, "sp_resource_display"))
    }
}
