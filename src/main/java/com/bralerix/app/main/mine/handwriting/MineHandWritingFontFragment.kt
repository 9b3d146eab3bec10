/*
 * Shows the user's handwriting fonts as a list with a shared preview text field, driven by
 * LiveData from MineHandWritingFontViewModel for loading, empty state, list contents, deletions
 * and font-change events. Row actions from HandWritingListAdapter go through itemStateListener,
 * which applies, shares, edits or deletes fonts and records tracking specs. Tapping the text field
 * first checks whether keyboard setup is required, launching SetupKeyboardActivity and showing the
 * keyboard only after a successful result. Edit mode is entered through toEditStatus and left
 * through confirmEdit, which keep the view model flag and the adapter's edit state in step.
 */
package com.bralerix.app.main.mine.handwriting

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.font.handwriting.FontItemStateListener
import com.bralerix.app.main.font.handwriting.HandWritingListAdapter
import com.bralerix.app.main.mine.HomeMineFragment
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.ui.dialog.setup.createArguments
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.HandwritingFontFragmentBinding
import com.tallatro.util.EventObserver
import app.extension.launchSafely
import app.extension.startFragmentSafely
import app.track.ins.DiyNewPageTracker
import app.track.ins.MinePageTrack
import app.track.ins.putIntCount
import app.security.KeyboardStateWatcher
import store.KeyValueStore
import handwriting.share.FontShareFile
import handwriting.share.FontShareRenderer
import fonts.FontEventHub
import navigation.FontPageNavigator
import utils.KeyboardUtils
import util.ScreenUtils
import ime.InputMethodChecker
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch

class MineHandWritingFontFragment : EditableBindingFragment<HandwritingFontFragmentBinding>() {

    companion object {
        private const val TAG = "HomeFontFragment"
        /**
         * Delay in milliseconds before showIMERunnable runs, passed to postDelayed in
         * showKeyboard.
         */
        private const val SHOW_KEYBOARD_DELAYED = 200L
    }

