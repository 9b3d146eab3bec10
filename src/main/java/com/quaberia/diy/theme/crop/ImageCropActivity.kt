/*
 * The view model decodes the picture named by the intent's data, and its result is kept as source
 * and shown. "Use" cuts the middle of source to the wanted ratio and gives it to the view model,
 * whose uri comes back as a RESULT_OK result. A failed decode shows a toast and closes the screen.
 * A failed save shows a toast and keeps the screen open for another try.
 */
package com.quaberia.diy.theme.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.viewModels
import app.util.showToast
import base.BindingActivity
import com.synovik.inputmethod.databinding.ActivityImageCropBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Cuts the picked picture to the keyboard's shape: the frame shows the middle part that fits, and
 * "use" saves that part and hands its uri back as the result's data.
 */
class ImageCropActivity : BindingActivity<ActivityImageCropBinding>() {

    private val viewModel: ImageCropViewModel by viewModels()
    private var source: Bitmap? = null

    override fun getViewBinding(): ActivityImageCropBinding = ActivityImageCropBinding.inflate(layoutInflater)

    override fun getPageName(): String = "diy_crop_page"

    override fun initViews() {
        super.initViews()
        binding.ivBack.setOnClickListener { finish() }
        // If the decode has not finished yet, cropToFrame passes null to apply.
        binding.btnApply.setOnClickListener { viewModel.apply(applicationContext, cropToFrame()) }
        val uri: Uri? = intent.data
        // Finishing without setResult leaves the caller a cancelled result.
        if (uri == null) {
            finish()
            return
        }
        viewModel.decodeUriForBitmap(applicationContext, uri)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.bitmapResult.observe(this) {
            source = it
            binding.ivImage.setImageBitmap(it)
        }
        viewModel.failedEvent.observe(this) {
            showToast(R.string.diy_crop_failed)
            finish()
        }
        viewModel.applyResult.observe(this) { uri ->
            if (uri == null) {
                showToast(R.string.diy_crop_failed)
                return@observe
            }
            // The read grant lets the caller open the uri.
            setResult(Activity.RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            finish()
        }
    }

    /** The middle part of the picture with the frame's width to height ratio. */
    private fun cropToFrame(): Bitmap? {
        val bitmap = source ?: return null
        val frameWidth = binding.ivImage.width
        val frameHeight = binding.ivImage.height
        // Before layout the view has no size, so the whole picture is returned uncut.
        if (frameWidth <= 0 || frameHeight <= 0) return bitmap
        // A positive extra wins; without one, a 1080 by 720 frame gives 1.5.
        val ratio = intent.getFloatExtra(EXTRA_RATIO, 0f).takeIf { it > 0f } ?: (frameWidth / frameHeight.toFloat())
        var width = bitmap.width
        // A 2000 by 1000 picture at 1.5 gives height 1333, too tall, so height becomes 1000 and
        // width 1500.
        var height = (width / ratio).toInt()
        if (height > bitmap.height) {
            height = bitmap.height
            width = (height * ratio).toInt()
        }
        // Centred: in that example the cut starts at x 250, y 0. createBitmap rejects a zero size,
        // so each side is kept at least 1.
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2,
            width.coerceAtLeast(1), height.coerceAtLeast(1))
    }

    companion object {
        private const val EXTRA_RATIO = "key_crop_ratio"

        /** [ratio] is the width to height ratio of the cut; 0 takes the frame's. */
        fun newIntent(context: Context, uri: Uri?, ratio: Float = 0f): Intent =
            Intent(context, ImageCropActivity::class.java).setData(uri).putExtra(EXTRA_RATIO, ratio)
    }
}
