/*
 * Runs a step-by-step theme editor. A ViewPager2 of resource pages is linked to a TabLayout, and a
 * preview fragment can be shown over them on demand. Pages report picks through the listener and
 * host callbacks. Each pick goes into the shared view model and updates its tab icon, while
 * view-model events open the preview, save, or move between pages. On the last tab the next and
 * finish buttons save by launching the completion screen. Switching tabs, scrolling up or going
 * back hides the preview. Finish and connectivity receivers are registered in initObservers and
 * unregistered in onDestroy.
 */
package com.quaberia.diy.theme.create.optimize

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import ads.AdSlotCreateBack
import ads.AdSlotHome
import ads.AdSlotPreview
import ads.AdSlotPreviewBack
import ads.AdSlotResult
import base.BindingActivity
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.DiyTabCustomizer
import com.quaberia.diy.theme.create.DiyTabFragmentPageAdapter
import com.quaberia.diy.theme.create.DiyTabHost
import com.quaberia.diy.theme.preview.optimize.Preview2Fragment
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.quaberia.diy.theme.res.OnDiyResChangedListener
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityCreateTheme2Binding
import com.tallatro.util.EventObserver
import config.AppConfig
import app.diy.DiyThemeTracker
import app.diy.FileUtils
import app.extension.applicationViewModelFactory
import app.extension.startActivitySafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import store.KeyValueStore
import app.security.StatusBarHelper
import app.util.NetworkUtils
import app.util.bindClick

class CreateTheme2Activity : BindingActivity<ActivityCreateTheme2Binding>(), OnDiyResChangedListener, DiyTabHost {

    companion object {

        private const val TAG = "CreateThemeActivity"
    }

    /**
     * Created in initTabView, which initObservers runs before registerObservers, so the page
     * callback and the next and add observers can read it.
     */
    private lateinit var pageAdapter: DiyTabFragmentPageAdapter
    /**
     * Null until initTabView runs, and every use goes through ?., so icon updates that arrive
     * earlier are dropped.
     */
    private var tabConfiguration: DiyTabCustomizer? = null
    private val viewModel: CreateThemeViewModel by viewModels { applicationViewModelFactory() }
    /**
     * Reuses a fragment the manager already holds in the container, such as one restored after
     * recreation, and otherwise creates one that is not yet added.
     */
    private val previewFragment: Preview2Fragment by lazy {
        supportFragmentManager.findFragmentById(R.id.flPreviewContent) as? Preview2Fragment
            ?: Preview2Fragment.newInstance()
    }
    /**
     * Replaced by the stored spec in initViews and passed to createCustomThemeResult whenever a
     * theme is saved.
     */
    private var trackSpec = TrackSpec()

    /**
     * Attached to fbPreview in initTabView so the preview button hides on scroll;
     * onViewPageSelected slides it back up.
     */
    private val autoHideBehavior = HideBottomViewOnScrollBehavior<FloatingActionButton>()

