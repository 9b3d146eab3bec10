/*
 * A screen that hosts StickerDesignFragment for the text passed in its intent. onCreate applies a
 * transparent status bar and tracks the show. Each onResume loads the banner and BioUnlockNative
 * ads. initViews adds the fragment only when the content container is empty, so a recreated
 * activity keeps the restored fragment and does not stack a second one. It also records in
 * StickerDesignPrefs that the screen was shown.
 */
package com.bralerix.app.sticker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import base.BindingActivity
import com.alex.max.R
import com.bralerix.app.ad.BaseAd
import com.synovik.inputmethod.databinding.ActivityStickerDesignBinding
import ee.BannerTool
import app.track.ins.putSpecInIntent
import com.bralerix.app.track.TrackSpec
import app.track.ins.StickerFontTrack
import app.util.setBonceClickListener
import app.security.StatusBarHelper
import ad.placement.BioUnlockNative
import app.extension.putSource

class StickerDesignActivity : BindingActivity<ActivityStickerDesignBinding>() {

    override fun getViewBinding(): ActivityStickerDesignBinding {
        return ActivityStickerDesignBinding.inflate(layoutInflater, null, false)
    }

    override val hasDefaultStatusBar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        StickerFontTrack.trackShow()
    }

    override fun onResume() {
        super.onResume()
        BannerTool.loadAd(this)
        BioUnlockNative.loadAd(this)
    }

    override fun initObservers() {
        super.initObservers()
        // Back press always finishes the activity, the same as the back icon.
        onBackPressedDispatcher.addCallback { finish() }
    }

    override fun initViews() {
        super.initViews()
        // A missing extra becomes an empty string.
        val originalContent = intent.getStringExtra(PARAM_CONTENT).orEmpty()
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            val fragment = StickerDesignFragment.newInstance(originalContent)
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment)
                .commitAllowingStateLoss()
        }
        binding.ivBack.setBonceClickListener { finish() }
        StickerDesignPrefs.markStickerDesignShown()
    }

    companion object {
        const val PARAM_CONTENT = "param_content"
        const val PARAM_FONT_ITEM = "param_font_item"

        fun createIntent(context: Context, content: String, source: String): Intent {
            return Intent(context, StickerDesignActivity::class.java).apply {
                // setFlags replaces any earlier flags. NEW_TASK allows a start from a non-activity
                // context.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putSource(source)
                putExtra(PARAM_CONTENT, content)
            }
        }

        /** Opened with the spec of the page that opened it; its page name is the source. */
        fun createIntent(context: Context, content: String, spec: TrackSpec): Intent {
            // The spec is added after the source and content extras, so the intent carries all
            // three.
            return createIntent(context, content, spec.pageName).apply { putSpecInIntent(spec) }
        }
    }
}
