package share

import android.content.ClipDescription
import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.android.inputmethod.latin.LatinIME
import java.io.File

/** Sends files from the keyboard into the editor it serves, as content the editor accepts. */
object ShareUtils {

    /** Whether the editor declares that it takes content of [mimeType] (e.g. "image/png"). */
    @JvmStatic
    fun isMimeTypeSupported(context: Context, editorInfo: EditorInfo, mimeType: String): Boolean =
        EditorInfoCompat.getContentMimeTypes(editorInfo).any { ClipDescription.compareMimeTypes(mimeType, it) }

    /**
     * Commits [file] to the editor the keyboard serves, shared through the app's file provider
     * with read access granted. Returns whether the editor took it.
     */
    @JvmStatic
    fun shareFile(context: Context, label: String, mimeType: String, file: File): Boolean {
        val keyboard = LatinIME.q() ?: return false
        val connection = keyboard.currentInputConnection ?: return false
        val editorInfo = keyboard.currentInputEditorInfo ?: return false
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider.files", file)
        val content = InputContentInfoCompat(uri, ClipDescription(label, arrayOf(mimeType)), null)
        return InputConnectionCompat.commitContent(connection, editorInfo, content,
            InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null)
    }
}
