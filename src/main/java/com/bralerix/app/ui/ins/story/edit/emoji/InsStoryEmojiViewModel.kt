/*
 * Loads the emoji groups and carries two one-shot event streams, picked emoji and exit requests,
 * between the picker and its observers. loadEmojiResource builds the groups from string-array
 * resources on the IO dispatcher. It then publishes them through emojiGroupList on the main
 * thread. Which set of arrays is used, eight groups or five, depends on whether the default Paint
 * can draw one sample emoji. Picks and exits are wrapped in Event so a value can be handled once,
 * not again on every re-observation.
 */
package com.bralerix.app.ui.ins.story.edit.emoji

import android.graphics.Paint
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Event
import com.bralerix.application.AppInstance
import storyemoji.EmojiGroup
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InsStoryEmojiViewModel : ViewModel() {

    /**
     * Holds the groups last loaded; empty until loadEmojiResource completes.
     */
    private val _emojiGroupList = MutableLiveData<List<EmojiGroup>>()
    val emojiGroupList: LiveData<List<EmojiGroup>> = _emojiGroupList

    /**
     * Each tap is wrapped in a new Event, so picking the same emoji twice still gives two separate
     * events.
     */
    private val _emojiPick = MutableLiveData<Event<String>>()
    val emojiPick: LiveData<Event<String>> = _emojiPick

    /**
     * Each exit request is wrapped in a new Event.
     */
    private val _emojiExit = MutableLiveData<Event<Boolean>>()
    val emojiExit: LiveData<Event<Boolean>> = _emojiExit

    // A glyph is supported when it has a width that differs from the width of a non-character
    private fun glyphSupport(glyph: String): Boolean {
        // A null or empty string counts as unsupported, with no measuring.
        if (TextUtils.isEmpty(glyph)) {
            return false
        }
        // A new default TextPaint is used, so both widths are measured with the same default
        // typeface and size.
        val textPaint = TextPaint()
        val glyphWidth = Layout.getDesiredWidth(glyph, textPaint)
        val unknownGlyphWidth = Layout.getDesiredWidth("\ufffe", textPaint)
        // A zero width counts as unsupported, as does any width equal to the non-character's
        // width.
        return glyphWidth > 0f && glyphWidth != unknownGlyphWidth
    }

    fun pickEmoji(emoji: String) {
        // Assigning value needs the main thread; the fragment calls this from a click.
        _emojiPick.value = Event(emoji)
    }

    /**
     * Checks with a default Paint whether one sample emoji has a glyph; true selects the
     * eight-group arrays.
     */
    private fun canShowUnicodeEightEmoji() =
        Paint().hasGlyph("🧀")

    /**
     * Reading resources runs on IO; the caller resumes on its own dispatcher afterwards.
     */
    private suspend fun getEmojiGroups(): List<EmojiGroup> = withContext(Dispatchers.IO) {
        ArrayList<EmojiGroup>().apply {
            // With no context, return@withContext yields an empty list and the ArrayList being
            // built is dropped.
            val resources = AppInstance.getInstance().context?.resources ?: return@withContext listOf()
            // This list order is the tab order: people, nature, food, travel, activity, objects,
            // symbols, flags.
            if (canShowUnicodeEightEmoji()) {
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_people,
                        resources.getStringArray(R.array.story_emoji_eight_smiley_people)
                            .toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_nature,
                        resources.getStringArray(R.array.story_emoji_eight_animals_nature)
                            .toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_cake,
                        resources.getStringArray(R.array.story_emoji_eight_food_drink)
                            .toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_places,
                        resources.getStringArray(R.array.story_emoji_eight_travel_places)
                            .toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_basketball,
                        resources.getStringArray(R.array.story_emoji_eight_activity)
                            .toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_objects,
                        resources.getStringArray(R.array.story_emoji_eight_objects)
                            .toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_symbols,
                        resources.getStringArray(R.array.story_emoji_eight_symbols)
                            .toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_flag,
                        resources.getStringArray(R.array.story_emoji_eight_flags)
                            .toList()
                    )
                )
            } else {
                // The fallback set has five groups in a different order: faces, objects, nature,
                // places, symbols.
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_people,
                        resources.getStringArray(R.array.story_emoji_faces).toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_objects,
                        resources.getStringArray(R.array.story_emoji_objects).toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_nature,
                        resources.getStringArray(R.array.story_emoji_nature).toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_places,
                        resources.getStringArray(R.array.story_emoji_places).toList()
                    )
                )
                add(
                    EmojiGroup(
                        R.drawable.ic_diy_emoji_symbols,
                        resources.getStringArray(R.array.story_emoji_symbols).toList()
                    )
                )
            }
        }
    }

    fun exitEmoji(exit: Boolean) {
        // Only the fragment's sheet-hidden callback calls this, always with true.
        _emojiExit.value = Event(exit)
    }

    fun loadEmojiResource() {
        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared; each call starts a new load, and the last one to finish sets the list.
        viewModelScope.launch {
            _emojiGroupList.value = getEmojiGroups()
        }
    }

}
