/*
 * Shows a list of editable groups for one key taken from the intent. initViews reads the key and
 * tracking spec, sets up the list, then attaches the view model with that key, and the view
 * model's items LiveData refills the adapter. When the shared FeedAdItem reports a loaded ad, the
 * view model is asked to insert a native ad item. Add clicks and group clicks both open the create
 * screen with the same key, type and track, then close this screen.
 */
package com.quaberia.diy.zallerio.editor

import adlistener.AdListener
import android.graphics.Rect
import androidx.activity.viewModels
import app.extension.applicationViewModelFactory
import app.security.StatusBarHelper
import app.track.ins.copyFrom
import app.track.ins.getSpecFromIntent
import base.BindingActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.editor.ItemListener
import com.synovik.inputmethod.databinding.ActivityEditorZalleRioBinding
import zallerio.ZalleRioNavigator
import feedad.FeedAdItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class EditorZalleRioActivity : BindingActivity<ActivityEditorZalleRioBinding>() {

    private val viewModel by viewModels<ZalleRioEditorViewModel> {
        applicationViewModelFactory()
    }

    private lateinit var listAdapter: ZalleRioEditorListAdapter

    /**
     * Empty when the intent has no such extra; passed unchanged to attach and to each navigation
     * call.
     */
    private var coolKey = ""
    /**
     * Filled from the intent's spec in initViews and forwarded to the create screen on every
     * click.
     */
    private val track = TrackSpec()

    private val itemListener = object : ItemListener {

        override fun onAddClick(type: Int) {
            onItemAdd(type)
        }

        override fun onGroupClick(type: Int) {
            onItemEditor(type)
        }
    }

    override fun getViewBinding(): ActivityEditorZalleRioBinding {
        return ActivityEditorZalleRioBinding.inflate(layoutInflater, null, false)
    }

    override val hasDefaultStatusBar = false

    override fun initObservers() {
        super.initObservers()
        FeedAdItem.addListener(adListener)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Each emission starts another ad load, on top of the load made in every onResume.
        viewModel.loadFeedAd.observe(this) {
            FeedAdItem.loadAd(this)
        }
        viewModel.items.observe(this) {
            setFontList(it)
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        // This must run before attach below, or the view model would receive the empty default
        // key.
        intent?.let {
            coolKey = it.getStringExtra("key_cool_font_id") ?: ""
            val spec = it.getSpecFromIntent()
            track.copyFrom(spec)
        }
        initEditorView()
        viewModel.attach(1, coolKey)
    }

    private fun initEditorView() {
        listAdapter = ZalleRioEditorListAdapter(this,itemListener)
        val rv = binding.recyclerList
        val firstMargin =
            rv.resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val margin = rv.resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        // The first item gets the larger gap above it and the last gets it below, while the others
        // use the normal margin on both sides.
        val spaceTop = Rect(0, firstMargin, 0, margin)
        val spaceLast = Rect(0, margin, 0, firstMargin)
        val spaceDefault = Rect(0, margin, 0, margin)
        rv.addItemDecoration(
            MarginRectItemDecoration(
                spaceTop,
                spaceLast,
                spaceDefault
            )
        )
        rv.adapter = listAdapter
        rv.setHasFixedSize(true)
    }

    private val adListener = object : AdListener {

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onFeedAdLoaded()
        }
    }

    private fun onFeedAdLoaded() {
        // The listener stays registered until onDestroy, so a load callback can arrive while the
        // screen is closing, and this skips the insert then.
        if (isFinishing) return
        viewModel.insertFeedNativeAd()
    }

    private fun onItemAdd(type: Int) {
        ZalleRioNavigator.openCreateWithKey(this, coolKey, type, track)
        // Finishing removes this screen from the back stack, so back from the create screen does
        // not return here.
        finish()
    }

    private fun onItemEditor(type: Int) {
        ZalleRioNavigator.openCreateWithKey(this, coolKey, type, track)
        finish()
    }

    private fun setFontList(items: List<Item>) {
        listAdapter.setData(items)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initObservers so the shared FeedAdItem stops calling back into
        // a destroyed activity.
        FeedAdItem.removeListener(adListener)
    }

    override fun onResume() {
        super.onResume()
        FeedAdItem.loadAd(this)
    }
}
