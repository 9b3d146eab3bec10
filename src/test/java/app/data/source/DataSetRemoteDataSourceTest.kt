/*
 * Runs DataSetRemoteDataSource against TestContentServer, a local server started before each test
 * whose address is kept in base. Results are checked by key and by offset. Unknown keys give null
 * for single items and an empty list for sections or categories. The server-time test also points
 * ServerConfig at an unreachable address to reach the local-clock fallback.
 */
package app.data.source

import com.bralerix.app.data.model.cache.ZalleRioCacheManager
import com.bralerix.app.data.model.theme.pack.toItems
import kotlinx.coroutines.runBlocking
import network.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class DataSetRemoteDataSourceTest {
    private lateinit var base: String

    @Before
    fun startServer() {
        base = TestContentServer.start()
    }

    @Test
    fun themePacksComeAPageAtATimeUntilTheOffsetEnds() = runBlocking {
        // A page of 2 from offset 0; the returned offset is where the next page starts.
        val first = DataSetRemoteDataSource.getThemePackData("tp_cute", 0, 2)
        assertEquals(listOf("tp_bunny", "tp_candy"), first.sections!!.toItems().map { it.key })
        assertEquals(2, first.offset)
        // Each item knows the section it was listed in, and its images are on this server.
        assertEquals("tp_cute", first.sections!!.toItems()[1].sectionItem?.key)
        // The thumbnail URL is absolute, built on the test server's base address.
        assertEquals("${base}files/img/yellow.png", first.sections!!.toItems()[1].thumbUrl)

        // Asking from offset 2 leaves one item, and the offset -1 marks that no page follows.
        val last = DataSetRemoteDataSource.getThemePackData("tp_cute", first.offset, 2)
        assertEquals(listOf("tp_peach"), last.sections!!.toItems().map { it.key })
        assertEquals(-1, last.offset)
        // An unknown category yields an empty section list rather than null, so the !! holds.
        assertTrue(DataSetRemoteDataSource.getThemePackData("no_such_category", 0).sections!!.isEmpty())
    }

    @Test
    fun oneItemByKeyAndNothingForAnUnknownKey() = runBlocking {
        assertEquals("Candy", DataSetRemoteDataSource.getThemePackDetail("tp_candy")?.item?.title)
        assertEquals(1, DataSetRemoteDataSource.getResourceData("kb_blue")?.lock?.type)
        // The wide style's upper-case letters are full-width, starting with Ａ.
        assertEquals("Ａ", DataSetRemoteDataSource.getZalleRioItemData("cf_wide")?.zallerioContent?.upperCase?.first())
        assertNull(DataSetRemoteDataSource.getThemePackDetail("tp_none"))
        assertNull(DataSetRemoteDataSource.getResourceData("kb_none"))
        assertNull(DataSetRemoteDataSource.getZalleRioItemData("cf_none"))
    }

    @Test
    fun categoriesOfAPageAndAReportOfAKnownResource() = runBlocking {
        assertEquals(listOf("cf_popular"), ZalleRioCacheManager.getAndUpdate().map { it.key })
        // Here the page and section names are both highlight; an unknown page gives an empty list.
        assertEquals(listOf("Travel", "Food"), DataSetRemoteDataSource.getCategories("highlight", "highlight").map { it.name })
        assertTrue(DataSetRemoteDataSource.getCategories("pack", "no_such_page").isEmpty())
        // Returns the next offset paired with the items; both items fit in a page of 20, so the
        // offset is -1.
        val (next, kaomoji) = DataSetRemoteDataSource.getBritenixSectionsWithTotal("britenix_v2", 0, 20)
        assertEquals(-1 to listOf("kao_happy", "kao_love"), next to kaomoji.map { it.key })
        // Reporting succeeds only for a key the server knows.
        assertTrue(DataSetRemoteDataSource.reportContent(1, "kb_pink", 2, "spam"))
        assertFalse(DataSetRemoteDataSource.reportContent(1, "kb_none", 2, "spam"))
    }

    @Test
    fun widgetsGetTheItemKeyWhenTheyHaveNoneAndAnUnknownTypeBecomesDailyQuote() = runBlocking {
        val clocks = DataSetRemoteDataSource.getWidgetSectionData("w_clock", 0).sections!!.toItems()
        // Analog, digital and click-change clocks keep their types.
        assertEquals(listOf(1, 3, 24), clocks.map { it.widgetContent!!.widgetConfigs!!.single().type })
        val more = DataSetRemoteDataSource.getWidgetRecommendData().sections!!.toItems()
        // The two recommended widgets carry types 15 and 5 and keys taken from their items, and
        // the second one was listed under w_more.
        assertEquals(listOf(15, 5), more.map { it.widgetContent!!.widgetConfigs!!.single().type })
        assertEquals(listOf("w_battery", "w_note"), more.map { it.widgetContent!!.widgetConfigs!!.single().key })
        assertEquals("w_more", more[1].sectionItem?.key)
    }

    @Test
    fun serverTimeIsInSecondsAndTheLocalClockStandsInWhenTheServerIsDown() = runBlocking {
        // Server time is in seconds; 60 seconds of slack covers the request and any clock drift.
        val now = System.currentTimeMillis() / 1000
        assertTrue(abs(DataSetRemoteDataSource.getServerTime() - now) < 60)
        // Port 9 on localhost has no server here, so the call fails and the local clock answers,
        // within the same 60 seconds.
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:9/")
        try {
            assertTrue(abs(DataSetRemoteDataSource.getServerTime() - now) < 60)
        } finally {
            // In finally, so the server is started again even when the assertion fails.
            TestContentServer.start()
        }
    }
}
