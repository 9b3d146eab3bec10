package storyemoji

import androidx.annotation.DrawableRes

/** One page of the story emoji picker: its tab icon and the emoji it lists. */
data class EmojiGroup(
    @DrawableRes val iconRes: Int,
    val emojiList: List<String>?,
)
