/*
 * Checks that DetailStyleChecker picks style two, three or four from the "native_test" remote
 * value, and only from the entry named cf_detail_na_test. Each case sets the JSON as a Remote
 * Config default, refreshes PageStyleConfig, and then reads all three checks.
 */
package detail

import com.bralerix.app.consts.PageStyleConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailStyleCheckerTest {

    private fun remoteStyles(json: String): List<Boolean> {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("native_test" to json))
        // The refresh has to run after the default is set, because the checks read the refreshed
        // config.
        runBlocking { PageStyleConfig.updateConfig() }
        return listOf(DetailStyleChecker.isStyleTwo(), DetailStyleChecker.isStyleThree(), DetailStyleChecker.isStyleFour())
    }

    @After
    fun clearRemote() {
        // Clearing the value after each test lets the next test start with no style chosen.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("native_test" to ""))
    }

    @Test
    fun theCoolFontDetailEntryPicksOneStyle() {
        assertEquals(listOf(false, false, false), remoteStyles(""))
        assertEquals(listOf(false, true, false), remoteStyles("""[{"name":"cf_detail_na_test","pageStyle":3}]"""))
        assertEquals(
            listOf(false, false, true),
            remoteStyles("""[{"name":"kb_activate_na_test","pageStyle":2},{"name":"cf_detail_na_test","pageStyle":4}]""")
        )
        // Another page's entry does not count, and the style is read again on every call.
        assertEquals(listOf(false, false, false), remoteStyles("""[{"name":"kb_activate_na_test","pageStyle":2}]"""))
        assertEquals(listOf(true, false, false), remoteStyles("""[{"name":"cf_detail_na_test","pageStyle":2}]"""))
        // A pageStyle of 1 turns on none of the three checks.
        assertEquals(listOf(false, false, false), remoteStyles("""[{"name":"cf_detail_na_test","pageStyle":1}]"""))
    }
}
