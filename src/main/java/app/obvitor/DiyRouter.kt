package app.obvitor

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.extension.startActivitySafely
import app.track.ins.putSource
import app.track.ins.putSpecInIntent
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import util.PrefUtils

/**
 * Opens the pages of the text-art maker: creation, the result of a saved text art ("key_text_art_id")
 * and the how-to hint. The pages are named rather than linked, as the maker is built apart from the
 * screens that open it.
 */
class DiyRouter private constructor() {

    /** True until the how-to hint has been shown once. */
    fun isSupported(context: Context): Boolean = PrefUtils.getBoolean(context, PREF_HAS_SHOWN_HELP, true)

    fun createHelpSpec(pageName: String): TrackSpec = createTrackSpec(pageName)

    /** Shows how a text art is drawn, on the page [context]. */
    fun openHelp(context: Context, track: TrackSpec) {
        val activity = context as? FragmentActivity ?: return
        PrefUtils.putBoolean(context, PREF_HAS_SHOWN_HELP, false)
        GeneralDialogFragment.setTitle(context.getString(R.string.talletor_create_help_title))
            .setContent(context.getString(R.string.talletor_create_help_text))
            .setPositiveText(context.getString(R.string.font_create_question_positive_text))
            .setPositiveClick { true }
            .create()
            .showAllowingStateLoss(activity.supportFragmentManager, "TalleTorHelpDialog")
    }

    fun openResult(context: Context, textKey: String, track: TrackSpec) {
        val intent = Intent().setClassName(context, RESULT_PAGE).apply {
            putSpecInIntent(track)
            putExtra("key_text_art_id", textKey)
        }
        context.startActivitySafely(intent)
    }

    companion object {
        private const val CREATE_PAGE = "com.quaberia.diy.talletor.create.CreateTalleTorActivity"
        private const val RESULT_PAGE = "com.quaberia.diy.talletor.result.ObviTorResultActivity"
        private const val PREF_HAS_SHOWN_HELP = "pref_has_show_talletor_help"

        val instance: DiyRouter by lazy { DiyRouter() }

        /** An empty source is not stored. */
        fun createTrackSpec(pageName: String, source: String = ""): TrackSpec {
            return TrackSpec().apply {
                this.pageName = pageName
                if (source.isNotEmpty()) {
                    putSource(source)
                }
            }
        }

        /** The spec of a creation opened from outside the DIY tab, with its [source]. */
        fun getDiyPage(source: String): TrackSpec = createTrackSpec("diy_page", source)

        /** The creation page for a new text art. */
        fun createIntent(context: Context, track: TrackSpec): Intent {
            return Intent().setClassName(context, CREATE_PAGE).apply {
                putSpecInIntent(track)
                putExtra("key_text_art_id", "")
            }
        }

        fun openCreate(context: Context, track: TrackSpec) {
            context.startActivitySafely(createIntent(context, track))
        }
    }
}
