/*
 * Checks the path a DIY resource zip takes from the local test content server to the folders its
 * readers use. Each test builds a raw resource item, maps it to an effect or a sound through the
 * list converters, and downloads the zip with DiyResDownloader.downloadFile. It then unpacks the
 * zip with the matching control. The zip must be written to the exact path the control later
 * unpacks from, and a successful unpack is expected to remove the zip. For sounds, saveSoundData
 * follows the unpack, and only then is the installed list read.
 */
package com.quaberia.diy.theme.res

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quaberia.diy.theme.res.effect.DiyEffectControl
import com.quaberia.diy.theme.res.model.DiyItemContent
import com.quaberia.diy.theme.res.model.DiyResourceItem
import com.quaberia.diy.theme.res.model.toDiyButtonEffectList
import com.quaberia.diy.theme.res.model.toDiySoundList
import com.quaberia.diy.theme.res.sound.DiySoundControl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sounds.SoundManager
import testing.TestContentServer

/** A DIY resource zip from the content server, downloaded and unpacked where its readers look. */
@RunWith(RobolectricTestRunner::class)
class DiyResDownloadTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var base: String

    @Before
    fun setUp() {
        // The server starts before each test. The resource helper appends "files/..." directly to
        // this base, so the base must already end with a separator.
        base = TestContentServer.start()
    }

    /**
     * The key is also used as the item's first field. The content URL is the only part that
     * decides whether the download succeeds.
     */
    private fun resource(key: String, path: String) =
        DiyResourceItem(key, 1, "${base}files/placeholder.png", key, DiyItemContent("${base}files/$path", 1), 0, null)

    @Test
    fun effectZipIsUnpackedIntoTheEffectsFolderReplacingAnEarlierCopy() = runBlocking {
        val item = listOf(resource("effect_snow", "diy/effect/effect_snow.zip")).toDiyButtonEffectList().single()
        val control = DiyEffectControl()
        val folder = control.getEffectFile(context, item.name)
        // The leftover file checks that unpacking replaces the folder's contents. Afterwards the
        // listing must hold only config.json.
        File(folder, "stale.json").apply { parentFile!!.mkdirs() }.writeText("old")
        val zip = control.getEffectFile(context, "${item.name}.zip")

        assertTrue(DiyResDownloader.downloadFile(item.resourceUrl, zip))
        assertTrue(control.unzipFile(context, item))

        // isDownloaded is judged from the file set on the item, so it has to point at the unpacked
        // folder before the check.
        item.file = folder
        assertTrue(item.isDownloaded)
        assertEquals(listOf("config.json"), folder.list()!!.toList())
        assertFalse(zip.exists())
    }

    @Test
    fun soundZipIsUnpackedWhereTheSoundManagerLooksAndListedAsInstalled() = runBlocking {
        val sound = listOf(resource("sound_bubble", "diy/sound/sound_bubble.zip")).toDiySoundList().single().sound
        val manager = SoundManager.getInstance()
        val zip = File(manager.getSoundZipPath(sound))
        val control = DiySoundControl()

        assertTrue(DiyResDownloader.downloadFile(sound.download_url, zip))
        assertTrue(control.unzipFile(sound))
        // This runs after the unpack and before installedSounds is read. The last assertion
        // expects exactly one installed key, "sound_bubble".
        control.saveSoundData(sound)

        assertTrue(File(manager.getSoundDirPath(sound), "config.json").isFile)
        assertFalse(zip.exists())
        assertEquals(listOf("sound_bubble"), manager.installedSounds!!.map { it.key })
    }

    @Test
    fun aFailedDownloadLeavesNothingThatCountsAsDownloaded() = runBlocking {
        val nowhere = File(context.filesDir, "nowhere/none.zip")
        // An empty URL must fail before anything is created. The target's parent folder must still
        // be missing afterwards.
        assertFalse(DiyResDownloader.downloadFile("", nowhere))
        assertFalse(nowhere.parentFile!!.exists())

        val item = listOf(resource("effect_rain", "diy/effect/effect_rain.zip")).toDiyButtonEffectList().single()
        val control = DiyEffectControl()
        // The server has no such file: its error page is not kept as the download.
        assertFalse(DiyResDownloader.downloadFile(item.resourceUrl, control.getEffectFile(context, "${item.name}.zip")))

        // With no zip on disk, the unpack reports failure. The folder it would have filled then
        // does not count as downloaded.
        assertFalse(control.unzipFile(context, item))
        item.file = control.getEffectFile(context, item.name)
        assertFalse(item.isDownloaded)
    }
}
