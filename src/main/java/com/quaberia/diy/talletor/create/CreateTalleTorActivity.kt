/*
 * Drives the screen that builds a letter-grid artwork: a RecyclerView preview sits above a bottom
 * sheet that holds a tabbed ViewPager of options. initViews reads the artwork key and tracking
 * spec from the intent. initObservers then attaches the view model and wires the preview, the
 * sheet, the buttons and the LiveData observers, in that order. Taps and drags on the grid go
 * through selectTargetOptions, which either erases a cell or fills it with the option held by the
 * shared view model. Template picks and save results arrive as LiveData, and leaving always goes
 * through onFinishActivity, which may ask before deleting the item and finishing.
 */
package com.quaberia.diy.talletor.create

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.obvitor.DiyRouter
import app.obvitor.TalleTorTrackReporter
import app.extension.checkNetwork
import app.security.StatusBarHelper
import app.talletor.TalleTorLetterListener
import app.track.ins.copyFrom
import app.track.ins.getSpecOrNew
import app.util.bindClick
import ad.diy.placement.TaBaPlacement
import ad.diy.placement.TaExitPlacement
import ad.diy.placement.TaResultNaPlacement
import ad.diy.placement.TaUnlockRwPlacement
import com.bralerix.app.ad.show
import com.bralerix.app.ad.showEmbeddedAd
import base.BindingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.talletor.model.create.TalleTorDrawInfo
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.quaberia.diy.talletor.preview.TexArtLetterPreviewAdapter
import com.quaberia.diy.talletor.preview.TalleTorPreviewItemTouch
import com.quaberia.diy.talletor.view.CardTalleTorContentView
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ActivityTalletorCreateBinding
import config.AppConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class CreateTalleTorActivity : BindingActivity<ActivityTalletorCreateBinding>() {

    companion object {
        /**
         * Used twice: as the sheet's half-expanded ratio, and as the share of the coordinator
         * height given to the sheet's full height.
         */
        private const val DEFAULT_EXPANDED_RATIO = 0.75f

        /**
         * Starting column count of the preview grid; setDrawInfoView replaces it with the span
         * count of the loaded draw info.
         */
        private const val SPAN_COUNT = 5
        private const val TAG = "TA/CreateTalleTorActivity"
    }

    internal val viewModel: CreateTalleTorViewModel by viewModels()
    private val sharedViewModel: TalleTorSharedViewModel by viewModels<TalleTorSharedViewModel>()

    private var previewAdapter: TexArtLetterPreviewAdapter? = null
    private var loadingDialog: FontLoadingDialogFragment? = null

    private var bottomBehavior: BottomSheetBehavior<View>? = null
    /**
     * Pixel gap read from resources in initBottomView; updateBottomViewHeight subtracts it twice
     * when computing the peek height.
     */
    private var bottomSpanSize: Int = 0
    /**
     * When true, grid taps and drags erase cells instead of replacing them; only the paint and
     * eraser buttons change it.
     */
    private var hasEraserMode: Boolean = false

    /**
     * Artwork id taken from the intent extra, or empty when the extra is absent; passed to
     * viewModel.attach.
     */
    private var key: String = ""

    // 用于分析基础数据
    private val track = TrackSpec()

    // Back
    private val backCallBack: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        // Only the fully expanded state is collapsed here. Collapsed and half-expanded sheets fall
        // through to onFinishActivity, so a second back press after collapsing leads to leaving.
        override fun handleOnBackPressed() {
            val behavior = bottomBehavior
            // 如果 bottom view 处于展开状态，先折叠 bottom view
            if (behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                onFinishActivity()
            }
        }
    }

    // Bottom Sheet
    private val behaviorCallback = BottomSheetStateListener()

    /**
     * Moving across cells and tapping a cell both end in selectTargetOptions, so a drag paints or
     * erases every position it reports, just as a tap does.
     */
    private val onItemTouchStateListener: TalleTorPreviewItemTouch.ItemTouchStateListener =
        object : TalleTorPreviewItemTouch.ItemTouchStateListener {
            override fun onItemMoved(position: Int) {
                selectTargetOptions(position)
            }

            override fun onItemClicked(position: Int) {
                selectTargetOptions(position)
            }
        }

    /**
     * Shows the exit placement before finishing; that placement is loaded in onResume.
     */
    private fun finishCurrentActivity() {
        TaExitPlacement.show(this)
        finish()
    }

    private fun initBottomView() {
        val context = this
        bottomSpanSize =
            resources.getDimensionPixelSize(R.dimen.diy_text_art_create_bottom_span_size)
        // The sheet heights depend on the card's size, so every size change of the card recomputes
        // them.
        binding.cardContent.onSizeListener = object : CardTalleTorContentView.OnSizeListener {
            override fun onSizeChange(width: Int, height: Int) {
                context.updateBottomViewHeight()
            }
        }
        // The added callback only logs, so it has no effect on how the sheet moves.
        bottomBehavior = BottomSheetBehavior.from(binding.bottomView).apply {
            addBottomSheetCallback(behaviorCallback)
        }
        binding.coordinator.apply {
            // Check if the CoordinatorLayout is laid out, if so call the callback directly
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                updateBottomViewHeight()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Remove the listener so we only get the one callback
                        removeOnLayoutChangeListener(this)
                        context.updateBottomViewHeight()
                    }
                })
            }
        }
        // The same adapter is also registered below as the tab-selected listener, so it sees tab
        // changes as well as page requests.
        val adapter = TalleTorOptionPageAdapter(context)
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            setAdapter(adapter)
        }
        // Position 0 gets the template icon and every other position gets the element icon.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_create_text_art_home)
            tab.setText(adapter.getTitle(position))
            tab.setIcon(if (position == 0) R.drawable.ic_tab_text_art_template_selector else R.drawable.ic_tab_text_art_element_selector)
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(adapter)
    }

    private fun initDataObservers() {
        // These observers call into previewAdapter, so initPreviewView must run before they are
        // registered, as initObservers does.
        viewModel.drawInfo.observe(this, this::setDrawInfoView)
        viewModel.saveResult.observe(this, this::onSaveResult)
        viewModel.talleTorInfo.observe(this) { talleTorInfo ->
            sharedViewModel.updateTalleTorInfo(talleTorInfo)
        }
        // Fires after the quit dialog's exit button calls deleteItem, so the screen closes only
        // once the deletion reports back.
        viewModel.deleteItemResult.observe(this) {
            finishCurrentActivity()
        }
        sharedViewModel.selectOptions.observe(this) {
            val spec = viewModel.buildReportTrackSpec()
            TalleTorTrackReporter.instance.trackOptionSelect(spec, it)
        }
        sharedViewModel.selectTemplate.observe(this) { item ->
            val spec = viewModel.buildReportTrackSpec()
            TalleTorTrackReporter.instance.trackTemplateSelect(spec, item)
            // Asks first only when the preview has a step to go back to (hasCanPrevious). An
            // untouched grid, or a null adapter, takes the template directly.
            if (previewAdapter?.hasCanPrevious() == true) {
                showReplaceTemplateTipsDialog {
                    replaceTemplate(item)
                }
            } else {
                replaceTemplate(item)
            }
        }
    }

    private fun initPreviewView() {
        previewAdapter = TexArtLetterPreviewAdapter(this)
        previewAdapter?.itemChangeListener = object : TalleTorLetterListener {
            override fun onLetterSelected(item: TalleTorLetter, position: Int) {
                selectTargetOptions(position)
            }

            // Keeps the previous button in step with the adapter's history after each confirmed
            // change; a null adapter disables it.
            override fun onConfirm() {
                binding.ivPrevious.isEnabled = previewAdapter?.hasCanPrevious() ?: false
            }
        }
        val touch = TalleTorPreviewItemTouch(onItemTouchStateListener)
        binding.recyclerText.apply {
            val space = resources.getDimensionPixelSize(R.dimen.diy_text_art_item_margin_space)
            val rect = Rect(space, space, space, space)
            addItemDecoration(MarginRectItemDecoration(rect, rect, rect))
            addOnItemTouchListener(touch)
            // SPAN_COUNT is only the initial value; setDrawInfoView changes spanCount once draw
            // info arrives.
            layoutManager = GridLayoutManager(this@CreateTalleTorActivity, SPAN_COUNT)
            adapter = previewAdapter
            setHasFixedSize(true)
        }
        // Paint mode is the starting mode, which matches hasEraserMode being false below.
        binding.ivPaint.isSelected = true
        binding.ivEraser.isSelected = false
        hasEraserMode = false
    }

    private fun initViewListeners() {
        val activity = this
        binding.ivClose.setOnClickListener {
            // Close takes the same path as the back button, including the quit dialog when
            // getHasUnlock is true.
            activity.onFinishActivity()
            TalleTorTrackReporter.instance.trackCloseClick(activity.viewModel.buildReportTrackSpec())
        }
        binding.tvSave.bindClick {
            activity.onSaveTalleTor()
            TalleTorTrackReporter.instance.trackSaveClick(activity.viewModel.buildReportTrackSpec())
        }
        binding.ivPrevious.setOnClickListener {
            previewAdapter?.stepForPrevious()
            TalleTorTrackReporter.instance.trackPreviousClick(activity.viewModel.buildReportTrackSpec())
        }
        binding.ivQuestion.setOnClickListener {
            DiyRouter.instance.openHelp(activity, activity.viewModel.buildReportTrackSpec())
        }
        // Eraser and paint exclude each other: each click sets hasEraserMode and flips both
        // buttons' selected state, so exactly one of them shows as selected.
        binding.ivEraser.setOnClickListener {
            activity.hasEraserMode = true
            binding.ivEraser.isSelected = true
            binding.ivPaint.isSelected = false
            TalleTorTrackReporter.instance.trackEraserClick(activity.viewModel.buildReportTrackSpec())
        }
        binding.ivPaint.setOnClickListener {
            activity.hasEraserMode = false
            binding.ivPaint.isSelected = true
            binding.ivEraser.isSelected = false
        }
    }

    /**
     * With getHasUnlock true the user is asked first, and only the dialog's exit button deletes
     * the item; finishing then waits for deleteItemResult. Otherwise the screen closes at once.
     */
    private fun onFinishActivity() {
        if (viewModel.getHasUnlock()) {
            showQuitDialogFragment {
                viewModel.deleteItem()
            }
        } else {
            finishCurrentActivity()
        }
    }

    /**
     * On failure only the loading dialog is dismissed, and the user stays on this screen with the
     * grid intact.
     */
    private fun onSaveResult(isSuccess: Boolean) {
        loadingDialog?.dismiss()
        if (isSuccess) {
            val spec = viewModel.buildReportTrackSpec()
            TalleTorTrackReporter.instance.trackShowEvent(spec)
            DiyRouter.instance.openResult(this, viewModel.textKey, spec)
            // Finishing after opening the result screen means back from the result does not return
            // to the editor.
            finish()
        }
    }

    private fun onSaveTalleTor() {
        // With no network, nothing is saved and no loading dialog appears.
        if (!checkNetwork()) {
            return
        }
        // Counts as incomplete only when no cell is complete. A completeSize of 0, or a null
        // adapter, shows the not-finished dialog; a completeSize of 3 saves straight away.
        val hasIncomplete = (previewAdapter?.getCompleteSize() ?: 0) <= 0
        if (hasIncomplete) {
            showNotFinishDialogFragment {
                saveTalleTor()
            }
        } else {
            saveTalleTor()
        }
    }

    internal fun replaceTemplate(option: TalleTorTemplateItem) {
        // Both view models get the template, so the grid and the option pages see the same choice.
        viewModel.replaceTemplate(option)
        sharedViewModel.invokeTemplate(option)
    }

    private fun saveTalleTor() {
        // The loading dialog goes up first; onSaveResult dismisses it when the view model reports.
        showLoadingDialogFragment()
        val items = previewAdapter?.getItems() ?: emptyList()
        val layoutManager = binding.recyclerText.layoutManager as? GridLayoutManager
        // Falls back to 8 only when the layout manager is not a GridLayoutManager. Otherwise the
        // live column count is sent, for example 5 before any draw info has changed it.
        val spanCount = layoutManager?.spanCount ?: 8
        viewModel.saveTalleTor(items, spanCount)
    }

    private fun selectTargetOptions(position: Int) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onItemClick: position: $position , hasEraserMode: $hasEraserMode")
        }
        // In eraser mode the cell is cleared. Otherwise it receives whatever
        // sharedViewModel.getTargetOption() returns at that moment.
        if (hasEraserMode) {
            previewAdapter?.eraserItem(position)
        } else {
            previewAdapter?.replaceItem(position, sharedViewModel.getTargetOption())
        }
    }

    private fun setDrawInfoView(info: TalleTorDrawInfo) {
        // Empty draw info leaves the current grid and its span count untouched.
        if (info.isEmpty) {
            return
        }
        val layoutManager = binding.recyclerText.layoutManager as? GridLayoutManager
        layoutManager?.apply {
            spanCount = info.spanCount
        }
        val activity = this
        // Posted, so the contents are set after the current pass, once the grid already uses the
        // new span count.
        binding.recyclerText.post {
            activity.previewAdapter?.setContents(info.getTexts())
        }
    }

    private fun showLoadingDialogFragment() {
        val loadingDialog = getString(R.string.font_create_save_text).let { msg ->
            FontLoadingDialogFragment.setContent(msg).create()
        }
        // Kept so that onSaveResult can dismiss the same instance.
        this.loadingDialog = loadingDialog
        loadingDialog?.showAllowingStateLoss(supportFragmentManager, "AutoDialog")
    }

    private fun showNotFinishDialogFragment(autoing: () -> Unit) {
        val title = getString(R.string.font_create_not_finish_title)
        val msg = getString(R.string.diy_text_art_create_not_finish_text)
        val cancel = getString(R.string.cancel)
        val yes = getString(R.string.yes)
        GeneralDialogFragment.setTitle(title)
            .setContent(msg)
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(cancel)
            .setNegativeColor(R.color.text_first_level_color)
            .setNegativeClick {
                TalleTorTrackReporter.instance.trackNotFinishCancel(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(yes)
            .setPositiveColor(R.color.text_first_level_color)
            .setPositiveClick {
                // The action runs before the confirm event is reported. Both lambdas return true,
                // as the other dialogs here do.
                autoing()
                TalleTorTrackReporter.instance.trackNotFinishConfirm(viewModel.buildReportTrackSpec())
                true
            }
            .setShowListener {
                TalleTorTrackReporter.instance.trackNotFinishExpose(viewModel.buildReportTrackSpec())
            }
            .create()
            .showAllowingStateLoss(supportFragmentManager, "NotFinishDialog")
    }

    /**
     * The negative button is the exit action and runs quit. The positive button only returns true,
     * so the user keeps editing.
     */
    private fun showQuitDialogFragment(quit: () -> Unit) {
        val msg = getString(R.string.font_create_exit_hint_text)
        val exit = getString(R.string.font_create_exit_negative_text)
        val next = getString(R.string.font_create_exit_positive_text)
        GeneralDialogFragment.setContent(msg)
            .setNegativeText(exit)
            .setNegativeClick {
                quit()
                true
            }
            .setPositiveText(next)
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick { true }
            .create()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    private fun showReplaceTemplateTipsDialog(okBlocking: () -> Unit) {
        // One spec is built per dialog and shared by its show, expose, cancel and confirm reports.
        val spec = viewModel.buildReportTrackSpec()
        TalleTorTrackReporter.instance.trackShowEvent(spec)
        val title = getString(R.string.diy_text_art_template_title)
        val content = getString(R.string.diy_text_art_replace_template)
        val cancel = getString(R.string.cancel)
        val yes = getString(R.string.yes)
        GeneralDialogFragment.setTitle(title)
            .setContent(content)
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(cancel)
            .setNegativeClick {
                TalleTorTrackReporter.instance.trackReplaceTipsCancel(spec)
                true
            }
            .setPositiveText(yes)
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                okBlocking()
                TalleTorTrackReporter.instance.trackReplaceTipsConfirm(spec)
                true
            }
            .setShowListener {
                TalleTorTrackReporter.instance.trackReplaceTipsExpose(spec)
            }
            .create()
            .showAllowingStateLoss(supportFragmentManager, "TemplateDialog")
    }

    /**
     * Example: a coordinator of 2000 px, a draw group of 1200 px and a span of 40 px give a peek
     * height of 2000 - 1200 - 80 = 720 and a sheet height of 2000 * 0.75 = 1500.
     */
    private fun updateBottomViewHeight() {
        bottomBehavior?.halfExpandedRatio = DEFAULT_EXPANDED_RATIO

        // Peek height: coordinator height minus the draw group height and two span spacings
        val coordinatorHeight = realBinding?.coordinator?.height ?: 0
        val drawHeight = realBinding?.llDrawGroup?.height ?: 0
        val measurePeekHeight = coordinatorHeight - drawHeight - (bottomSpanSize * 2)
        val maxContentHeight = (coordinatorHeight * DEFAULT_EXPANDED_RATIO).toInt()
        // Before layout both heights can be 0, which gives a non-positive result. Such values are
        // skipped, so the previous peek height and sheet height stay in place.
        if (measurePeekHeight > 0) {
            bottomBehavior?.setPeekHeight(measurePeekHeight)
        }
        if (maxContentHeight > 0) {
            realBinding?.bottomView?.apply {
                val params = layoutParams as CoordinatorLayout.LayoutParams
                params.height = maxContentHeight
                // Assigning layoutParams back is what makes the view take the new height.
                layoutParams = params
            }
        }
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "updateBottomViewHeight: coordinatorHeight: $coordinatorHeight" +
                    " , drawHeight: $drawHeight" +
                    " , measurePeekHeight: $measurePeekHeight" +
                    " , maxContentHeight: $maxContentHeight"
            )
        }
    }

    /**
     * viewModel.attach reads key and track, which are filled in initViews, so it needs initViews
     * to have run. If it ran earlier, key would still be empty.
     */
    override fun initObservers() {
        super.initObservers()
        val reporter = TalleTorTrackReporter.instance
        reporter.trackPageShow()
        viewModel.attach(key, track)
        initPreviewView()
        initBottomView()
        initViewListeners()
        initDataObservers()
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallBack)
        reporter.trackExposure(viewModel.buildReportTrackSpec())
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        // Both values must be set here before initObservers passes them to viewModel.attach; a
        // missing extra leaves key empty.
        intent?.apply {
            key = getStringExtra("key_text_art_id").orEmpty()
            track.copyFrom(getSpecOrNew())
        }
        val router = DiyRouter.instance
        // When the router reports support, help opens right on entry, using a spec built from the
        // page name just copied from the intent.
        if (router.isSupported(this)) {
            router.openHelp(this, router.createHelpSpec(track.pageName))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the embedded ad is shown again and each placement is reloaded
        // whenever the screen comes back to the front.
        TaBaPlacement.showEmbeddedAd(binding.adContainer, this)
        TaResultNaPlacement.loadAd(this)
        TaUnlockRwPlacement.loadAd(this)
        TaExitPlacement.loadAd(this)
    }

    override fun getViewBinding(): ActivityTalletorCreateBinding {
        // Inflated with no parent and not attached; the base class is left to set it as content.
        return ActivityTalletorCreateBinding.inflate(layoutInflater, null, false)
    }

    override val hasDefaultStatusBar: Boolean
        get() = false
}
