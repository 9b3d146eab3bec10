/*
 * Drives the story editor and sticker view models against the local test content server, and
 * checks their LiveData outputs rather than any view. The first test follows one story through the
 * order the editor needs: attach a safe zone, load a template, add a text layer, then render a
 * bitmap into a file. The second test checks that a sticker pick is published only once the
 * sticker object is marked downloaded.
 */
package com.bralerix.app.ui.ins.story.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import app.layer.TextLayer
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.ui.ins.story.edit.sticker.InsStoryStickerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.awaitValue
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InsStoryEditRulesTest {

    @Test
    fun aStoryLoadsInItsSafeZoneTakesTextAndIsWrittenOutAsAPicture() {
        // base is the server's root URL, so the template picture is fetched over HTTP from the
        // test server.
        val base = TestContentServer.start()
        val viewModel = InsStoryEditViewModel()
        // The safe zone is attached before loading because the record built by loadStory lays its
        // layers out inside it.
        viewModel.attachStorySafeZone(RectF(0f, 0f, 720f, 1280f))
        viewModel.loadStory(InsStoryTemplate("t", "T", null, "${base}files/img/pink.png", null))
        val recorder = viewModel.storyRecord.awaitValue()
        // One layer only: the template's layer list is null, so the record holds just the
        // background picture.
        assertEquals(1, recorder.layers.size)
        assertEquals(false, viewModel.loading.value)

        viewModel.addText()
        // getContentIfNotHandled consumes the event, so reading addStoryLayer a second time would
        // give no content.
        val text = viewModel.addStoryLayer.value!!.getContentIfNotHandled() as TextLayer
        assertEquals("Tap to enter text", text.text)

        val file = File.createTempFile("story", null)
        // A small 36x64 bitmap is enough, because the checks below only need bytes written and the
        // URI pointing at the given file.
        viewModel.makeStory(Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888), file)
        val uri = viewModel.makeStoryUri.awaitValue().peekContent()
        assertEquals(file.absolutePath, uri.path)
        assertTrue(file.length() > 0)
        // peekContent reads the event without consuming it.
        assertEquals(false, viewModel.storyMakeLoading.value!!.peekContent())
    }

    @Test
    fun aStickerIsPickedWithItsGroupOnlyOnceItsPictureLoaded() {
        TestContentServer.start()
        val viewModel = InsStoryStickerViewModel()
        viewModel.loadStickerResource()
        val groups = viewModel.stickerGroupList.awaitValue()
        assertEquals(listOf("st_hearts", "st_stars"), groups.map { it.key })
        // stickerContent and stickerConfigs are nullable, and the !! makes the test fail outright
        // if the first group has no stickers.
        val sticker = groups[0].stickerContent!!.stickerConfigs!![0]

        viewModel.pickSticker(sticker, groups[0])
        // Idling the main looper delivers anything already posted, so the null that follows means
        // no pick was sent, not one still pending.
        ShadowLooper.idleMainLooper()
        assertNull(viewModel.stickerPick.value)

        // The same sticker object is flagged, so the second pick of it goes through.
        sticker.isDownloaded = true
        viewModel.pickSticker(sticker, groups[0])
        val (group, picture) = viewModel.stickerPick.awaitValue().peekContent()
        assertEquals("Hearts", group.title)
        assertTrue(picture.width > 0)
    }
}
