/*
 * Shows one bio text on a colored background, with a copy button that either copies or leads to
 * unlocking, plus a two-column highlight grid and ads. createIntent packs the data item and the
 * bio list item into the intent. initParam passes them to the view model before super.onCreate, so
 * initViews can read the content and color. As the ResourceUnlockHost, the activity supplies the
 * ads and title for the unlock sheet, and unlockResource notifies the stored listener and then the
 * view model. Observers open the unlock sheet when openUnlockPage emits and fill the highlight
 * grid from highLightList.
 */
package com.bralerix.app.ui.ins.bio

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.inputmethod.keyboard.GridSpacingItemDecoration
import com.bralerix.recommend.adapter.RecommendHighLightAdapter
import com.bralerix.ui.CategoryCommonActivity
import com.synovik.inputmethod.databinding.ActivityBioDetailsBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import ad.placement.BioUnlockNative
import ad.placement.CfUnlockRewarded
import ad.placement.InsDetailBannerPrimary
import app.track.ins.InsTracker
import app.util.bindClick

class BioDetailActivity : BindingActivity<ActivityBioDetailsBinding>(), ResourceUnlockHost {

    companion object {

        /**
         * Only the bio item uses a constant key; the data item and source keys are string
         * literals, and initParam reads the data item by that same literal.
         */
        private const val EXTRA_BIO_CONTENT_ITEM = "extra_bio_content_item"

        fun createIntent(
            context: Context,
            data: BritenixDataItem,
            contentItem: BioListItem
        ): Intent {
            return Intent(context, BioDetailActivity::class.java).apply {
                putExtra("key_parcelable_data", data)
                putExtra(EXTRA_BIO_CONTENT_ITEM, contentItem)
                putExtra("key_source", "bios_page")
            }
        }
    }

    private val viewModel by viewModels<BioDetailViewModel>()
    private lateinit var highLightAdapter: RecommendHighLightAdapter
    /**
     * Starts as the first background and is replaced by the bio item's itemColor in initParam when
     * the intent carries a bio item.
     */
    private var detailColor = BioBackgrounds.backgroundResIds[0]

    override fun getViewBinding(): ActivityBioDetailsBinding {
        return ActivityBioDetailsBinding.inflate(layoutInflater, null, false)
    }

    override fun applyResource() {
        // no-op
    }

    override fun getEmbeddedAd(): BannerAd = BioUnlockNative
    fun getResourcePage(): FragmentActivity = this@BioDetailActivity
    override fun getUnlockAd(): InterstitialAd2 = CfUnlockRewarded

    override fun getUnlockedTitle(): String {
        return getString(R.string.bio_unlock_successfully)
    }

    override fun initViews() {
        // Both values read here come from initParam, which runs before super.onCreate.
        binding.tvContent.text = viewModel.britenixContent?.content
        binding.tvContent.background = ResourcesCompat.getDrawable(resources, detailColor, null)
        binding.tvCopy.bindClick {
            viewModel.copyOrUnlock(this)
        }
        binding.ivBack.bindClick {
            finish()
        }
        // The text and the icon both open the same highlight category screen.
        arrayOf(binding.tvHighlightMore, binding.ivHighlightMore).forEach {
            it.bindClick {
                startActivity(
                    CategoryCommonActivity.createIntent(
                        this,
                        "",
                        getString(R.string.categoyy_highlight_title),
                        "recommend_page",
                        "HIGHLIGHT_FRAGMENT"
                    )
                )
            }
        }
        initHighLight()
    }

    private fun initHighLight() {
        highLightAdapter = RecommendHighLightAdapter()
        // rvSticker is nullable on the binding, so the grid setup is skipped when the layout lacks
        // it. The adapter is still created, so the highLightList observer can call setData either
        // way.
        binding.rvSticker?.run {
            layoutManager = GridLayoutManager(this@BioDetailActivity, 2)
            adapter = highLightAdapter
            setHasFixedSize(true)
            val margin = resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom)
            addItemDecoration(GridSpacingItemDecoration(margin, false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is fixed to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Runs before super.onCreate because initViews reads detailColor and britenixContent. They
        // need to be set if the base onCreate builds the views.
        initParam()
        // Logs the show event with the content key, which exists only after initParam has run.
        InsTracker.trackRsDetail("show", viewModel.britenixContent?.key)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The banner is shown and both unlock ads are loaded on every resume, not only on the
        // first one.
        InsDetailBannerPrimary.show(binding.adContainer, this)
        CfUnlockRewarded.loadAd(this)
        BioUnlockNative.loadAd(this)
    }

    private fun initParam() {
        // The extra is read as a plain Parcelable and then cast, so a missing extra or one of
        // another type gives null.
        val britenixDataItem = intent.getParcelableExtra<Parcelable>("key_parcelable_data") as? BritenixDataItem
        val bioItem = intent?.getParcelableExtra<BioListItem>(EXTRA_BIO_CONTENT_ITEM)
        viewModel.attach(britenixDataItem,bioItem?.content)
        bioItem?.run { detailColor = itemColor }
    }

    /**
     * Set through setResourceListener and may be null.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        this.resourceDownloadListener = listener
    }

    override fun unlockResource() {
        // The listener is told first, then the view model unlocks; if no listener is set, only the
        // view model step runs.
        resourceDownloadListener?.onDownloaded()
        viewModel.unlockResource(this)
    }

    override fun initObservers() {
        viewModel.openUnlockPage.observe(this) {
            val sheetFragment = with(UnlockBottomSheetFragment) {
                createPlain(this@BioDetailActivity).apply {
                    applyTrackSpec(this, InsTracker.createBiosSpec(viewModel.britenixContent?.key))
                }
            }
            // If the sheet has no arguments bundle, the button title and unlock title are not
            // added.
            sheetFragment.arguments?.let { arguments ->
                arguments.putString("extra_apply_btn_title", getString(R.string.action_ok))
                arguments.putString("extra_apply_title", getUnlockedTitle())
            }

            sheetFragment.showAllowingStateLoss(
                supportFragmentManager,
                "UnlockSheetFragment"
            )
        }

        viewModel.highLightList.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                highLightAdapter.setData(list)
            }
        }
    }
}
