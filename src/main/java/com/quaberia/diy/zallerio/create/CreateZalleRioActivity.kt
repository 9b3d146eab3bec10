/*
 * Runs a screen where the user builds a character set one group at a time: a horizontal list of
 * done items picks the current group, a grid shows that group's options, and a preview layout
 * mirrors each choice. The view model holds the selection state and publishes the done items, the
 * current option group, and the delete and save results, which this activity renders. The key and
 * part type read from the intent in initViews are passed to attach in initObservers, so they must
 * be filled first. The next and save buttons lead into one save path that saves, offers auto-fill,
 * or falls back to a standard set; on success the result page opens and this page finishes.
 */
package com.quaberia.diy.zallerio.create

import android.graphics.Rect
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.quaberia.diy.zallerio.create.choose.ZalleRioChooseListAdapter
import com.quaberia.diy.zallerio.create.done.ZalleRioDoneListAdapter
import com.quaberia.diy.theme.create.optimize.CycleCenterLayoutManager
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityZalleRioCreateBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.DiyFontTracker
import app.track.ins.copyFrom
import app.track.ins.getSpecOrNew
import app.util.bindClick
import app.security.StatusBarHelper
import valtara.diy.DiyBoBannerAd
import valtara.diy.DiyExitInterstitialAd
import valtara.diy.DiyResultExitAd
import valtara.diy.DiyResultNativeAd
import zallerio.ZalleRioNavigator

class CreateZalleRioActivity : BindingActivity<ActivityZalleRioCreateBinding>() {

    // 关联 ViewModel
    val viewModel: CreateZalleRioViewModel by viewModels()

    // Activity 所依赖变量
    private var coolKey = ""
    /**
     * Defaults to 0 when the extra is absent; it goes to the preview layout, to attach and to the
     * show event.
     */
    private var characterPartType = 0
    /**
     * Filled from the launching intent's spec; it is passed to attach and supplies the page name
     * for the first-launch tutorial.
     */
    private val track = TrackSpec()

    // 界面适配器
    private lateinit var chooseListAdapter: ZalleRioChooseListAdapter
    private lateinit var doneListAdapter: ZalleRioDoneListAdapter

    // loadingDialog
    private var loadingDialog: FontLoadingDialogFragment? = null

    /**
     * A non-null result from the view model is sent back through onCompleteOptions, so the done
     * list and preview match it before the all-selected check. A null result changes nothing, but
     * the next button is refreshed either way.
     */
    private fun checkCurrentOptionsComplete() {
        // 检查当前分组是否已有选择
        viewModel.checkCurrentGroupSelect()?.let {
            onCompleteOptions(it)
        }

        checkNextActionViewState()
    }

    private fun checkNextActionViewState() {
        // Once every option is selected, the next button reads "save". Tapping it then goes
        // through onNextItem into onSaveZalleRio.
        if (viewModel.hasSelectAllOptions()) {
            binding.ivNextIndicator.show()
            binding.tvNext.text = getString(R.string.custom_save)
        } else {
            binding.ivNextIndicator.hide()
            binding.tvNext.text = getString(R.string.diy_cool_font_next)
        }
    }

    /**
     * Both the plain close and the delete result end here, so the exit interstitial check runs
     * before every finish except the one after a successful save.
     */
    private fun finishCurrentActivity() {
        DiyExitInterstitialAd.canShow(this)
        finish()
    }

    private fun initChooseView() {
        chooseListAdapter = ZalleRioChooseListAdapter(this)
        chooseListAdapter.onItemClick = { item -> onChooseItemClick(item) }

        binding.recyclerChoose.apply {
            layoutManager = GridLayoutManager(this@CreateZalleRioActivity, SPAN_COUNT)
            adapter = chooseListAdapter
        }
    }

