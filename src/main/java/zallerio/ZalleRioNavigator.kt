/*
 * Builds intents for the create, editor, result and tutorial screens and starts them with
 * startActivitySafely. Each intent carries a TrackSpec, and all but the tutorial intent also carry
 * "key_cool_font_id" and "font_character_part_type". openEditor sends an empty key to the create
 * screen instead. The tutorial flag lives in preferences: shouldShowTutorial stays true until
 * markTutorialShown writes false.
 */
package zallerio

import android.content.Context
import android.content.Intent

import app.extension.startActivitySafely
import app.track.ins.putSpecInIntent
import app.track.ins.putSource

import com.quaberia.diy.zallerio.create.CreateZalleRioActivity
import com.quaberia.diy.zallerio.editor.CreateZalleRioResultActivity
import com.quaberia.diy.zallerio.editor.EditorZalleRioActivity
import com.quaberia.diy.zallerio.tutorial.CreateZalleRioTutorialActivity
import com.bralerix.app.track.TrackSpec

import util.PrefUtils

object ZalleRioNavigator {

    fun createTrackSpec(pageName: String, source: String = ""): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            // With the default empty source, no source is added and only the page name is set.
            if (source.isNotEmpty()) {
                putSource(source)
            }
        }
    }

    fun createCreateIntent(context: Context, track: TrackSpec): Intent {
        return Intent(context, CreateZalleRioActivity::class.java).apply {
            putSpecInIntent(track)
            // A new creation gets an empty key and part type 0, the same values the editor
            // defaults to.
            putExtra("key_cool_font_id", "")
            putExtra("font_character_part_type", 0)
        }
    }

    fun createEditorIntent(context: Context, key: String, partType: Int, track: TrackSpec): Intent {
        return Intent(context, EditorZalleRioActivity::class.java).apply {
            putSpecInIntent(track)
            putExtra("key_cool_font_id", key)
            putExtra("font_character_part_type", partType)
        }
    }

    /**
     * With an empty coolKey, partType is ignored and only the context and track reach openCreate.
     */
    fun openEditor(context: Context, coolKey: String, partType: Int = 0, track: TrackSpec) {
        if (coolKey.isEmpty()) {
            openCreate(context, track)
        } else {
            context.startActivitySafely(createEditorIntent(context, coolKey, partType, track))
        }
    }

    fun openCreateWithKey(context: Context, coolKey: String, partType: Int, track: TrackSpec) {
        // Matches createCreateIntent except that the caller's key and part type replace the empty
        // key and 0.
        val intent = Intent(context, CreateZalleRioActivity::class.java).apply {
            putExtra("key_cool_font_id", coolKey)
            putExtra("font_character_part_type", partType)
            putSpecInIntent(track)
        }
        context.startActivitySafely(intent)
    }

    fun openCreate(context: Context, track: TrackSpec) {
        context.startActivitySafely(createCreateIntent(context, track))
    }

    fun openResult(context: Context, coolKey: String, partType: Int, track: TrackSpec) {
        // Opens the result screen with the same three extras as the editor intent.
        val intent = Intent(context, CreateZalleRioResultActivity::class.java).apply {
            putExtra("key_cool_font_id", coolKey)
            putExtra("font_character_part_type", partType)
            putSpecInIntent(track)
        }
        context.startActivitySafely(intent)
    }

    fun shouldShowTutorial(context: Context): Boolean {
        // Defaults to true, so the tutorial shows until markTutorialShown has stored false under
        // this key.
        return PrefUtils.getBoolean(context, "pref_has_show_cool_font_tutorial", true)
    }

    fun markTutorialShown(context: Context) {
        PrefUtils.putBoolean(context, "pref_has_show_cool_font_tutorial", false)
    }

    fun openTutorial(context: Context, track: TrackSpec) {
        // Carries only the TrackSpec, with no key or part type extras.
        val intent = Intent(context, CreateZalleRioTutorialActivity::class.java).apply {
            putSpecInIntent(track)
        }
        context.startActivitySafely(intent)
    }
}
