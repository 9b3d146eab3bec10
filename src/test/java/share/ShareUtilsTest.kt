/*
 * Tests ShareUtils under Robolectric in two parts. isMimeTypeSupported matches a file's MIME type
 * against the content types an editor declares. shareFile commits a file into the editor that a
 * running LatinIME is serving. HostConnection plays another app's input connection and records
 * what commitContent receives, so the test can check the URI and MIME type that were sent.
 */
package share

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.forgetFileProviderRoots

@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** An editor of another app that records the content committed to it. */
    private class HostConnection(view: View) : InputConnectionWrapper(BaseInputConnection(view, true), true) {
        var committed: Uri? = null
        var mimeType: String? = null

        override fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
            committed = info.contentUri
            mimeType = info.description.getMimeType(0)
            return true
        }
    }

    /**
     * With no arguments the editor declares no content MIME types at all.
     */
    private fun editor(vararg mimeTypes: String) = EditorInfo().apply {
        packageName = "com.chat.app"
        EditorInfoCompat.setContentMimeTypes(this, arrayOf(*mimeTypes))
    }

    @Test
    fun aPictureGoesIntoTheServedEditorOnlyWhereItIsTaken() {
        // Clears FileProvider's cached roots so that the file below resolves under this test's own
        // folders.
        forgetFileProviderRoots()
        assertTrue(ShareUtils.isMimeTypeSupported(context, editor("image/*"), "image/png"))
        assertTrue(ShareUtils.isMimeTypeSupported(context, editor("text/plain", "image/png"), "image/png"))
        assertFalse(ShareUtils.isMimeTypeSupported(context, editor("image/gif"), "image/png"))
        assertFalse(ShareUtils.isMimeTypeSupported(context, editor(), "image/png"))

        val file = File(context.cacheDir, "share/font.png").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2)) }
        // No keyboard serving an editor: nothing is sent.
        assertFalse(ShareUtils.shareFile(context, "share", "image/png", file))

        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        val host = HostConnection(View(context))
        // Hands the host connection to the keyboard, making it serve an editor that accepts
        // "image/png".
        ime.onCreateInputMethodInterface().startInput(host, editor("image/png"))
        assertTrue(ShareUtils.shareFile(context, "share", "image/png", file))
        assertEquals("content", host.committed!!.scheme)
        // The file arrives as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals("${context.packageName}.provider.files", host.committed!!.authority)
        assertEquals("image/png", host.mimeType)
    }
}