    private val viewModel by viewModels<MineHandWritingFontViewModel>()
    private lateinit var fontListAdapter: HandWritingListAdapter
    private var keyboardStateWatcher: KeyboardStateWatcher? = null
    /**
     * Given to the adapter in initFontListView, so it receives every row action; onItemClick is
     * deliberately a no-op.
     */
    private val itemStateListener = object : FontItemStateListener {
        override fun onFontApplyClick(fontItem: Item) {
            // Falls back to the adapter's normalText when the field is empty, so the design screen
            // always gets the adapter's default text instead of an empty string.
            val text = inputText.ifEmpty { fontListAdapter.normalText }
            // The selected item is handed over through KeyValueStore under "param_font_item"
            // rather than through the intent, so it must be stored before the activity starts.
            KeyValueStore.put("param_font_item", fontItem)
            startFragmentSafely(
                this@MineHandWritingFontFragment,
                StickerDesignActivity.createIntent(requireContext(), text, DiyNewPageTracker.createTrackSpec(name))
            )
        }

        override fun onItemClick(item: Item) {}

        override fun onFontShareClick(fontItem: Item) {
            // Share only handles BaseFontItem; any other Item type returns here with no share and
            // no tracking.
            if (fontItem !is BaseFontItem) return
            onItemFontShare(fontItem)
            val spec = MinePageTrack.buildSpec(0, null, fontItem.getKey())
            // Count is the current list size, or 0 when fontItems has no value yet.
            spec.putIntCount(viewModel.fontItems.value?.size ?: 0)
            MinePageTrack.trackShareClick(spec)
        }

        override fun onFontEditClick(fontKey: String) {
            onItemFontEdit(fontKey)
            val spec = MinePageTrack.buildSpec(0, null, fontKey)
            spec.putIntCount(viewModel.fontItems.value?.size ?: 0)
            MinePageTrack.trackEditClick(spec)
        }

        override fun onFontDeleteClick(fontKey: String) {
            onItemFontDelete(fontKey)
        }
    }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the keyboard is shown only when the setup screen returns
     * RESULT_OK and setup is no longer required.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (!InputMethodChecker.isSetupRequired(requireContext())) {
                    showKeyboard()
                }
            }
        }
    /**
     * Empty string when the EditText holds null text.
     */
    private val inputText: String
        get() = binding.editFont.text?.toString().orEmpty()

    private val name: String
        get() = "Font"
    /**
     * Configured in initFontShare before any share request can run.
     */
    private val fontShare: FontShareRenderer = FontShareFile()
    /**
     * One listener shared by editFont, ivClearInput and tvEmptyAdd; clicks on other ids do
     * nothing.
     */
    private val viewClickListener = View.OnClickListener {
        when (it.id) {
            R.id.editFont -> {
                checkSetUpKeyboard()
            }
            R.id.ivClearInput -> {
                // Setting empty text fires afterTextChanged, which resets the adapter preview and
                // hides this clear button.
                binding.editFont.setText("")
            }
            R.id.tvEmptyAdd -> {
                startCreateFontActivity()
                MinePageTrack.trackCreateClick(MinePageTrack.buildSpec(0, null, null))
            }
        }
    }
    /**
     * Runs after a delay, by which time the view may be destroyed, so it reads realBinding and
     * exits when it is null; focusable-in-touch-mode is set first so requestFocus can succeed.
     */
    private val showIMERunnable = Runnable {
        val vb = realBinding ?: return@Runnable
        vb.editFont.isFocusableInTouchMode = true
        vb.editFont.requestFocus()
        KeyboardUtils.showKeyboard(requireActivity(), vb.editFont)
    }

    private val softKeyboardStateListener = object : KeyboardStateWatcher.KeyboardStateListener {
        override fun onSoftKeyboardClosed() {
        }

        // Any keyboard opening pins the parent's tabs through ceilingParentFragment; closing does
        // nothing.
        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            ceilingParentFragment()
        }
    }

    private fun ceilingParentFragment() {
        val parent = parentFragment
        // Only acts when hosted by a visible HomeMineFragment; any other parent is ignored.
        if (parent is HomeMineFragment && parent.isVisible) {
            parent.ceilingTabs()
        }
    }

    /**
     * If setup is not required the keyboard is shown at once; otherwise SetupKeyboardActivity is
     * launched, and its result is handled by openSetupKeyboardLauncher.
     */
    private fun checkSetUpKeyboard() {
        val context = requireContext()
        if (!InputMethodChecker.isSetupRequired(context)) {
            showKeyboard()
        } else {
            val args = createArguments(
                "my_font",
                "",
                ""
            )

            val trackSpec = TrackSpec()
            trackSpec.pageName = "my_font"
            trackSpec.type = "font"
            trackSpec.title = "0"
            trackSpec.key = "0"

            val intent = SetupKeyboardActivity.createIntent(context, args, trackSpec)
            openSetupKeyboardLauncher.launchSafely(intent)
        }
    }

    /**
     * Sets up the share renderer and a KeyboardStateWatcher measured against the full screen
     * height, then binds all observers to viewLifecycleOwner so they stop with the view.
     */
    override fun initObservers() {
        super.initObservers()
        initFontShare()
        // Released in onDestroy.
        keyboardStateWatcher = KeyboardStateWatcher(
            binding.root,
            ScreenUtils.getScreenHeight(requireContext())
        )
        keyboardStateWatcher?.addSoftKeyboardStateListener(softKeyboardStateListener)
        // Loading hides the edit card, and only setContentFont shows it again.
        viewModel.loadingBar.observe(viewLifecycleOwner) { show ->
            if (show) {
                ViewVisibilityUtils.hide(binding.cardEdit)
            }
            binding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
        }

        viewModel.empty.observe(viewLifecycleOwner) { hasShow ->
            showEmptyView(hasShow)
        }

        viewModel.fontItems.observe(viewLifecycleOwner) { fontItems ->
            setContentFont(fontItems)
        }

        // The view model posts the deleted key after deleteItemFont, and the adapter then drops
        // that row.
        viewModel.deleteFont.observe(viewLifecycleOwner, EventObserver { fontKey ->
            fontListAdapter.deleteFont(fontKey)
        })

        // Reloads are skipped while isFontEditState is true, so a font change during editing
        // leaves the current list in place.
        FontEventHub.getFontChangedLiveData().observe(viewLifecycleOwner) { isChange ->
            if (isChange && !viewModel.isFontEditState) {
                viewModel.reLoadFontList()
            }
        }
    }

    private fun initFontShare() {
        val context = requireActivity()
        fontShare.attachContext(context)
        fontShare.setBackgroundColor(R.color.font_share_text_color)
        fontShare.setTextSize(R.dimen.font_share_path_text_size)
        // Canvas is 70% of screen width by 40% of screen height; for example, a 1080x2400 screen
        // gives 756x960 after toInt truncation.
        fontShare.setCanvasSize(
            Size(
                (ScreenUtils.getScreenWidth(context) * 0.7f).toInt(),
                (ScreenUtils.getScreenHeight(context) * 0.4f).toInt()
            )
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HandwritingFontFragmentBinding {
        return HandwritingFontFragmentBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        initInputView()
        initFontListView()
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
    }

    private fun initInputView() {
        // After each edit the text becomes the preview for every row, and the clear icon is
        // visible only while the text is non-empty.
        binding.editFont.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                fontListAdapter.setPreviewContent(text)
                binding.ivClearInput.isVisible = text.isNotEmpty()
            }
        })
        binding.editFont.setOnClickListener(viewClickListener)
        binding.ivClearInput.setOnClickListener(viewClickListener)
    }

    private fun initFontListView() {
        val activity = requireActivity()
        fontListAdapter = HandWritingListAdapter(activity)
        fontListAdapter.setStateListener(itemStateListener)
        binding.recyclerFontList.apply {
            layoutManager = LinearLayoutManager(
                activity,
                RecyclerView.VERTICAL,
                false
            )
            // Assumes item changes never alter the RecyclerView's own size.
            setHasFixedSize(true)
            adapter = fontListAdapter
        }
        (binding.recyclerFontList.itemAnimator as? SimpleItemAnimator)?.let { itemAnimator ->
            itemAnimator.supportsChangeAnimations = false
        }
    }

    /**
     * Ignores repeat taps while hasAlreadyShare is set and hides the keyboard before rendering the
     * share image.
     */
    private fun onItemFontShare(u: BaseFontItem) {
        if (viewModel.hasAlreadyShare) {
            return
        }
        val context = requireActivity()
        if (KeyboardUtils.isKeyboardShowing(context, binding.editFont)) {
            KeyboardUtils.hideKeyboard(context)
        }
        // Runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.waitAlreadyShareFont()
            val text = inputText.ifEmpty { fontListAdapter.normalText }
            val result = fontShare.getShareFontIntent(u, text)
            // On a failed result no activity starts, and the share status is still closed below.
            if (result.isSuccess) {
                val intent = result.getOrNull() ?: return@launch
                startFragmentSafely(this@MineHandWritingFontFragment, intent)
            }
            viewModel.closeWaitShareStatus()
        }
    }

    private fun onItemFontDelete(fontKey: String) {
        viewModel.deleteItemFont(fontKey)
    }

    private fun onItemFontEdit(fontKey: String) {
        startEditorFontActivity(fontKey)
    }

    override fun onDestroy() {
        keyboardStateWatcher?.release()
        super.onDestroy()
    }

    /**
     * Focus is cleared immediately, while hiding is posted to the view queue; the posted block
     * rechecks context because the fragment may be detached by then, and it picks LatinIME or
     * KeyboardUtils depending on whether setup is still required.
     */
    override fun onPause() {
        super.onPause()
        realBinding?.editFont?.clearFocus()
        realBinding?.editFont?.post {
            val context = context ?: return@post
            if (!InputMethodChecker.isSetupRequired(context)) {
                LatinIME.q()?.requestHideSelf(0)
            } else {
                activity?.let {
                    KeyboardUtils.hideKeyboard(it)
                }
            }
        }
    }

    /**
     * Sets the view model's edit flag before the adapter switches rows, so FontEventHub reloads
     * are already blocked during editing.
     */
    override fun toEditStatus() {
        viewModel.openFontEdit()
        fontListAdapter.openFontListEdit()
        KeyboardUtils.hideKeyboard(requireActivity())
        binding.editFont.clearFocus()
    }

    override fun confirmEdit() {
        viewModel.closeFontEdit()
        fontListAdapter.closeFontListEdit()
    }

    /**
     * The edit card is shown whenever a list arrives, including after loading hid it.
     */
    private fun setContentFont(list: MutableList<Item>) {
        fontListAdapter.setFontList(list)
        ViewVisibilityUtils.show(binding.cardEdit)
    }

    /**
     * The edit card is hidden in both cases; only the add button depends on hasShow.
     */
    private fun showEmptyView(hasShow: Boolean) {
        ViewVisibilityUtils.hide(binding.cardEdit)
        binding.tvEmptyAdd.visibility = if (hasShow) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when detached or when the keyboard is already showing for editFont, so repeated
     * taps queue no extra runnables.
     */
    private fun showKeyboard() {
        val activity: Activity = activity ?: return
        if (!KeyboardUtils.isKeyboardShowing(activity, binding.editFont)) {
            binding.editFont.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
        }
    }

    /**
     * Create and edit both use "my_font" for both tracking values.
     */
    private fun startCreateFontActivity() {
        val trackSpec = FontPageNavigator.createTrackSpec(
            "my_font",
            "my_font"
        )
        FontPageNavigator.openCreate(requireActivity(), trackSpec)
    }

    private fun startEditorFontActivity(fontKey: String) {
        val trackSpec = FontPageNavigator.createTrackSpec(
            "my_font",
            "my_font"
        )
        FontPageNavigator.startEditFont(requireActivity(), fontKey, trackSpec)
    }
}
