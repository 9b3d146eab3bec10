/*
 * Loads an image from a content Uri into a downscaled, upright Bitmap, and saves an edited Bitmap
 * to a file shared through FileProvider. decodeUriForBitmap runs getBitmapFromUri on the IO
 * dispatcher and then posts either bitmapResult or failedEvent. apply writes the bitmap on the
 * Default dispatcher and posts the resulting Uri, or null, to applyResult. LiveData values are set
 * back on viewModelScope's main-thread dispatcher, and the work is cancelled when the ViewModel is
 * cleared.
 */
package com.quaberia.diy.theme.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ExifRotation
import storage.BitmapFileWriter
import util.ErrorReporter
import config.AppConfig

class ImageCropViewModel : ViewModel() {
    companion object {
        private const val TAG = "ImageCropViewModel"
    }

    private val _bitmapResult = MutableLiveData<Bitmap>()
    val bitmapResult: LiveData<Bitmap> = _bitmapResult
    private val _failedEvent = MutableLiveData<Unit>()
    val failedEvent: LiveData<Unit> = _failedEvent
    private val _applyResult = MutableLiveData<Uri?>()
    val applyResult: LiveData<Uri?> = _applyResult

    /**
     * Opens the Uri read-only. An IOException from the resolver becomes null, and the caller must
     * close any descriptor it gets back.
     */
    private fun getFileDescriptor(uri: Uri, context: Context): ParcelFileDescriptor? {
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun apply(context: Context, bitmap: Bitmap?) {
        // A null bitmap posts null at once. That is the same value observers see when saving
        // fails, so they cannot tell the two cases apart.
        if (bitmap == null) {
            _applyResult.value = null
            return
        }
        viewModelScope.launch {
            val uri = withContext(Dispatchers.Default) {
                try {
                    // An exception from writing the file or from the FileProvider lookup is
                    // reported and turned into a null Uri instead of crashing the coroutine.
                    val fileName = BitmapFileWriter.saveToFile(context, bitmap)
                    FileProvider.getUriForFile(
                        context,
                        "font.icons.design.keyboards.widgets.themes.pink.wallpaper.provider.files",
                        fileName
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    null
                }
            }
            // This runs after withContext returns, back on the scope's main dispatcher, so setting
            // value directly is allowed.
            _applyResult.value = uri
        }
    }

    private suspend fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            try {
                // The rotation is read through its own descriptor, opened before the one used for
                // decoding.
                val degree = ExifRotation.readRotationDegree(getFileDescriptor(uri, context)?.fileDescriptor)
                val descriptor = getFileDescriptor(uri, context) ?: return@withContext null
                val fileDescriptor = descriptor.fileDescriptor
                val option = BitmapFactory.Options()
                // The bounds-only pass fills outWidth and outHeight without allocating pixels.
                option.inJustDecodeBounds = true
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, option)
                option.inSampleSize = 1
                // Halve the longest side until it fits within 1920 px
                var maxSide = Math.max(option.outWidth, option.outHeight)
                // For a 4000 x 3000 image, maxSide goes 4000 to 2000 to 1000. The loop runs twice,
                // so inSampleSize ends at 3. A longest side of 1920 or less leaves it at 1.
                while (maxSide > 1920) {
                    maxSide /= 2
                    ++option.inSampleSize
                }
                option.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeFileDescriptor(
                    fileDescriptor, null, option
                )
                descriptor.close()
                // For a nonzero degree, a filtered, rotated copy replaces the bitmap. At 90 or 270
                // degrees, width and height swap.
                if (degree != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(degree.toFloat())
                    bitmap = Bitmap.createBitmap(
                        bitmap!!,
                        0, 0, bitmap.width, bitmap.height,
                        matrix, true
                    )
                }
                if (AppConfig.DEV) {
                    Log.i(TAG, "getBitmapFromUri: degree = $degree , bitmap = $bitmap")
                }
                // Returning here skips the trailing null. Any caught IOException or other
                // Throwable falls through to null.
                return@withContext bitmap
            } catch (e: IOException) {
                e.printStackTrace()
                if (AppConfig.DEV) {
                    Log.i(TAG, "getBitmapFromUri: " + e.message)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                if (AppConfig.DEV) {
                    Log.i(TAG, "getBitmapFromUri: " + e.message)
                }
            }
            null
        }
    }

    fun decodeUriForBitmap(context: Context, uri: Uri) {
        viewModelScope.launch {
            val bitmap = getBitmapFromUri(context, uri)
            // A null result fires failedEvent instead of bitmapResult, so each call posts to
            // exactly one of the two.
            if (bitmap == null) {
                _failedEvent.value = Unit
                return@launch
            }
            _bitmapResult.value = bitmap
        }
    }

}