    private fun initDataObserver() {
        with(viewModel) {
            selectDoneItems.observe(this@CreateZalleRioActivity) { setDoneListView(it) }
            currentOptionGroup.observe(this@CreateZalleRioActivity) { setOptionGroupView(it) }
            // Any emitted delete result closes the page; its value is not read.
            deleteResult.observe(this@CreateZalleRioActivity) { finishCurrentActivity() }
            saveFontResult.observe(this@CreateZalleRioActivity) { onSaveFontResult(it) }
        }
    }

    private fun initDoneListView() {
        doneListAdapter = ZalleRioDoneListAdapter(this)
        doneListAdapter.setOnItemClick { item, position -> onDoneItemClick(item, position) }
        doneListAdapter.setOnMoveNextCallBack { item -> onMoveNextItem(item) }

        binding.recyclerComplete.apply {
            // With firstSpace 16 and innerSpace 4, the first item gets 16 on its left and 4 on its
            // right, and two neighbouring inner items sit 8 apart; the last item mirrors the
            // first.
            val firstSpace = resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
            val innerSpace = resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
            val firstItemDecoration = Rect(firstSpace, 0, innerSpace, 0)
            val lastItemDecoration = Rect(innerSpace, 0, firstSpace, 0)
            val innerItemDecoration = Rect(innerSpace, 0, innerSpace, 0)
            addItemDecoration(MarginRectItemDecoration(firstItemDecoration, lastItemDecoration, innerItemDecoration))

            layoutManager = CycleCenterLayoutManager(this@CreateZalleRioActivity, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = doneListAdapter
        }
    }

    private fun initViewClick() {
        binding.ivClose.setOnClickListener {
            onFinishActivity()
            // 行为上报
            DiyFontTracker.trackLeaveClick(viewModel.buildReportTrackSpec())
        }
        binding.tvSave.bindClick { onSaveZalleRio(); DiyFontTracker.trackSaveClick(viewModel.buildReportTrackSpec()) }
        binding.tvNext.setOnClickListener { onNextItem() }
        binding.ivQuestion.setOnClickListener {
            // 展示指引页
            ZalleRioNavigator.openTutorial(this, viewModel.buildReportTrackSpec())
        }
    }

    /**
     * Marks the option, records it, then refreshes the next button, because this choice may
     * complete the last group.
     */
    private fun onChooseItemClick(item: ZalleRioOptions) {
        // 将当前的 item 设置为选中
        chooseListAdapter.selectedForPosition(item)

        // 设置选中的值
        onCompleteOptions(item)

        // 根据当前是否全部填完刷新状态
        checkNextActionViewState()
    }

    /**
     * The indicator text comes from the view model's current done item, or is empty if there is
     * none. Adapter and preview are updated before selectOptions, so the view model records the
     * choice last.
     */
    private fun onCompleteOptions(item: ZalleRioOptions) {
        val currentGroupIndicatorText = viewModel.doneItem?.indicatorText.orEmpty()
        doneListAdapter.setItemText(currentGroupIndicatorText, item.text)
        binding.previewLayout.d(currentGroupIndicatorText, item.text)

        viewModel.selectOptions(item)
    }

    /**
     * Highlights the item before switching groups; the new group's options arrive through the
     * currentOptionGroup observer.
     */
    private fun onDoneItemClick(item: ZalleRioDoneItem, position: Int) {
        // 将当前的 item 设置为选中
        doneListAdapter.selectedForPosition(item)

        // 通知 viewModel 切换列表
        viewModel.switchOptionGroup(item)

        // 滚动列表
        binding.recyclerComplete.smoothScrollToPosition(position)
    }

    /**
     * Used by both the close icon and the back button. Only an unlocked item gets the quit dialog,
     * whose delete action closes the page through the deleteResult observer.
     */
    private fun onFinishActivity() {
        // 判断当前是否已经解锁，如果没有解锁直接关闭无需弹框和删除酷字体
        if (viewModel.hasUnlock) {
            showQuitDialogFragment { viewModel.deleteZalleRioItem() }
        } else {
            finishCurrentActivity()
        }
    }

    /**
     * Unlike onDoneItemClick, the group is switched before the item is highlighted, and no scroll
     * is requested here.
     */
    private fun onMoveNextItem(item: ZalleRioDoneItem) {
        // 通知 viewModel 切换列表
        viewModel.switchOptionGroup(item)

        // 将当前的 item 设置为选中
        doneListAdapter.selectedForPosition(item)
    }

    /**
     * The done event is tracked on both branches, including when this call goes on to save.
     */
    private fun onNextItem() {
        // 取出当前的原子（item），判断是否选中
        checkCurrentOptionsComplete()

        // 判断当前是否全部填完
        if (viewModel.hasSelectAllOptions()) {
            onSaveZalleRio()

        } else {
            // 选中下一个 item 并滚动到该位置
            doneListAdapter.startSelectNextPosition { nextPosition ->
                if (nextPosition == RecyclerView.NO_POSITION) return@startSelectNextPosition
                binding.recyclerComplete.smoothScrollToPosition(nextPosition)
            }
        }

        // 行为上报
        DiyFontTracker.trackDoneClick(viewModel.buildReportTrackSpec())
    }

    /**
     * Reached from onNextItem the current group is checked twice; the second check is harmless
     * because it re-applies the same choice. With every group filled it saves directly; otherwise
     * the user is asked first.
     */
    private fun onSaveZalleRio() {
        checkCurrentOptionsComplete()
        if (viewModel.hasSelectAllOptions()) {
            showLoadingDialogFragment(LOADING_SAVE)
            viewModel.createZalleRio(false)
        } else {
            showNotFinishDialogFragment {
                showLoadingDialogFragment(LOADING_AUTO_FILL)
                // 如果已经选择过进行自动填充，如果未选择则返回标准字体
                if (viewModel.selectPairCount > 0) {
                    viewModel.createZalleRio(true)
                } else {
                    viewModel.createStandardZalleRio()
                }
            }
        }
    }

    private fun onSaveFontResult(hasSuccess: Boolean) {
        // Dismiss before opening the result page and finishing, so the dialog is not left attached
        // to a finishing activity. On failure the page stays open.
        loadingDialog?.dismiss()
        if (!hasSuccess) return

        // The key and part type come from the view model, not from the intent extras.
        ZalleRioNavigator.openResult(this, viewModel.zalleRioKey, viewModel.characterPartType, viewModel.buildReportTrackSpec())
        finish()
    }

    private fun setDoneListView(group: ZalleRioDoneGroup) {
        val realItems = group.items
        this.doneListAdapter.setList(realItems)
        this.binding.previewLayout.b(realItems)
        // NO_POSITION means no starting item, so the list is filled but not scrolled.
        if (group.firstPosition == RecyclerView.NO_POSITION) return

        // 刷新列表完成再执行平滑滚动
        binding.recyclerComplete.post {
            // Posted so it runs after the new list is laid out; if realBinding is null by then,
            // the scroll is skipped.
            realBinding?.recyclerComplete?.smoothScrollToPosition(group.firstPosition)
        }
    }

    private fun setOptionGroupView(group: ZalleRioOptionGroup) {
        chooseListAdapter.setList(group.items)

        // 刷新列表完成再执行平滑滚动
        binding.recyclerChoose.post {
            realBinding?.recyclerChoose?.smoothScrollToPosition(0)
        }
        // A different group can change whether every option is selected, so the next button label
        // is recomputed.
        checkNextActionViewState()
    }

    private fun showLoadingDialogFragment(state: Int) {
        // Any state other than LOADING_AUTO_FILL shows the save text.
        val text = if (state == LOADING_AUTO_FILL) {
            getString(R.string.font_create_auto_fill_text)
        } else {
            getString(R.string.font_create_save_text)
        }
        val loading = FontLoadingDialogFragment.setContent(text).create()
        // Kept so onSaveFontResult can dismiss it when the result arrives.
        loadingDialog = loading
        loadingDialog?.showAllowingStateLoss(supportFragmentManager, "AutoDialog")
    }

    private fun showNotFinishDialogFragment(autoing: () -> Unit) {

        // The negative button only tracks "continue"; the positive button runs the auto-fill
        // action before tracking it.
        GeneralDialogFragment
            .setTitle(getString(R.string.font_create_not_finish_title))
            .setContent(getString(R.string.font_create_not_finish_text))
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(getString(R.string.font_create_not_finish_positive_text))
            .setNegativeColor(R.color.text_first_level_color)
            .setNegativeClick {
                // 行为上报
                DiyFontTracker.trackSaveContinueClick(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(getString(R.string.font_create_not_finish_negative_text))
            .setPositiveColor(R.color.text_first_level_color)
            .setPositiveClick {
                autoing()
                DiyFontTracker.trackAutoFillClick(viewModel.buildReportTrackSpec())
                true
            }
            .create()
            .showAllowingStateLoss(supportFragmentManager, "NotFinishDialog")
    }

    /**
     * Here the negative button deletes through quit, while the positive button only tracks staying
     * on the page.
     */
    private fun showQuitDialogFragment(quit: () -> Unit) {
        GeneralDialogFragment
            .setContent(getString(R.string.font_create_exit_hint_text))
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setNegativeClick {
                quit()
                DiyFontTracker.trackQuitClick(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(getString(R.string.font_create_exit_positive_text))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick { DiyFontTracker.trackContinueBackClick(viewModel.buildReportTrackSpec()); true }
            .create()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    /**
     * Returns false because initViews applies its own status bar colour.
     */
    override val hasDefaultStatusBar: Boolean
        get() = false

    override fun initViews() {
        super.initViews()

        // 初始化状态栏颜色
        StatusBarHelper.applyStatusBarColor(this, ContextCompat.getColor(this, R.color.bg_common_status_color))

        intent?.let {
            // A missing key extra becomes an empty string.
            coolKey = it.getStringExtra("key_cool_font_id").orEmpty()
            characterPartType = it.getIntExtra("font_character_part_type", 0)
            // 获取上层页面传递而来的埋点参数
            track.copyFrom(it.getSpecOrNew())
        }

        // The tutorial opens over this page when the navigator says it should, using a new spec
        // built from the incoming page name.
        if (ZalleRioNavigator.shouldShowTutorial(this)) {
            ZalleRioNavigator.openTutorial(this, ZalleRioNavigator.createTrackSpec(track.pageName))
        }
    }

    override fun initObservers() {
        super.initObservers()

        this.initDoneListView()
        this.initChooseView()
        this.binding.previewLayout.a(characterPartType)
        viewModel.attach(coolKey, characterPartType, track)
        DiyFontTracker.trackShowWithPartType(viewModel.buildReportTrackSpec(), characterPartType)

        initDataObserver()

        initViewClick()

        // Back presses take the same route as the close icon, so an unlocked item always gets the
        // quit dialog.
        onBackPressedDispatcher.addCallback { onFinishActivity() }
    }

    /**
     * The banner is shown again on each resume, and the exit, result and result-exit ads are
     * preloaded so they are ready when this page closes or saves.
     */
    override fun onResume() {
        super.onResume()

        DiyBoBannerAd.show(binding.adContainer, this)

        // 退出插屏广告预加载
        DiyExitInterstitialAd.loadAd(this)

        // 结果页广告预加载
        DiyResultNativeAd.loadAd(this)
        // 结果退出页广告预加载
        DiyResultExitAd.loadAd(this)
    }

    override fun getViewBinding(): ActivityZalleRioCreateBinding {
        return ActivityZalleRioCreateBinding.inflate(layoutInflater, null, false)
    }

    companion object {
        private const val TAG = "CCF/CreateZalleRioActivity"
        /**
         * Values passed to showLoadingDialogFragment to choose the loading text.
         */
        private const val LOADING_AUTO_FILL = 0
        private const val LOADING_SAVE = 1
        /**
         * Column count of the option grid.
         */
        private const val SPAN_COUNT = 5
    }
}
