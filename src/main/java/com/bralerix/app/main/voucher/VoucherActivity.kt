/*
 * Shows a grid of theme packs with the stored voucher count and an energy progress bar, both read
 * from PreferenceHelper. VoucherViewModel supplies the category, loading and error state, and
 * unlock results, while ThemePackListViewModel loads that category's packs page by page.
 * initObservers wires every observer and the scroll listener before calling viewModel.initData();
 * the category observer then passes the key to themeViewModel. Tapping a pack opens its preview at
 * once when vouchers are nonzero; otherwise an unlock check runs, and a failed check leads to a
 * reward video dialog.
 */
package com.bralerix.app.main.voucher

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.getPageName
import app.extension.putSource
import app.security.StatusBarHelper
import app.util.bindClick
import app.util.runIfStarted
import app.util.showToast
import base.BindingActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.theme.ThemePackListAdapter
import com.bralerix.app.main.theme.ThemePackListViewModel
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.IMEApplication
import com.synovik.inputmethod.databinding.ActivityVoucherBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import adplacement.PrimaryAdPlacement
import adplacement.SecondaryAdPlacement
import adplacement.TertiaryAdPlacement
import widget.util.PreferenceHelper

class VoucherActivity : BindingActivity<ActivityVoucherBinding>() {

    private val viewModel by viewModels<VoucherViewModel>()
    private val themeViewModel by viewModels<ThemePackListViewModel>()
    /**
     * The voucher count is read at click time, so it reflects changes made since the screen
     * opened, and it is tracked before the branch is chosen.
     */
    private val listAdapter: ThemePackListAdapter = ThemePackListAdapter { themePackItem ->
        val currentVoucher = PreferenceHelper.getInt(VOUCHER_AMOUNT, 0)
        CouponTracker.trackResourceClick(TrackSpec().apply {
            title = themePackItem.title.orEmpty()
            key = themePackItem.key.orEmpty()
            putExtra("coupon", currentVoucher.toString())
        })
        // With zero vouchers the result arrives through the checkUnlocked observer, which either
        // opens the preview or shows a toast and then the reward dialog.
        if (currentVoucher == 0)
            viewModel.checkIfUnlocked(themePackItem)
        else ThemePackPreviewActivity.startFromContext(this, themePackItem, categoryName, true)
    }
    private var rewardDialog: RewardVideoDialogFragment? = null
    /**
     * Set by the category observer and empty until then, so a click before the category arrives
     * passes an empty name.
     */
    private var categoryName: String = ""

    // Moves the progress bar and its label to the given energy percentage
    private fun calculateProcess(energy: Int) {
        // Posting waits for layout so cvProgress has measured bounds. For example, with width 200
        // and energy 70, current is 140 and translationX is -60, which hides the unfilled 30%. The
        // label's start margin puts its centre at cvProgress.left + 140.
        binding.progress.post {
            realBinding?.run {
                val width = cvProgress.right - cvProgress.left
                val current = (width * energy) / 100
                progress.translationX = (-width + current).toFloat()
                val tvParams = tvProgress.layoutParams as ConstraintLayout.LayoutParams
                tvParams.marginStart = current + cvProgress.left - tvParams.width / 2
                tvProgress.layoutParams = tvParams
            }
        }
    }

    // Grants the starter energy once
    private fun giveAwayEnergy() {
        if (!PreferenceHelper.getBoolean(HAS_INITIAL_ENERGY, false)) {
            // The flag is stored alongside the energy, so the 70 is granted only on the first run.
            PreferenceHelper.putInt(ENERGY_AMOUNT, 70)
            PreferenceHelper.putBoolean(HAS_INITIAL_ENERGY, true)
            showToast(R.string.meeting_gift, Toast.LENGTH_SHORT)
        }
    }

    private fun showRewardVideoDialog(triggeredFrom: String) {
        // Prevents a second dialog from stacking while the one this activity created is still
        // showing.
        if (rewardDialog?.isDialogShowing == true) return
        runIfStarted {
            rewardDialog = RewardVideoDialogFragment.newInstance(triggeredFrom)
            rewardDialog?.showAllowingStateLoss(supportFragmentManager, "RewardVideoDialogFragment")
        }
    }

