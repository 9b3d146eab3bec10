package navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.extension.startActivitySafely
import app.track.ins.putSource
import app.track.ins.putSpecInIntent
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.handwriting.editor.EditorFontActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import util.PrefUtils

/**
 * Opens the pages of the handwriting font maker: creation, the editor of a saved font, the result
 * and the how-to hint. The font is passed as "key_font_id", the character part as
 * "font_character_part_type".
 */
object FontPageNavigator {

    private const val RESULT_PAGE = "com.bralerix.handwriting.complete.FontCompleteActivity"
    private const val PREF_HAS_SHOWN_QUESTION = "pref_has_show_handwriting_question"

    /** An empty source is not stored. */
    fun createTrackSpec(pageName: String, source: String = ""): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            if (source.isNotEmpty()) {
                putSource(source)
            }
        }
    }

    /** The creation page for a new font, from the lower case letters. */
    fun createIntent(context: Context, track: TrackSpec): Intent = createIntent(context, "", 0, track)

    private fun createIntent(context: Context, fontKey: String, partType: Int, track: TrackSpec): Intent {
        return Intent(context, CreateFontActivity::class.java).apply {
            putSpecInIntent(track)
            putExtra("key_font_id", fontKey)
            putExtra("font_character_part_type", partType)
        }
    }

    fun openCreate(context: Context, track: TrackSpec) {
        context.startActivitySafely(createIntent(context, track))
    }

    /** The creation page for the part [partType] of the saved font [fontKey]. */
    fun open(context: Context, fontKey: String, partType: Int, track: TrackSpec) {
        context.startActivitySafely(createIntent(context, fontKey, partType, track))
    }

    /** The editor of the saved font [fontKey]; with no key there is nothing to edit and creation opens. */
    fun startEditFont(context: Context, fontKey: String, track: TrackSpec) {
        if (fontKey.isEmpty()) {
            openCreate(context, track)
            return
        }
        val intent = Intent(context, EditorFontActivity::class.java).apply {
            putSpecInIntent(track)
            putExtra("key_font_id", fontKey)
        }
        context.startActivitySafely(intent)
    }

    /**
     * The result page is named rather than linked: it opens the main screen, which is built apart
     * from the font maker.
     */
    fun openFontResult(context: Context, fontKey: String, track: TrackSpec, partType: Int) {
        val intent = Intent().setClassName(context, RESULT_PAGE).apply {
            putSpecInIntent(track)
            putExtra("key_font_id", fontKey)
            putExtra("font_character_part_type", partType)
        }
        context.startActivitySafely(intent)
    }

    /** True until the how-to hint has been shown once. */
    fun isAvailable(context: Context): Boolean = PrefUtils.getBoolean(context, PREF_HAS_SHOWN_QUESTION, true)

    /** Shows how a font is drawn, on the page [context]. */
    fun openQuestion(context: Context, track: TrackSpec) {
        val activity = context as? FragmentActivity ?: return
        PrefUtils.putBoolean(context, PREF_HAS_SHOWN_QUESTION, false)
        GeneralDialogFragment.setTitle(context.getString(R.string.font_create_question_title))
            .setContent(context.getString(R.string.font_create_question_text))
            .setPositiveText(context.getString(R.string.font_create_question_positive_text))
            .setPositiveClick { true }
            .create()
            .showAllowingStateLoss(activity.supportFragmentManager, "FontQuestionDialog")
    }
}
