/*
 * Teaches Glide to turn an ImageResourceData into a Drawable. registerComponents adds a factory
 * whose loader accepts every such model. The loader keys each load by the model itself and hands
 * it to a fetcher. The fetcher reads the drawable from the model's Resources at once, on the
 * calling thread, and reports it to Glide as local data. A resource id missing from those
 * Resources ends the load as failed rather than throwing.
 */
package image

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.signature.ObjectKey

/**
 * Lets Glide load an [ImageSource.ImageResourceData]: the drawable of its own resources, another
 * package's too. Glide's annotation processor registers it (the build runs it through kapt).
 */
@GlideModule
class ImageResourceGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append places this loader after any already registered for the same model and resource
        // types.
        registry.append(ImageSource.ImageResourceData::class.java, Drawable::class.java, LoaderFactory())
    }

    private class LoaderFactory : ModelLoaderFactory<ImageSource.ImageResourceData, Drawable> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageSource.ImageResourceData, Drawable> =
            Loader()

        override fun teardown() {
        }
    }

    private class Loader : ModelLoader<ImageSource.ImageResourceData, Drawable> {
        /**
         * ObjectKey compares models by equality, and the data class compares resources and resId,
         * so each pair is its own cache entry.
         */
        override fun buildLoadData(model: ImageSource.ImageResourceData, width: Int, height: Int, options: Options) =
            ModelLoader.LoadData(ObjectKey(model), Fetcher(model))

        /**
         * Every model of this type is accepted; failures surface in the fetcher.
         */
        override fun handles(model: ImageSource.ImageResourceData): Boolean = true
    }

    private class Fetcher(private val data: ImageSource.ImageResourceData) : DataFetcher<Drawable> {
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
            try {
                // Handles every call through the callback: the drawable on success, the exception
                // otherwise.
                callback.onDataReady(ResourcesCompat.getDrawable(data.resources, data.resId, null))
            } catch (e: Resources.NotFoundException) {
                callback.onLoadFailed(e)
            }
        }

        /**
         * Nothing to release: no stream or connection is opened.
         */
        override fun cleanup() {
        }

        /**
         * The load finishes within loadData, so there is nothing left to cancel.
         */
        override fun cancel() {
        }

        override fun getDataClass(): Class<Drawable> = Drawable::class.java

        /**
         * LOCAL tells Glide the data came from the device, not the network.
         */
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }
}
