/*
 * Lists the user's handwriting fonts from MineHandWritingFontViewModel in a HandWritingListAdapter
 * and previews each font in the text typed into editFont, or in the adapter's normalText when the
 * field is empty. Loading, empty, list and deletion updates come from the view model, and font
 * changes broadcast by FontEventHub reload the list unless edit mode is open. Edit mode is
 * switched on the view model and the adapter together. Taps on rows go through itemStateListener,
 * which applies a font in the sticker designer, shares it as an image rendered by FontShareFile,
 * edits it or deletes it.
 */
package com.bralerix.app.main.font.handwriting

import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.extension.startFragmentSafely
import app.track.ins.DiyNewPageTracker
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.main.mine.handwriting.MineHandWritingFontViewModel
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.handwriting.model.BaseFontItem
import com.synovik.inputmethod.databinding.HandwritingFontFragmentBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import handwriting.share.FontShareFile
import kotlinx.coroutines.launch
import navigation.FontPageNavigator
import store.KeyValueStore
import util.ScreenUtils

/**
 * The DIY tab's page of handwriting fonts the user made, each previewing the typed text; edit mode
 * shows each row's delete button.
 */
class HandWritingFontFragment : DiyEditItemFragment<HandwritingFontFragmentBinding>() {

    private val viewModel by viewModels<MineHandWritingFontViewModel>()

    private lateinit var fontListAdapter: HandWritingListAdapter

    /**
     * Renders a font and a text into a share intent; it is set up once in initViews, before any
     * share click.
     */
    private val fontShare = FontShareFile()

    /**
     * Makes the show event fire once per fragment instance, at the first list delivery.
     */
    private var hasReporterShow = false

    override val name: String
        get() = "Font"

    /**
     * False until the view model has posted an empty value.
     */
    override val hasEmpty: Boolean
        get() = viewModel.empty.value ?: false

    private val inputText: String
        get() = binding.editFont.text?.toString().orEmpty()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HandwritingFontFragmentBinding {
        return HandwritingFontFragmentBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        val activity = requireActivity()
        fontListAdapter = HandWritingListAdapter(activity)
        fontListAdapter.setStateListener(itemStateListener)
        binding.recyclerFontList.layoutManager = LinearLayoutManager(activity)
        binding.recyclerFontList.adapter = fontListAdapter
        (binding.recyclerFontList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.editFont.doAfterTextChanged {
            val text = it?.toString().orEmpty()
            // Every edit renders the previews again and shows the clear button only while there is
            // text.
            fontListAdapter.setPreviewContent(text)
            binding.ivClearInput.isVisible = text.isNotEmpty()
        }
        // Clearing goes through the same text watcher, which empties the preview and hides the
        // button.
        binding.ivClearInput.setOnClickListener { binding.editFont.setText("") }
        binding.tvEmptyAdd.setOnClickListener {
            FontPageNavigator.openCreate(activity, FontPageNavigator.createTrackSpec("diy_font", "diy_font_add"))
            DiyNewPageTracker.trackCreateClick(name)
        }
        fontShare.attachContext(activity)
        fontShare.setBackgroundColor(R.color.font_share_text_color)
        fontShare.setTextSize(R.dimen.font_share_path_text_size)
        // The share canvas is 70% of the screen width by 40% of its height, for example 756 by 960
        // on a 1080 by 2400 screen.
        fontShare.setCanvasSize(
            Size((ScreenUtils.getScreenWidth(activity) * 0.7f).toInt(), (ScreenUtils.getScreenHeight(activity) * 0.4f).toInt())
        )
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loadingBar.observe(viewLifecycleOwner) {
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.empty.observe(viewLifecycleOwner) { showEmptyView(it) }
        viewModel.fontItems.observe(viewLifecycleOwner) {
            fontListAdapter.setFontList(it)
            // Each delivery shows the preview input again, which showEmptyView hides for an empty
            // list.
            binding.cardEdit.visibility = View.VISIBLE
            if (!hasReporterShow) {
                // Tracked with the full size of the list, at the first delivery only.
                DiyNewPageTracker.trackShow(name, it.size)
                hasReporterShow = true
            }
        }
        viewModel.deleteFont.observe(viewLifecycleOwner, EventObserver { fontListAdapter.deleteFont(it) })
        // The list the user is editing is not replaced under them.
        FontEventHub.getFontChangedLiveData().observe(viewLifecycleOwner) { isChange ->
            if (isChange && !getHasOpenEditor()) {
                viewModel.reLoadFontList()
            }
        }
    }

    override fun onOpenEditor() {
        super.onOpenEditor()
        viewModel.openFontEdit()
        fontListAdapter.openFontListEdit()
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        viewModel.closeFontEdit()
        fontListAdapter.closeFontListEdit()
    }

    /** An empty list ends edit mode, hides the preview input and offers to make a font. */
    private fun showEmptyView(hasShow: Boolean) {
        binding.tvEmptyAdd.visibility = if (hasShow) View.VISIBLE else View.GONE
        if (hasShow) {
            binding.cardEdit.visibility = View.GONE
            notifyCompleteEdit()
        }
        notifyEmptyAd(hasShow)
    }

    /**
     * Counts every item of the list as delivered.
     */
    private val fontCount: Int
        get() = viewModel.fontItems.value?.size ?: 0

    private val itemStateListener = object : FontItemStateListener {
        override fun onFontApplyClick(fontItem: Item) {
            // The font item reaches the designer through KeyValueStore under PARAM_FONT_ITEM, not
            // through the intent, so it is stored before the activity starts.
            KeyValueStore.put(StickerDesignActivity.PARAM_FONT_ITEM, fontItem)
            val text = inputText.ifEmpty { fontListAdapter.normalText }
            startFragmentSafely(
                this@HandWritingFontFragment,
                StickerDesignActivity.createIntent(requireContext(), text, DiyNewPageTracker.createTrackSpec(name))
            )
        }

        override fun onFontShareClick(fontItem: Item) {
            // Ignored for any other item type and while the view model already has a share under
            // way.
            if (fontItem !is BaseFontItem || viewModel.hasAlreadyShare) return
            DiyNewPageTracker.trackShareClick(name, fontCount)
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits on the view model's share state before the intent is built;
                // closeWaitShareStatus runs afterwards whether or not an intent came back.
                viewModel.waitAlreadyShareFont()
                // A failed Result gives null, and no share screen opens.
                fontShare.getShareFontIntent(fontItem, inputText.ifEmpty { fontListAdapter.normalText })
                    .getOrNull()?.let { startFragmentSafely(this@HandWritingFontFragment, it) }
                viewModel.closeWaitShareStatus()
            }
        }

        override fun onFontEditClick(fontKey: String) {
            // Opens the font editor for this key with a diy_font_edit tracking spec, then counts
            // the click with the current list size.
            FontPageNavigator.startEditFont(requireActivity(), fontKey, FontPageNavigator.createTrackSpec("diy_font", "diy_font_edit"))
            DiyNewPageTracker.trackEditClick(name, fontCount)
        }

        override fun onFontDeleteClick(fontKey: String) {
            // The count is read right after the delete is requested, from the list the view model
            // holds at that moment.
            viewModel.deleteItemFont(fontKey)
            DiyNewPageTracker.trackDeleteClick(name, fontCount)
        }
    }
}
