/*
 * Shows the editing screen for one font as a list of character groups built by
 * EditorFontViewModel, and sends the user on to the font page for a chosen group. initViews reads
 * the font key and tracking data from the intent, sets up the list and asks the view model to
 * build its items. initObservers pushes each item update into the adapter and loads a feed ad
 * whenever the view model asks for one. When an ad finishes loading, the view model inserts it
 * into the list, unless the activity is finishing.
 */
package com.bralerix.handwriting.editor

import android.graphics.Rect
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.extension.applicationViewModelFactory
import app.security.StatusBarHelper
import app.track.ins.copyFrom
import app.track.ins.getSpecFromIntent
import base.BindingActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ActivityFontEditorBinding
import feedad.EditorFeedAd
import adlistener.AdListener
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import navigation.FontPageNavigator

class EditorFontActivity :
    BindingActivity<ActivityFontEditorBinding>() {

    private val viewModel by viewModels<EditorFontViewModel> { applicationViewModelFactory() }

    /**
     * Stays empty when the intent has no "key_font_id" extra, and is passed both to the view model
     * and to every navigation.
     */
    private var fontKey: String = ""

    /**
     * Filled from the intent's spec in initViews and forwarded unchanged to FontPageNavigator.
     */
    private val track = TrackSpec()
    private val itemListener = object : ItemListener {
        override fun onGroupClick(type: Int) {
            onItemEditor(type)
        }

        override fun onAddClick(type: Int) {
            onItemAdd(type)
        }
    }

    private lateinit var listAdapter: FontEditorListAdapter

    /**
     * Registered with EditorFeedAd in initObservers and removed in onDestroy, so ad callbacks stop
     * reaching this activity once it is destroyed.
     */
    private val adListener = object : AdListener {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onFeedAdLoaded()
        }
    }

    override fun initObservers() {
        super.initObservers()
        EditorFeedAd.addListener(adListener)
        binding.ivBack.setOnClickListener { finish() }
        // The view model raises this flag only when it finds no cached ad while building items;
        // the load finishes through adListener.
        viewModel.loadFeedAd.observe(this) { EditorFeedAd.loadAd(this) }
        viewModel.items.observe(this, this::setFontList)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        intent?.let {
            fontKey = it.getStringExtra("key_font_id").orEmpty()
            val trackSpec = it.getSpecFromIntent()
            track.copyFrom(trackSpec)
        }
        initEditorView()
        viewModel.attach(type = EditorFontViewModel.TYPE_EDITOR, fontKey = fontKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        EditorFeedAd.removeListener(adListener)
    }

    override val hasDefaultStatusBar: Boolean get() {
        return false
    }

    override fun onResume() {
        super.onResume()
        // A fresh ad is also requested on each resume, independently of the view model's flag.
        EditorFeedAd.loadAd(this)
    }

    override fun getViewBinding(): ActivityFontEditorBinding {
        return ActivityFontEditorBinding.inflate(layoutInflater, null, false)
    }

    private fun initEditorView() {
        listAdapter = FontEditorListAdapter(this, this.itemListener)
        val recyclerList: RecyclerView = binding.recyclerList
        val marginInnerTop = recyclerList.resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val margin = recyclerList.resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        // The first item gets the first-item spacing above and the regular margin below; inner
        // items use the regular margin above and the first-item spacing below; the last item uses
        // the regular margin on both sides.
        val firstRect = Rect(0, marginInnerTop, 0, margin)
        val innerRect = Rect(0, margin, 0, marginInnerTop)
        val lastRect = Rect(0, margin, 0, margin)
        recyclerList.addItemDecoration(MarginRectItemDecoration(firstRect, innerRect, lastRect))
        recyclerList.adapter = listAdapter
        recyclerList.setHasFixedSize(true)
    }

    private fun setFontList(data: List<Item>) {
        listAdapter.setData(data)
    }

    private fun onFeedAdLoaded() {
        // Skips the insert while the activity is closing, so the list is not updated for a screen
        // that is going away.
        if (isFinishing) {
            return
        }
        viewModel.insertFeedNativeAd()
    }

    /**
     * Add and group clicks open the same font page with the row's category type, and then close
     * this screen.
     */
    private fun onItemAdd(type: Int) {
        FontPageNavigator.open(this, fontKey, type, track)
        finish()
    }

    private fun onItemEditor(type: Int) {
        FontPageNavigator.open(this, fontKey, type, track)
        finish()
    }
}
