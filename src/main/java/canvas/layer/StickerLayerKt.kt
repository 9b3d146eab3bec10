package canvas.layer

import android.graphics.Bitmap

/**
 * Create a new sticker on the current layer.
 */
fun StrokeLayer.createSticker(
    deleteIcon: Bitmap?,
    rotateIcon: Bitmap?,
    scaleIcon: Bitmap?,
    onDeleteClick: () -> Unit,
    onSingleClick: (() -> Unit)?
): StickerLayer {
    // The sticker wraps this StrokeLayer, so the outline draws beneath the handles.
    return StickerLayer(this, deleteIcon, rotateIcon, scaleIcon, onDeleteClick, onSingleClick)
}
