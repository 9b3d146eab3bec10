package sticker

/** Hears a long press on a sticker: its full image URL (null when it has none) and its position. */
interface LongClickCallback {
    fun onLongClick(imageUrl: String?, position: Int)
}