    private fun updateVoucherView() {
        binding.tvVoucher.text = PreferenceHelper.getInt(VOUCHER_AMOUNT, 0).toString()
        val energy = PreferenceHelper.getInt(ENERGY_AMOUNT, 0)
        binding.tvProgress.text = "$energy%"
        calculateProcess(energy)
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager ?: return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                // For example, with 20 items, 6 children visible and the last visible position at
                // 14, 6 + 14 = 20 >= 20, so loading starts. Posting moves the adapter change out
                // of the scroll callback.
                if ((visibleItemCount + lastVisibleItemPosition) >= itemCount)
                    realBinding?.recyclerView?.post {
                        listAdapter.showItemLoading()
                        themeViewModel.loadMore()
                    }
            }
        })
        // Ad rows and loading rows span every column, and all other rows take one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = when (listAdapter.getItemViewType(position)) {
                R.layout.item_theme_pack_ad -> layoutManager.spanCount
                R.layout.loading_font_item -> layoutManager.spanCount
                else -> 1
            }
        }
    }

    override fun getViewBinding(): ActivityVoucherBinding {
        return ActivityVoucherBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        // Runs before updateVoucherView so the first display already includes the starter energy.
        giveAwayEnergy()
        binding.recyclerView.adapter = listAdapter
        binding.ivBack.bindClick(300) {
            finish()
        }
        binding.ivPlus.bindClick(300) {
            showRewardVideoDialog("energy")
        }
        updateVoucherView()
        CouponTracker.trackShow(TrackSpec().apply {
            putExtra("coupon", PreferenceHelper.getInt(VOUCHER_AMOUNT, 0).toString())
            pageName = this@VoucherActivity.getPageName()
        })
    }

    override fun initObservers() {
        // Both view models drive the same list visibility and status page, so whichever emits last
        // decides what is shown.
        viewModel.initialLoading.observe(this) {
            binding.recyclerView.isVisible = !it
            binding.statusPage.setLoadingVisible(it)
        }
        viewModel.error.observe(this) {
            binding.statusPage.setErrorVisible(it)
        }
        viewModel.category.observe(this) {
            categoryName = it.name
            themeViewModel.initKeyAndLoadInitial(it.key)
        }
        viewModel.voucherChanged.observe(this) {
            updateVoucherView()
        }
        viewModel.checkUnlocked.observe(this) {
            if (it.first)
                ThemePackPreviewActivity.startFromContext(this, it.second, categoryName, true)
            else {
                showToast(R.string.voucher_not_enough)
                // The reward dialog opens two seconds later on the application's main handler;
                // showRewardVideoDialog still shows it only through runIfStarted.
                IMEApplication.getInstance().mainHandler.postDelayed({
                    showRewardVideoDialog("resource")
                }, 2000)
            }
        }

        themeViewModel.items.observe(this) { items ->
            val adapter = binding.recyclerView.adapter
            // submitList is called only when the attached adapter is a ThemePackListAdapter.
            if (adapter !is ThemePackListAdapter) return@observe
            adapter.submitList(items)
        }
        themeViewModel.moreItems.observe(this) { listAdapter.appendItems(it) }
        themeViewModel.initialLoading.observe(this) {
            binding.recyclerView.isVisible = !it
            binding.statusPage.setLoadingVisible(it)
        }
        themeViewModel.error.observe(this) {
            binding.statusPage.setErrorVisible(it)
        }

        // Retrying restarts from viewModel.initData, which leads to a new category emission and a
        // reload of the packs.
        binding.statusPage.setRetryListener {
            viewModel.initData()
        }
        setupScrollListener()
        viewModel.initData()
    }

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    override fun onResume() {
        super.onResume()
        // Only the voucher text is refreshed here; the energy bar is redrawn by updateVoucherView
        // when voucherChanged emits.
        realBinding?.tvVoucher?.text = PreferenceHelper.getInt(VOUCHER_AMOUNT, 0).toString()
        PrimaryAdPlacement.loadAd(this)
        SecondaryAdPlacement.loadAd(this)
        TertiaryAdPlacement.loadAd(this)
    }

    override fun getPageName(): String {
        return intent.getPageName()
    }

    companion object {
        /**
         * ENTER is the default source for newIntent, and POPUP is public for callers that pass
         * their own source.
         */
        private const val ENTER = "enter"
        const val POPUP = "popup"
        const val ENERGY_AMOUNT = "energy_amount"
        const val VOUCHER_AMOUNT = "voucher_amount"
        const val HAS_INITIAL_ENERGY = "has_initial_energy"

        /**
         * The source is stored with putSource, and getPageName reads it back from the intent.
         */
        fun newIntent(
            context: Context,
            source: String = ENTER,
        ) = Intent(context, VoucherActivity::class.java)
            .apply { putSource(source) }
    }
}
