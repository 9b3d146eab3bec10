/*
 * Turns a parallax load result into four callbacks. On success it reports the image, then each
 * layer's bitmap, then the mask of each layer that has one, and finally signals completion.
 */
package app.parallax3

import android.graphics.Bitmap
import com.kika.parallax.image.feature.parallax.model.ParallaxImage

class ParallaxLoadCallbacks(
	private val onImage: (model:ParallaxImage) -> Unit,
	private val onLayerBitmap: (index:Int, bitmap: Bitmap?) -> Unit,
	private val onLayerMask: (index:Int, mask: Bitmap?) -> Unit,
	private val onLoad: () -> Unit
) {

	fun onRequest() {
	}

	fun onSuccess(parallaxImage: ParallaxImage) {
		onImage(parallaxImage)
		parallaxImage.layers.forEach { layer ->
			onLayerBitmap(layer.index, layer.bitmap)
		}
		parallaxImage.layers.forEach { layer ->
			layer.mask?.let { mask -> onLayerMask(layer.index, mask.bitmap) }
		}
		onLoad()
	}
}
