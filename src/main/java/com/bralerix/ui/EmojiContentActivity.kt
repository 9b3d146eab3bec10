/*
 * Shows the preview screen for one emoji pack. A view model built from the launching intent
 * publishes LiveData for the preview image, thumbnail, name and apply state, and the activity
 * renders each value as it arrives. One onClick handler, attached through the layout binding,
 * routes all taps. Two flags carry state into onResume: a reported applied emoji closes the
 * screen, and a Google Play tap can swap the close button for a more-themes button. onStart and
 * onStop are forwarded to the view model.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels

import base.BindingActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bralerix.application.AppInstance
import com.bralerix.model.app.Emoji
import com.bralerix.ui.viewmodel.EmojiContentViewModel
import com.bralerix.ui.viewmodel.EmojiContentViewModelFactory
import com.synovik.inputmethod.databinding.ActivityEmojiContentBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import transform.RoundedCornersTransform

import app.theme.state.ApplyState

import app.security.ShareHelper

import util.DensityUtils
import utils.KeyboardUtils
import config.RemoteConfig

import com.bumptech.glide.load.engine.DiskCacheStrategy

class EmojiContentActivity : BindingActivity<ActivityEmojiContentBinding>(), View.OnClickListener {
    /**
     * Filled from the remote config key "theme_recommend" in initState. Only the exact value "1"
     * enables the button swap in onResume, and the default "0" keeps it off.
     */
    private var showRecommend: String = "0"
    /**
     * Becomes true once the view model emits a non-blank applied emoji name. The activity then
     * finishes on its next onResume.
     */
    private var isExitActivity: Boolean = false
    /**
     * The factory receives the launching intent, which carries the extras written by createIntent
     * or createIntentWithAd.
     */
    private val viewModel: EmojiContentViewModel by viewModels(factoryProducer = { EmojiContentViewModelFactory(intent) })
    /**
     * Set by a Google Play tap and cleared in onResume, so each tap triggers the button swap at
     * most once.
     */
    private var click = false
    private fun bindObserves() {
        viewModel.dataError.observe(this) { dataError ->
            if (dataError) {
                // The toast uses the application context from AppInstance rather than this
                // activity.
                Toast.makeText(AppInstance.getInstance().context, R.string.connection_error_network,
                        Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.imageUrl.observe(this) { url ->
            if (!url.isNullOrBlank()) {
                // The remote URL is disk-cached with DATA and drawn with 12dp rounded corners. It
                // shares imagePreview with the resource observer below, so whichever emits last is
                // what stays on screen.
                Glide.with(this).load(url)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()
                            .transform(RoundedCornersTransform(
                                this, DensityUtils.dp2px(this, 12f), 0))).into(binding.imagePreview)
            }
        }
        viewModel.imageResourceData.observe(this) { resourceId ->
            resourceId?.let {
                // A non-null resource id is loaded with disk caching turned off, using the same
                // 12dp corners and placeholder.
                Glide.with(this).load(it)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                        .transform(RoundedCornersTransform(
                            this, DensityUtils.dp2px(this, 12f), 0))).into(binding.imagePreview)
            }
        }
        viewModel.iconUrl.observe(this) { url ->
            if (!url.isNullOrBlank()) {
                // The thumbnail uses fitCenter with smaller 4dp corners and no explicit disk cache
                // strategy.
                Glide.with(this).load(url)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(RequestOptions().fitCenter()
                        .transform(RoundedCornersTransform(this, DensityUtils.dp2px(this, 4f), 0))).into(binding.ivEmojiThumbnail)
            }
        }
        viewModel.emojiName.observe(this) { name ->
            if (!name.isNullOrBlank()) {
                binding.tvEmojiName.text = name
            }
        }
        viewModel.emojiStatus.observe(this) { emojiStatus ->
            when (emojiStatus) {
                ApplyState.APPLIED -> {
                    binding.tvEmojiApplied.visibility = View.VISIBLE
                    binding.tvEmojiApply.visibility = View.GONE
                    binding.isGpDownloadVisible = false
                }
                ApplyState.APPLY -> {
                    binding.tvEmojiApply.visibility = View.VISIBLE
                    binding.tvEmojiApplied.visibility = View.GONE
                    binding.isGpDownloadVisible = false
                }
                ApplyState.GP -> {
                    binding.isGpDownloadVisible = true
                    binding.tvEmojiApplied.visibility = View.GONE
                    binding.tvEmojiApply.visibility = View.GONE
                }
                else -> {}
            }
        }
        viewModel.applyEmojiName.observe(this) { name ->
            if (!name.isNullOrBlank()) {
                isExitActivity = true
            }
        }
    }
    private fun initState() {
        binding.onClickListener = this
        showRecommend = RemoteConfig.getInstance().getString("theme_recommend")
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_emoji_apply -> {
                // When the keyboard's input method is not enabled, the tap is ignored silently and
                // nothing is applied.
                if (!KeyboardUtils.isImeEnabled(this)) {
                    return
                }
                viewModel.applyEmoji()
            }
            R.id.iv_emoji_content_close, R.id.iv_more_theme -> {
                this.finish()
            }
            R.id.view_get_in_gp -> {
                // The observer is attached before startGooglePlay runs, so it receives the result.
                // A false result shows a snack bar.
                viewModel.gotoGPSuccess.observe(this) {
                    if (!it) {
                        showSnackBar(R.string.error_start_activity_url)
                    }
                }
                viewModel.startGooglePlay()
                // Read in onResume when the user comes back from the store.
                click = true
            }
            R.id.iv_emoji_share -> {
                ShareHelper.shareText(this, getString(R.string.emoji_share_content))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are bound before initState reads remote config and attaches the click
        // listener.
        bindObserves()
        initState()
    }
    override fun onResume() {
        super.onResume()
        // The isFinishing check prevents a second finish call while the activity is already
        // closing.
        if (isExitActivity && !isFinishing) {
            finish()
        }
        // Example: with "theme_recommend" set to "1" and a prior store tap, returning shows
        // ivMoreTheme. The close icon keeps its layout space but is invisible and not clickable.
        if (showRecommend == "1" && click) {
            binding.ivMoreTheme.visibility = View.VISIBLE
            binding.ivEmojiContentClose.visibility = View.INVISIBLE
            binding.ivEmojiContentClose.isClickable = false
            click = false
        }
    }
    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }
    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun getPageName(): String {
        return "EmojiContentActivity"
    }
    override fun getViewBinding(): ActivityEmojiContentBinding {
        return ActivityEmojiContentBinding.inflate(layoutInflater)
    }
    companion object {
        /**
         * Builds the launch intent with the emoji under "key_emoji" and a source that may be null
         * under "key_source".
         */
        fun createIntent(context: Context, emoji: Emoji, source: String?): Intent {
            val intent = Intent(context, EmojiContentActivity::class.java)
            intent.putExtra("key_emoji", emoji)
            intent.putExtra("key_source", source)
            return intent
        }
        /**
         * Writes the same extras as createIntent, plus the "key_show_ad" flag.
         */
        fun createIntentWithAd(context: Context, emoji: Emoji,
                             source: String?, showAd: Boolean): Intent {
            val intent = Intent(context, EmojiContentActivity::class.java)
            intent.putExtra("key_emoji", emoji)
            intent.putExtra("key_source", source)
            intent.putExtra("key_show_ad", showAd)
            return intent
        }
    }
}
