/*
 * Runs the theme-customization screen. A ViewPager2 of resource pages is linked to a TabLayout, a
 * floating preview button opens a preview fragment in an overlay container, and the save button
 * completes the theme. Pages report selections through the OnDiyResChangedListener callbacks. Each
 * selection is pushed into the view model, and for non-null items the customizer redraws the
 * matching tab. While the preview is open, the save button acts as "next" and cycles through the
 * tabs. Otherwise it builds the theme result and opens the completion screen. A local finish
 * receiver is registered in initObservers and unregistered in onDestroy, which also resets the
 * tracker.
 */
package com.quaberia.diy.theme.create

import android.net.Uri
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.preview.optimize.Preview2Fragment
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.quaberia.diy.theme.res.OnDiyResChangedListener
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.ad.preload
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityCreateThemeBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.diy.DiyThemeTracker
import app.extension.startActivitySafely
import app.extension.applicationViewModelFactory
import app.security.StatusBarHelper
import app.util.bindClick
import app.diy.FileUtils
import store.KeyValueStore
import ads.AdSlotCreateBack
import ads.AdSlotHome
import ads.AdSlotResult
import ads.AdSlotPreview
import config.AppConfig

class CreateThemeActivity : BindingActivity<ActivityCreateThemeBinding>(), OnDiyResChangedListener,
    DiyTabHost {

    companion object {
        private const val TAG = "CreateThemeActivity"
    }

    private lateinit var pageAdapter: DiyTabFragmentPageAdapter
    private var tabConfiguration: DiyTabCustomizer? = null
    private val viewModel by viewModels<CreateThemeViewModel> { applicationViewModelFactory() }
    /**
     * Reuses a preview fragment already sitting in the container, such as one restored by the
     * fragment manager, so a second copy is not added. Otherwise it creates a new one.
     */
    private val previewFragment: Preview2Fragment by lazy {
        supportFragmentManager.findFragmentById(R.id.flPreviewContent) as? Preview2Fragment
            ?: Preview2Fragment.newInstance()
    }
    /**
     * Replaced in initViews by the stored spec, then handed to createCustomThemeResult on save.
     */
    private var trackSpec = TrackSpec()
    /**
     * Attached to the preview button in initTabView. onViewPageSelected slides the button back up
     * if scrolling has hidden it.
     */
    private val autoHideBehavior = HideBottomViewOnScrollBehavior<FloatingActionButton>()
    private val onPageCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onViewPageSelected(position)
        }
    }
    /**
     * Lets other screens end this one through a local broadcast. The isFinishing check avoids
     * calling finish on an activity that is already closing.
     */
    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinish() {
            if (isFinishing) return
            finish()
        }
    }

    /**
     * Does nothing unless the preview is visible. Otherwise it hides the fragment and its
     * container and restores the save label that onPreviewTheme changed to "next".
     */
    private fun hidePreviewView() {
        if (previewFragment.isVisible) {
            try {
                supportFragmentManager.beginTransaction().apply {
                    hide(previewFragment)
                    commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.flPreviewContent.hide()
            binding.tvSave.text = getString(R.string.custom_save)
        }
    }

    private fun initTabView() {
        pageAdapter = DiyTabFragmentPageAdapter(this, this)
        binding.viewPager.apply {
            adapter = pageAdapter
            registerOnPageChangeCallback(onPageCallBack)
            // Keeps four pages on each side alive, so with at most five pages every page stays
            // created while switching tabs.
            offscreenPageLimit = 4
        }
        tabConfiguration = DiyTabCustomizer(this, binding.tabLayout)
        // The mediator builds each tab through tabConfiguration and keeps tab selection and pager
        // position in step in both directions.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            tabConfiguration as TabLayoutMediator.TabConfigurationStrategy
        ).attach()
        (binding.fbPreview.layoutParams as CoordinatorLayout.LayoutParams).run {
            // The behavior only takes effect once the modified params are assigned back to the
            // button.
            behavior = autoHideBehavior
            binding.fbPreview.layoutParams = this
        }
    }

    private fun initViewListeners() {
        binding.ivBack.setOnClickListener { back() }
        binding.tvSave.bindClick(500) {
            // While the preview is showing, save advances to the next tab and wraps from the last
            // tab to the first. For example, with five tabs and position 4 selected, tab 0 is
            // chosen. Selecting a tab moves the pager, and onViewPageSelected then closes the
            // preview.
            if (previewFragment.isResumed && previewFragment.isVisible) {
                DiyThemeTracker.reportPreviewClose(viewModel.resType)
                binding.tabLayout.let {
                    it.selectTab(
                        it.getTabAt(
                            if (it.selectedTabPosition == it.tabCount - 1) 0 else it.selectedTabPosition + 1
                        )
                    )
                }
            } else {
                onSaveTheme()
            }
        }
        binding.fbPreview.bindClick(500) {
            onPreviewTheme()
        }
    }

    /**
     * The first call adds the fragment to the container. Later calls only show it again and
     * refresh it.
     */
    private fun onPreviewTheme() {
        if (isFinishing) return
        binding.tvSave.text = getString(R.string.custom_next)
        binding.flPreviewContent.show()
        DiyThemeTracker.reportPreviewShow(viewModel.resType)
        try {
            var needUpdate = false
            supportFragmentManager.beginTransaction().apply {
                if (previewFragment.isAdded) {
                    needUpdate = true
                    show(previewFragment)
                } else {
                    add(R.id.flPreviewContent, previewFragment).show(previewFragment)
                }
                commitAllowingStateLoss()
            }.also {
                // Runs the commit immediately, so the fragment is already added and shown when
                // onRefresh is called.
                supportFragmentManager.executePendingTransactions()
                if (needUpdate) {
                    previewFragment.onRefresh()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSaveTheme() {
        // Builds the result from the view model's current selections together with the tracking
        // spec.
        val themeResult = viewModel.createCustomThemeResult(trackSpec)
        startActivitySafely(
            DiyThemeCompleteActivity.createIntent(this@CreateThemeActivity, themeResult)
        )
        DiyThemeTracker.reportPageSave()
    }

    /**
     * Position 3 maps to a different resource type when the effect page is absent. An open preview
     * is refreshed and then closed whenever the page changes.
     */
    private fun onViewPageSelected(position: Int) {
        viewModel.resType = pageAdapter.getDiyResType(position)
        tabConfiguration?.updateTabSelection(binding.tabLayout, position)
        if (autoHideBehavior.isScrolledDown) {
            autoHideBehavior.slideUp(binding.fbPreview)
        }
        // isShown is true only if the container and all of its ancestors are visible.
        if (binding.flPreviewContent.isShown && previewFragment.isAdded) {
            previewFragment.onRefresh()
            hidePreviewView()
        }
        DiyThemeTracker.reportTabShow(viewModel.resType)
    }

    private fun registerObservers() {
        viewModel.showPreviewEvent.observe(
            this,
            EventObserver { if (it) onPreviewTheme() }
        )
        // Redraws the background tab each time the view model emits a bitmap, using the theme's
        // current download URL.
        viewModel.bgImageBitmapEvent.observe(this, { bitmap ->
            tabConfiguration?.bindBackgroundTab(
                binding.tabLayout,
                viewModel.customTheme2.downloadUrl,
                bitmap
            )
        })
    }

    /**
     * Back first closes an open preview, and only a later back finishes the screen. onBack passes
     * false so reportBack is skipped.
     */
    fun back(hasBack: Boolean = true) {
        if (previewFragment.isVisible) {
            hidePreviewView()
        } else {
            if (hasBack) DiyThemeTracker.reportBack()
            finish()
        }
    }

    /**
     * Each read returns a new, empty list.
     */
    override val list: List<Any>
        get() = ArrayList()

    override fun getViewBinding(): ActivityCreateThemeBinding {
        return ActivityCreateThemeBinding.inflate(layoutInflater, null, false)
    }

    override val hasDefaultStatusBar: Boolean
        get() = false

    override fun initObservers() {
        super.initObservers()
        initTabView()
        registerObservers()
        initViewListeners()
        // Unregistered in onDestroy through applicationContext. LocalBroadcastManager.getInstance
        // resolves both calls to the same application-wide instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            finishReceiver,
            finishReceiver.createFilter()
        )
        // Routes system back through back(), so an open preview closes before the screen does.
        onBackPressedDispatcher.addCallback(this) {
            back()
        }
        // Consumes clicks so they don't reach the views below the preview
        binding.flPreviewContent.setOnClickListener {}
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        // The stored spec restores the tracker before the view model is attached.
        trackSpec = KeyValueStore.getTrackSpec()
        DiyThemeTracker.restoreFrom(trackSpec)
        FileUtils.initialize()
        viewModel.attach()
    }

    /**
     * Closes the preview, or finishes without reporting a back event, then reports the preview
     * close for the current resource type.
     */
    override fun onBack() {
        back(false)
        DiyThemeTracker.reportPreviewClose(viewModel.resType)
    }

    override fun onDestroy() {
        DiyThemeTracker.reset()
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Preloads all four ad slots on every resume.
        AdSlotCreateBack.preload(this)
        AdSlotHome.preload(this)
        AdSlotResult.preload(this)
        AdSlotPreview.preload(this)
    }

    override fun onScrollingUp(dy: Int) {
        if (AppConfig.DEV) Log.i(TAG, "onScrollingUp: dy: $dy")
        // Uses realBinding with null checks, so a scroll callback that arrives when no binding
        // exists does nothing.
        if (realBinding?.flPreviewContent?.isVisible == true) {
            hidePreviewView()
        }
    }

    override fun onSelectBgItem(
        uri: Uri?,
        downloadUrl: String?,
        lock: Lock?,
        hasPreview: Boolean
    ) {
        // A null download URL becomes an empty string and a null lock becomes Lock.DEFAULT before
        // reaching the view model.
        viewModel.setBgImageUri(uri, downloadUrl ?: "", true, hasPreview, lock ?: Lock.DEFAULT)
    }

    /**
     * A null item still reaches the view model, but the tab is redrawn only for a non-null item.
     * The button, font and sound callbacks follow the same pattern.
     */
    override fun onSelectButtonEffectItem(item: ButtonEffectItem?) {
        viewModel.setButtonEffectItem(item)
        if (item != null) {
            tabConfiguration?.bindEffectTab(binding.tabLayout, item)
        }
    }

    override fun onSelectButtonItem(item: DiyButtonItem?) {
        viewModel.setButtonItem(item)
        if (item != null) {
            tabConfiguration?.bindButtonTab(binding.tabLayout, item)
        }
    }

    override fun onSelectFontItem(item: DiyFontInfoItem?) {
        viewModel.setFontInfoItem(item)
        if (item != null) {
            tabConfiguration?.bindFontTab(binding.tabLayout, item)
        }
    }

    override fun onSelectSoundItem(item: DiySoundItem?) {
        viewModel.setSoundItem(item)
        if (item != null) {
            tabConfiguration?.bindSoundTab(binding.tabLayout, item)
        }
    }
}