    private val onPageCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            onViewPageSelected(position)
        }
    }

    /**
     * Returns early when the fragment is not visible, leaving the container and tvNext untouched
     * in that case. If the transaction throws, the error is printed and both views are still
     * hidden.
     */
    private fun hidePreviewView() {
        if (!previewFragment.isVisible) {
            return
        }
        try {
            supportFragmentManager.beginTransaction().apply {
                hide(previewFragment)
            }.commitAllowingStateLoss()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        binding.flPreviewContent.hide()
        binding.tvNext.hide()
    }

    private fun initTabView() {
        pageAdapter = DiyTabFragmentPageAdapter(this, this)
        binding.viewPager.adapter = pageAdapter
        binding.viewPager.registerOnPageChangeCallback(onPageCallBack)
        // Keeps up to four pages on each side of the current one alive, so a page's state survives
        // tab switches.
        binding.viewPager.offscreenPageLimit = 4

        val tabCustomizer = DiyTabCustomizer(this, binding.tabLayout)
        // Kept so that selections and view-model events can later redraw individual tab icons.
        tabConfiguration = tabCustomizer

        // 初始化 tabLayout 与 viewpager2 联动
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            tabCustomizer
        ).attach()

        val fbPreview = binding.fbPreview
        // The behavior is set on the params and the params are reassigned, so the
        // CoordinatorLayout applies it to the button.
        val lp = fbPreview.layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior = autoHideBehavior
        fbPreview.layoutParams = lp
    }

    private fun initViewListeners() {
        binding.ivBack.setOnClickListener {
            back()
        }
        // Both the next and finish buttons route to onNextClick, so they act the same way.
        binding.tvNext.bindClick(500, ::onNextClick)
        binding.tvFinish.bindClick(500, ::onNextClick)
        binding.fbPreview.bindClick(500) {
            onPreviewTheme()
        }
    }

    /**
     * Chooses the tab binder by the runtime type of the event data; data of any other type is
     * ignored.
     */
    private fun onChangeTabIcon(data: Any?) {
        if (data is DiyButtonItem) {
            tabConfiguration?.bindButtonTab(binding.tabLayout, data)
        } else if (data is DiyFontInfoItem) {
            tabConfiguration?.bindFontTab(binding.tabLayout, data)
        } else if (data is ButtonEffectItem) {
            tabConfiguration?.bindEffectTab(binding.tabLayout, data)
        } else if (data is DiySoundItem) {
            tabConfiguration?.bindSoundTab(binding.tabLayout, data)
        }
    }

    /**
     * With 5 tabs and the last one selected (position 4), this saves; at position 2 it selects tab
     * 3. The mediator then moves the pager, which runs onViewPageSelected.
     */
    private fun onNextClick(v: View) {
        val count = binding.tabLayout.tabCount
        val position = binding.tabLayout.selectedTabPosition
        if (position == count - 1) {
            onSaveTheme()
            // The preview is hidden only after onSaveTheme has read its visibility, so the save is
            // reported as a preview save.
            if (previewFragment.isResumed && previewFragment.isVisible) {
                hidePreviewView()
            }
        } else {
            val tab = binding.tabLayout.getTabAt(position + 1)
            tab?.select()
        }
    }

    /**
     * willRefresh is true when the container is already on screen. On a first show, the preview is
     * tracked and the container and tvNext are revealed.
     */
    private fun onPreviewTheme() {
        if (isFinishing) {
            return
        }
        val willRefresh = binding.flPreviewContent.isVisible
        if (!willRefresh) {
            DiyThemeTracker.reportPreviewShow(viewModel.resType)
            binding.flPreviewContent.show()
            binding.tvNext.show()
        }
        try {
            var hasExist = false
            supportFragmentManager.beginTransaction().apply {
                if (previewFragment.isAdded) {
                    hasExist = true
                    show(previewFragment)
                } else {
                    add(R.id.flPreviewContent, previewFragment).show(previewFragment)
                }
            }.commitAllowingStateLoss()
            // Running the transaction now means onRefresh below reaches a fragment that is already
            // shown. A newly added fragment is not refreshed here.
            supportFragmentManager.executePendingTransactions()
            if (hasExist) {
                // Passes true when the container was hidden before this call, and false when an
                // open preview is only being refreshed.
                previewFragment.onRefresh(!willRefresh)
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        AdSlotPreviewBack.loadAd(this)
    }

    /**
     * Reports a preview save or a page save depending on whether the preview fragment was visible
     * when the user saved.
     */
    private fun onSaveTheme() {
        val customThemeResult = viewModel.createCustomThemeResult(trackSpec)
        val completeIntent = DiyThemeCompleteActivity.createIntent(this, customThemeResult)
        startActivitySafely(completeIntent)

        if (previewFragment.isVisible) {
            DiyThemeTracker.reportPreviewSave()
        } else {
            DiyThemeTracker.reportPageSave()
        }
    }

    private fun onViewPageSelected(position: Int) {
        // resType is updated first, so the tracker call and the list property below use the newly
        // selected page's type.
        viewModel.resType = pageAdapter.getDiyResType(position)
        tabConfiguration?.updateTabSelection(binding.tabLayout, position)
        if (autoHideBehavior.isScrolledDown) {
            autoHideBehavior.slideUp(binding.fbPreview)
        }
        val count = binding.tabLayout.tabCount
        val isFinishStep = position == count - 1
        // On the last tab both buttons read save and lose their drawable; on every other tab they
        // read next.
        binding.tvFinish.content = getString(if (isFinishStep) R.string.custom_save else R.string.custom_next)
        binding.tvNext.content = getString(if (isFinishStep) R.string.custom_save else R.string.custom_next)
        binding.tvFinish.setDrawableVisible(position != count - 1)
        binding.tvNext.setDrawableVisible(position != count - 1)
        // An open preview is refreshed and then hidden, so changing tabs closes it.
        if (binding.flPreviewContent.isShown && previewFragment.isAdded) {
            previewFragment.onRefresh()
            hidePreviewView()
        }
        DiyThemeTracker.reportTabShow(viewModel.resType)
    }

    private fun registerObservers() {
        viewModel.showPreviewEvent.observe(this, EventObserver {
            if (it) {
                onPreviewTheme()
            }
        })
        viewModel.bgImageBitmapEvent.observe(this) {
            tabConfiguration?.bindBackgroundTab(binding.tabLayout, viewModel.customTheme2.downloadUrl, it)
        }
        // Launches the completion screen like onSaveTheme but makes no save tracking call.
        viewModel.save.observe(this, EventObserver {
            if (it) {
                val customThemeResult = viewModel.createCustomThemeResult(trackSpec)
                val completeIntent = DiyThemeCompleteActivity.createIntent(
                    this,
                    customThemeResult
                )
                startActivitySafely(completeIntent)
            }
        })
        viewModel.next.observe(this, EventObserver {
            if (!it) return@EventObserver
            // The index wraps around: from item 4 of 5, nextIndex becomes 5 % 5 = 0, the first
            // page. The jump is not animated.
            var nextIndex = binding.viewPager.currentItem
            val count = pageAdapter.itemCount
            if (nextIndex >= 0 && count > 0) {
                nextIndex += 1
                nextIndex %= count
                binding.viewPager.setCurrentItem(nextIndex, false)
            }
        })
        viewModel.add.observe(this, EventObserver {
            val count = pageAdapter.itemCount
            // Indexes at or beyond the page count are ignored.
            if (it < count) {
                binding.viewPager.setCurrentItem(it, false)
            }
        })
        viewModel.changeTabIconEvent.observe(this, EventObserver { data ->
            onChangeTabIcon(data)
        })
    }

    /**
     * When the preview is open, only the preview closes. Otherwise the activity finishes, and a
     * back event is tracked only when hasBack is true.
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
     * Tabs are set up before the observers because the observers use pageAdapter and
     * tabConfiguration. Both receivers registered here are unregistered in onDestroy.
     */
    override fun initObservers() {
        super.initObservers()
        initTabView()
        registerObservers()
        initViewListeners()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, finishReceiver.createFilter())
        registerReceiver(
            networkReceiver,
            IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
        )

        // System back with the preview visible runs the fragment's own hide animation and hides
        // tvNext, instead of calling hidePreviewView.
        onBackPressedDispatcher.addCallback(this) {
            if (previewFragment.isVisible) {
                previewFragment.hideKbLayoutAnim()
                binding.tvNext.hide()
            } else {
                back()
            }
        }

        // The empty click listener makes the container consume taps, so they do not reach the
        // pages beneath the preview.
        binding.flPreviewContent.setOnClickListener { }
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyDefaultStatusBar(this)
        // The stored track spec replaces the default one and seeds the tracker before the view
        // model is attached.
        trackSpec = KeyValueStore.getTrackSpec()
        DiyThemeTracker.restoreFrom(trackSpec)
        FileUtils.initialize()
        viewModel.attach()
    }

    override fun onDestroy() {
        // The tracker state is cleared and both receivers are removed before super.onDestroy.
        DiyThemeTracker.reset()
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Ad slots are reloaded on every resume, so returning from the completion screen refreshes
        // them.
        AdSlotCreateBack.loadAd(this)
        AdSlotHome.loadAd(this)
        AdSlotResult.loadAd(this)
        AdSlotPreview.loadAd(this)
        AdSlotPreviewBack.loadAd(this)
    }

    override fun getViewBinding(): ActivityCreateTheme2Binding {
        return ActivityCreateTheme2Binding.inflate(layoutInflater, null, false)
    }

    override val hasDefaultStatusBar: Boolean
        get() = false

    override val list: List<Any>
        get() = viewModel.getShareList(viewModel.resType)

    override fun onBack() {
        // A back request from a page goes through back(false), so it is not tracked as a back
        // event.
        back(false)
    }

    override fun onScrollingUp(dy: Int) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onScrollingUp: dy: $dy")
        }
        // Reads realBinding with a false fallback, so when no binding exists the call does
        // nothing.
        val isPreviewViewVisible = realBinding?.flPreviewContent?.isVisible ?: false
        if (isPreviewViewVisible) {
            hidePreviewView()
        }
    }

    override fun onSelectBgItem(uri: Uri?, downloadUrl: String?, lock: Lock?, hasPreview: Boolean) {
        // A null download URL becomes an empty string and a null lock becomes Lock.DEFAULT before
        // the view model receives them.
        viewModel.setBgImageUri(uri, downloadUrl ?: "", true, hasPreview, lock ?: Lock.DEFAULT)
    }

    override fun onSelectButtonEffectItem(item: ButtonEffectItem?) {
        // The item, null included, goes to the view model first; the tab icon is redrawn only for
        // a non-null item.
        viewModel.setButtonEffectItem(item)
        item?.let {
            tabConfiguration?.bindEffectTab(binding.tabLayout, it)
        }
    }

    override fun onSelectButtonItem(item: DiyButtonItem?) {
        // Same order as the effect handler: the view model always receives the item, and only a
        // non-null item redraws the button tab.
        viewModel.setButtonItem(item)
        item?.let {
            tabConfiguration?.bindButtonTab(binding.tabLayout, it)
        }
    }

    override fun onSelectFontItem(item: DiyFontInfoItem?) {
        // The font choice reaches the view model even when null; the font tab icon changes only
        // for a non-null item.
        viewModel.setFontInfoItem(item)
        item?.let {
            tabConfiguration?.bindFontTab(binding.tabLayout, it)
        }
    }

    override fun onSelectSoundItem(item: DiySoundItem?) {
        // The sound choice reaches the view model even when null; the sound tab icon changes only
        // for a non-null item.
        viewModel.setSoundItem(item)
        item?.let {
            tabConfiguration?.bindSoundTab(binding.tabLayout, it)
        }
    }

    /**
     * Registered with the filter from createFilter, and calls finish unless the activity is
     * already finishing.
     */
    private val finishReceiver = object : DiyFinishReceiver() {

        override fun onFinish() {
            if (isFinishing) {
                return
            }
            finish()
        }
    }

    private val networkReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts are ignored once the activity is finishing or destroyed. Otherwise the
            // current connection state is passed to the preview fragment.
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION &&
                !isFinishing && !isDestroyed
            ) {
                val status = NetworkUtils.isNetworkConnected(this@CreateTheme2Activity)
                previewFragment.onNetworkChanged(status)
            }
        }
    }
}
