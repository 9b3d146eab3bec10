/*
 * Holds the ordered stack of canvas layers for a story being edited and builds such stacks from a
 * gallery image, a template or a thumbnail URL. The factory methods download bitmaps on the IO
 * dispatcher, turn the background into a center-cropped layer, and pass the results to the
 * constructor. The constructor puts the background first and chooses the selected layer. Later
 * calls append layers or swap the background in place, so the background stays at index 0.
 */
package com.bralerix.app.ui.ins.story.edit

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import app.layer.BitmapLayer
import app.layer.Layer2
import app.layer.TextLayer
import app.util.downloadAsBitmap
import canvas.layer.NonInteractiveLayer
import canvas.layer.toNonInteractive
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.application.AppInstance
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.util.LinkedList
import config.AppConfig

class InsStoryRecorder(bgLayer: Layer2? = null, editLayers: List<Layer2>? = null) {

    private var backgroundLayer: Layer2? = bgLayer
    /**
     * Drawing order as inserted; a background, when present, is always at index 0 because both the
     * constructor and replaceBackgroundLayer put it there.
     */
    val layers = LinkedList<Layer2>()

    var selectedLayer: Layer2? = null

    init {
        backgroundLayer?.let { layers.add(it) }
        // Selection is computed only when editLayers is given, even as an empty list, so a
        // recorder built from a background alone starts with selectedLayer null.
        editLayers?.let {
            layers.addAll(it)
            // The last layer that can be interacted with becomes the selected one.
            selectedLayer = layers.findLast { l -> l !is NonInteractiveLayer }
        }
    }

    fun addLayer(layer: Layer2) {
        layers.add(layer)
    }

    /** Add this background layer as the first of the layers,
     * remove the old one if available.*/
    fun replaceBackgroundLayer(layer: Layer2) {
        // Remove the old background.
        backgroundLayer?.let {
            // remove drops the first element equal to the old background and does nothing if it is
            // already gone.
            layers.remove(it)
        }
        // Add the new one to first.
        layers.add(0, layer)
        // Update the new one.
        backgroundLayer = layer
    }

    /**
     * Gives -1 when there is no background or it is no longer in the list.
     */
    fun indexOfBackgroundLayer(): Int {
        return layers.indexOf(backgroundLayer)
    }

    companion object {

        /**
         * Passed where template layers pass their own x1, y1, x2, y2 rectangle, so a background
         * spans the full 0-to-1 range on both axes.
         */
        private val defaultSafeZone = RectF(0f, 0f, 1f, 1f)

        suspend fun createFromUri(galleryUri: Uri, safeZone: RectF): InsStoryRecorder {
            if (AppConfig.DEV)
                Log.d("InsStoryRecorder", "createFrom: uri=$galleryUri, safeZone=$safeZone")
            return withContext(Dispatchers.IO) {
                val context = AppInstance.getInstance().context
                // A failed download yields a recorder with no layers rather than null.
                val bgBitmap = downloadAsBitmap(galleryUri, context) ?: return@withContext InsStoryRecorder(null)
                val newBgLayer = buildBitmapLayer(bgBitmap, safeZone)
                return@withContext InsStoryRecorder(newBgLayer)
            }
        }

        suspend fun createFromTemplate(storyTemplate: InsStoryTemplate, safeZone: RectF): InsStoryRecorder {
            if (AppConfig.DEV)
                Log.d("InsStoryRecorder", "createFrom: template=$storyTemplate, safeZone=$safeZone")
            return withContext(Dispatchers.IO) {

                val context = AppInstance.getInstance().context

                // The background and every template layer are started as separate async tasks in
                // this scope, so their downloads run concurrently on the IO dispatcher.
                val bgTask: Deferred<Layer2?> = async {
                    val bgUrl = storyTemplate.imgUrl ?: return@async null
                    val bgBitmap = downloadAsBitmap(bgUrl, context)
                    return@async bgBitmap?.run {
                        buildBitmapLayer(this, safeZone)
                    }
                }

                val layerTasks = mutableListOf<Deferred<BitmapLayer?>>()
                // Null entries are skipped, while entries without a url or with a failed download
                // produce null results that are filtered out below. As a result, five template
                // layers can yield fewer edit layers.
                storyTemplate.layers?.forEach { l ->
                    if (l == null) return@forEach

                    layerTasks.add(async {
                        val url = l.url ?: return@async null

                        val bitmap = downloadAsBitmap(url, context)
                        val layer = bitmap?.run {
                            // Unlike the background, template layers use CENTER_INSIDE with their
                            // template rectangle and are not converted to non-interactive.
                            BitmapLayer(
                                this,
                                ImageView.ScaleType.CENTER_INSIDE,
                                RectF(l.x1, l.y1, l.x2, l.y2),
                                safeZone,
                                l.type
                            )
                        }

                        return@async layer
                    })
                }

                val newBgLayer = bgTask.await()
                // awaitAll keeps the order of layerTasks, so the edit layers stack in template
                // order.
                val layers = layerTasks.awaitAll().filterNotNull()

                return@withContext InsStoryRecorder(bgLayer = newBgLayer, editLayers = layers)
            }
        }

        suspend fun createFromThumbUrl(thumbUrl: String, safeZone: RectF): InsStoryRecorder? {
            if (AppConfig.DEV)
                Log.d("InsStoryRecorder", "createFrom: thumbUrl=$thumbUrl, safeZone=$safeZone")
            return withContext(Dispatchers.IO) {
                val context = AppInstance.getInstance().context
                // Same flow as createFromUri with a URL string; a failed download still gives an
                // empty recorder.
                val bgBitmap = downloadAsBitmap(thumbUrl, context) ?: return@withContext InsStoryRecorder(null)
                val newBgLayer = buildBitmapLayer(bgBitmap, safeZone)
                return@withContext InsStoryRecorder(newBgLayer)
            }
        }

        fun createTextLayer(
            text: String,
            textColor: Int,
            textSize: Float,
            typeface: Typeface?,
            safeZone: RectF
        ): TextLayer? {
            // Returns null when the application context has no resources; otherwise the handle
            // radius is derived from those resources.
            val r: Resources = AppInstance.getInstance().context.resources ?: return null
            return TextLayer(
                text,
                textColor,
                textSize,
                typeface,
                PhotoMakerView.getHandleRadius(r),
                safeZone
            )
        }

        /**
         * Every factory background goes through here: it is center-cropped over the unit rectangle
         * and converted with toNonInteractive.
         */
        private fun buildBitmapLayer(bgBitmap: Bitmap, safeZone: RectF): Layer2 {
            return BitmapLayer(
                bgBitmap,
                ImageView.ScaleType.CENTER_CROP,
                defaultSafeZone,
                safeZone
            ).toNonInteractive()
        }
    }
}
