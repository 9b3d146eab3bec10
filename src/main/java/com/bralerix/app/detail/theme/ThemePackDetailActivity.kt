/*
 * Shows one theme pack as a ViewPager2 of tabs, one tab per kind of content the pack holds. start
 * puts the item, source, res type and a tracking spec into the intent. onCreate copies the item
 * and res type into ThemePackDetailViewModel. initPager builds the tabs from that item, or
 * finishes when none apply. Tab selection reports a detail-show event through the view model, page
 * changes go to ThemesTabAdChanged, and ads are loaded on each resume and shown after setup and on
 * back.
 */
package com.bralerix.app.detail.theme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ad.loadAdWithCallback
import com.bralerix.app.ad.showAd
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailFragment
import com.bralerix.app.detail.keyboard.ThemePackKeyboardDetailFragment
import com.bralerix.app.detail.widget.WidgetDetailFragment
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.ui.wallpaper.WallpaperDetailFragment
import com.bralerix.app.ui.wallpaper.lock.WallpaperLockDetailFragment
import com.synovik.inputmethod.databinding.ActivityThemePackDetailBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import ge.FeedAdItem
import ge.ThemePackAd
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.putSpecInIntent
import app.security.StatusBarHelper
import app.extension.putSource

class ThemePackDetailActivity : BindingActivity<ActivityThemePackDetailBinding>() {

    private val adChanged = ThemesTabAdChanged()
    private val viewModel: ThemePackDetailViewModel by viewModels()

    private lateinit var pagerAdapter: SimpleFragmentPageAdapter

    companion object {
        private const val KEY_ITEM = "item"

        /**
         * The spec is built from the resolved res type, and the source doubles as its page name.
         */
        fun start(context: Context, item: ThemePackItem, source: String, resType: String?) {
            val intent = Intent(context, ThemePackDetailActivity::class.java)
            intent.putSource(source)
            intent.putExtra(KEY_ITEM, item)
            intent.putExtra("res_type", resType)
            val type = ThemePackTrack.resolveResType(resType)
            val spec = ThemePackTrack.buildResSpec(type, item).apply {
                pageName = source
            }
            intent.putSpecInIntent(spec)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityThemePackDetailBinding {
        return ActivityThemePackDetailBinding.inflate(layoutInflater)
    }

    /**
     * Both ad types are requested on every resume, so they are loaded again when the user comes
     * back from another screen.
     */
    override fun onResume() {
        super.onResume()
        FeedAdItem.loadAdWithCallback(this)
        ThemePackAd.loadAdWithCallback(this)
    }

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing item ends the activity at once; super.onCreate is still called on that path
        // because Android requires it of every onCreate override.
        viewModel.themePackItem = intent?.getParcelableExtra(KEY_ITEM)
        if (viewModel.themePackItem == null) {
            finish()
            super.onCreate(savedInstanceState)
            return
        }
        viewModel.packType = intent?.getStringExtra("res_type")
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        initPager()
        ThemePackAd.showAd(this)
    }

    override fun initObservers() {
        super.initObservers()

        // initTabPosition(0) matches the first page, so the onPageSelected call for page 0 is not
        // counted as a tab switch.
        adChanged.initial(this)
        adChanged.initTabPosition(0)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.qaIV.setOnClickListener {
            // The guide gets the page index minus one; the button is hidden on page 0, so from
            // page 3 it receives 2.
            ThemePackGuideActivity.start(this, binding.viewPager.currentItem - 1)
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.qaIV.isVisible = position != 0
                adChanged.onTabChanged(position)
            }
        })
        // This callback replaces the default back handling. Toolbar navigation goes through
        // onBackPressed to the same dispatcher, so both paths show the feed ad before finishing.
        onBackPressedDispatcher.addCallback {
            FeedAdItem.showAd(this@ThemePackDetailActivity)
            finish()
        }
    }

    private fun initPager() {
        // Each flag needs usable content: a non-blank image URL, a non-empty keyboard key, at
        // least one icon URL starting with https, or a non-empty widget list.
        val hasLock = !viewModel.themePackItem?.lockContent?.imageUrl.isNullOrBlank()
        val hasWallpaper = !viewModel.themePackItem?.wallContent?.imageUrl.isNullOrBlank()
        val hasKeyboard = (viewModel.themePackItem?.themeContent?.key?.length ?: 0) > 0
        val hasIcon = viewModel.themePackItem?.iconContent?.iconConfigs?.any { it?.url?.startsWith("https") == true }
            ?: false
        val hasWidget = !viewModel.themePackItem?.widgetContent?.widgetConfigs.isNullOrEmpty()
        if (!hasLock &&
            !hasWallpaper &&
            !hasKeyboard &&
            !hasIcon &&
            !hasWidget
        ) {
            // With nothing to show, the activity finishes without setting an adapter.
            finish()
            return
        }

        // Titles and fragments are added in pairs in a fixed order, so an item with only a
        // wallpaper and widgets gets two tabs, at positions 0 and 1.
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        if (hasLock) {
            titles.add(getString(R.string.lockscreen))
            fragments.add(WallpaperLockDetailFragment())
        }
        if (hasWallpaper) {
            titles.add(getString(R.string.wallpaper))
            fragments.add(WallpaperDetailFragment())
        }
        if (hasKeyboard) {
            titles.add(getString(R.string.keyboard))
            fragments.add(ThemePackKeyboardDetailFragment())
        }
        if (hasIcon) {
            titles.add(getString(R.string.icons))
            fragments.add(IconsDetailFragment())
        }
        if (hasWidget) {
            titles.add(getString(R.string.widgets))
            fragments.add(WidgetDetailFragment())
        }
        pagerAdapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.viewPager.adapter = pagerAdapter

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabText = tab?.text
                // The tab text is matched against the same string resources used for the titles,
                // so each tab maps to its ResType, and any other text gives NONE. The view model
                // drops repeat reports.
                val currentResType = when (tabText) {
                    getString(R.string.wallpaper) -> ResType.WALLPAPER
                    getString(R.string.lockscreen) -> ResType.LOCKSCREEN
                    getString(R.string.icons) -> ResType.ICON
                    getString(R.string.widgets) -> ResType.WIDGET
                    getString(R.string.keyboard) -> ResType.KEYBOARD
                    else -> ResType.NONE
                }
                viewModel.reportThemePackShow(intent, currentResType)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Every tab uses the custom tab layout and takes its label from the adapter title at the
        // same position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_theme_pack_detail)
            tab.text = pagerAdapter.getTitle(position)
        }.attach()
    }

}
