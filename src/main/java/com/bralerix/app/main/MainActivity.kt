/*
 * Hosts the five home-tab fragments in one container, switching between them by hiding and showing
 * them in a single transaction and keeping the bottom navigation in step. A tab can be chosen by a
 * navigation click, the push handler, an EventBus MainTabInfo event, the
 * "key_target"/"key_child_tab" intent extras, or an IntentPack parcelled under "key_intent", which
 * is read on every resume. initObservers first selects tab 0 with isInit true, then registers with
 * EventBus and AdManager and handles the launch intent; onDestroy unregisters from EventBus. The
 * activity also chains GDPR consent into the privacy and keyboard-activation prompts, starts ad
 * preparation and handles back presses.
 */
package com.bralerix.app.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.ad.AdManager
import com.bralerix.app.ad.CompletionListener
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.main.keyboard.KeyboardFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.main.voucher.VoucherGuideDialogFragment
import com.bralerix.app.main.diy.HomeDiyNewFragment
import com.bralerix.app.push.AppPushHandle
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.ui.exit.RedeemDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.recommend.RecommendManager
import com.bralerix.ui.PrivacyHelper
import com.bralerix.utils.IntentPack
import com.synovik.inputmethod.databinding.ActivityMainBinding
import com.tallatro.util.EventObserver
import app.extension.getParcelableExtraCompat
import app.extension.putPageName
import app.gdpr.ConsentManager
import app.security.IntentPackConverter
import app.security.StatusBarHelper
import app.util.runWhenIdle
import listener.OnNavigationListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.RemoteConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import feature.FeatureSwitch
import config.AppConfig
import widget.util.PreferenceHelper
import ime.InputMethodChecker
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class MainActivity : BindingActivity<ActivityMainBinding>(), ConsentManager.GdprListener {

    /**
     * 获取当前 tab 对应的 Fragment
     */
    private fun getMainTabForFragment(): MainTabFragment<*> {
        // Uses the same mapping as switchMainTabForFragment: 1 keyboard, 2 theme, 3 diy, 5
        // highlight. Any other value, including 0 and 4, resolves to the font fragment.
        return when (currentMainTab) {
            1 -> keyboardFragment
            2 -> themeFragment
            3 -> diyFragment
            5 -> highlightFragment
            else -> fontFragment
        }
    }

    /**
     * Written only in switchMainTabForFragment. It can hold 4 even though the font fragment is the
     * one shown for that value.
     */
    var currentMainTab = 0
        private set

    /**
     * Each fragment is built once per activity and added to the container only the first time it
     * is shown. Because onSaveInstanceState skips super, no saved fragment state competes with
     * these instances.
     */
    private val fontFragment: HomeFontFragment = HomeFontFragment.Companion.newInstance()
    private val keyboardFragment: KeyboardFragment = KeyboardFragment.Companion.newInstance()
    private val themeFragment: HomeThemeFragment = HomeThemeFragment.Companion.create()
    private val diyFragment: HomeDiyNewFragment = HomeDiyNewFragment.Companion.create()
    private val highlightFragment: HomeInsFragment = HomeInsFragment.Companion.newInstance()

    private val pushHandle = AppPushHandle()
    private val viewModel: MainViewModel by viewModels()

    private val onTabSwitchListener = OnTabSwitchListener { newTab -> setCurrentTab(newTab) }
    private val onNavigationListener = OnNavigationListener { tab -> setCurrentTab(tab) }
    private val adSdkInitListener = CompletionListener { onLoadAd() }

    /**
     * Set true in onResume and false in onPause. The recommend observer checks it together with
     * the lifecycle state.
     */
    var mResumed: Boolean = false

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()

        // isInit forces the switch even though currentMainTab already equals 0, so the font
        // fragment is actually added.
        setCurrentTab(0, true)

        EventBus.getDefault().register(this)
        AdManager.addInitCompleteListener(adSdkInitListener)

        pushHandle.attach(this, onTabSwitchListener)

        // Runs after the default tab is chosen, so a "key_target" extra overrides tab 0.
        handleIntent(intent)

        RecommendManager.state.observe(this, EventObserver {
            if (it) {
                // Waits 200 ms, then opens the page only if the activity is still resumed.
                // Otherwise it sets isPending so that onResume opens the page later.
                this.lifecycleScope.launch {
                    delay(200)
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                        && mResumed) {
                        RecommendManager.openRecommendPage(this@MainActivity)
                    } else {
                        RecommendManager.isPending = true
                    }
                }
            }
        })

        // Replaces the default back behaviour; onMainBack decides whether to finish.
        onBackPressedDispatcher.addCallback {
            onMainBack()
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (AppConfig.DEV) {
            Log.i("MainActivity", "handleIntent: intent.extra = ${intent.extras}")
            Log.i("MainActivity", "handleIntent: extra push_type=${intent.getStringExtra("push_type")}, "
                    + "extra target=${intent.getStringExtra("key_target")}")
        }
        // "push_type" wins: an intent that carries both extras goes only to the push handler.
        if (intent.hasExtra("push_type")) {
            pushHandle.onProcess(intent)
        } else if (intent.hasExtra("key_target")) {
            handleTargetIntent(intent)
        }
    }

    /**
     * 处理 EventBus 发送过来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainTabInfo) {
        if (AppConfig.DEV) {
            Log.i("MainActivity", "onMessageEvent: event: $event")
        }
        handleMainEvent(event)
    }

    /**
     * Called back after the consent request in initViews. The activate dialog is shown once the
     * privacy dialog appears, with the listener clearing itself so it runs once, or shown at once
     * when no privacy dialog is needed.
     */
    override fun finishGdpr(isRequested: Boolean) {
        val helper = PrivacyHelper().apply {
            onDialogShown = DialogInterface.OnShowListener {
                showActivateDialog()
                onDialogShown = null
            }
        }
        val isShown = helper.showIfNeeded(this@MainActivity, PrivacyHelper.isEu)
        if (!isShown) {
            showActivateDialog()
        }
    }

    /**
     * Type 1 opens the highlight tab at position 0. Type 2 opens the theme tab at position 2 with
     * the page name, or "" when it is null. Other types are ignored. The fragment receives its
     * bundle before the tab switch.
     */
    private fun handleMainEvent(event: MainTabInfo) {
        when (event.type) {
            1 -> {
                val bundle = Bundle().apply {
                    putInt("position", 0)
                }
                highlightFragment.onLaunchHomeEntry(bundle)
                setCurrentTab(5)
            }

            2 -> {
                val bundle = Bundle().apply {
                    putInt("position", 2)
                    putPageName(event.pageName ?: "")
                }
                themeFragment.onLaunchHomeEntry(bundle, event.iconItem)
                setCurrentTab(2)
            }
        }
    }

  private fun handleTargetIntent(intent: Intent) {
        val targetTab = intent.getIntExtra("key_target", 0)
        // Removing the extras keeps a later read of this same intent from navigating again.
        intent.removeExtra("key_target")
        setCurrentTab(targetTab)
        // 解析 child tab，并清除原始 extra
        val childTab = intent.getIntExtra("key_child_tab", -1)
        intent.removeExtra("key_child_tab")
        // 将 child tab 注入目标 Fragment
        getMainTabForFragment().setPendingChildTab(childTab)
        if (AppConfig.DEV) {
            Log.i("MainActivity", "handleTargetIntent: targetTab = $targetTab , childTab = $childTab")
        }

        // Tab 4 opens MineActivity while the font fragment stays underneath. Tab 5 also forwards
        // childTab as "position" to the highlight fragment.
        when (targetTab) {
            4 -> {
                startActivity(MineActivity.createIntent(this))
            }

            5 -> {
                val bundle = Bundle().apply {
                    putInt("position", childTab)
                }
                onLaunchHomeTabEntry(bundle, targetTab)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that handleTransportIntent, run in onResume, reads it rather
        // than the launch intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun initViews() {
        super.initViews()
        initNavigationView()
        ConsentManager.requestConsent(this, 2)
    }

    /**
     * Runs on every resume. The extra is removed once parsed, so each pack is acted on only once.
     */
    private fun handleTransportIntent() {
        if (!intent.hasExtra("key_intent")) return
        val pack = intent.getParcelableExtraCompat("key_intent", IntentPack::class.java)
        if (pack == null) return
        intent.removeExtra("key_intent")
        // A pack counts as targeting this activity when its class name contains this class's
        // simple name.
        val isSelf = pack.className?.contains(javaClass.simpleName) == true
        if (isSelf) {
            // A missing "key_target" yields -1, and nothing happens.
            val targetTab = pack.extras?.getInt("key_target", -1) ?: -1
            if (targetTab != -1) {
                setCurrentTab(targetTab)
                onLaunchHomeTabEntry(pack.extras, targetTab)
            }
        } else {
            // Any other target is rebuilt as an intent, marked with the splash-ad flag and
            // launched with CLEAR_TOP | NEW_TASK.
            val launchIntent = IntentPackConverter.toIntent(this, pack)
            SplashLauncher.putSplashAdShown(launchIntent)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(launchIntent)
        }
    }


    private fun showVoucherDialogFragment() {
        if (!PreferenceHelper.getBoolean(HAS_VOUCHER_GUIDE, false)
            && !Subscribe2.isSubscribed()
            && FeatureSwitch.isEnabled("energy_popup")
        ) {
            // The flag is written before showing, so the guide appears at most once per install,
            // and only to non-subscribers while "energy_popup" is on.
            PreferenceHelper.putBoolean(HAS_VOUCHER_GUIDE, true)
            VoucherGuideDialogFragment.newInstance().showAllowingStateLoss(supportFragmentManager, "VoucherDialogFragment")
        }
    }

    private fun initNavigationView() {
        binding.navigation.setListener(onNavigationListener)
    }

    private fun showActivateDialog() {
        // Requires that the activation screen has not been shown yet and that the IME is enabled.
        // The flag is written only when the feature switch is on, so with the switch off this
        // check repeats on later calls.
        val hasShownActivate = PreferenceHelper.getBoolean(HAS_SHOWN_ACTIVATE, false)
        val isKeyboardEnabled = InputMethodChecker.isImeEnabled(this@MainActivity)
        if (!hasShownActivate && isKeyboardEnabled) {
            if (FeatureSwitch.isEnabled(FB_ACTIVATE_ACTIVE)) {
                PreferenceHelper.putBoolean(HAS_SHOWN_ACTIVATE, true)
                startActivity(SetupKeyboardActivity.createIntent(this, Bundle().apply {
                    putString("type", "1")
                }))
                // onResume resets this to false whenever the IME is enabled.
                fontFragment.showActivate = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mResumed = true
        handleTransportIntent()
        // Clears the splash-ad mark after handleTransportIntent has had its chance to set it on an
        // outgoing intent.
        SplashLauncher.clearSplashAdShown()
        viewModel.prepareLoadAd(this)
        // Picks up a recommend page deferred by the observer in initObservers.
        if (RecommendManager.isPending) {
            RecommendManager.openRecommendPage(this)
        }
        if (InputMethodChecker.isImeEnabled(this)) {
            fontFragment.showActivate = false
        }
    }

    override fun onPause() {
        super.onPause()
        mResumed = false
    }

    /**
     * Skipping super saves no fragment state, so the fragments built in the fields are the only
     * ones attached.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存 Fragment 状态
    }

    override fun onDestroy() {
        // Releases RemoteConfig, which onPostCreate fetched, before unregistering from EventBus.
        onAppDestroy()

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun onAppDestroy() {
        RemoteConfig.getInstance().release()
    }

    /**
     * Hides every added fragment in others, then shows the target, adding it under tagName on
     * first use. The transaction is executed immediately so the target is attached before
     * onTabSelect, which runs only when the target implements TabSelectListener.
     */
    private fun showTargetFragment(ft: FragmentTransaction, target: Fragment, tagName: String, vararg others: Fragment) {
        for (fragment in others) {
            if (fragment.isAdded) {
                ft.hide(fragment)
            }
        }
        if (target.isAdded) {
            ft.show(target)
        } else {
            ft.add(R.id.mainContent, target, tagName).show(target)
        }
        ft.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        val fragment = if (target is TabSelectListener) target else null
        fragment?.onTabSelect()
    }

    fun setCurrentTab(newTab: Int) {
        setCurrentTab(newTab, false)
    }

    private fun switchMainTabForFragment(newTab: Int, isInit: Boolean) {
        // Reselecting the current tab changes no fragments unless isInit is set; the navigation
        // bar is still updated by the caller.
        if (!isInit && currentMainTab == newTab) return
        currentMainTab = newTab

        val ft = supportFragmentManager.beginTransaction()
        val tagName = TabNames.getTabName(newTab)
        when (newTab) {
            1 -> showTargetFragment(ft, keyboardFragment, tagName, fontFragment, themeFragment, diyFragment, highlightFragment)
            2 -> showTargetFragment(ft, themeFragment, tagName, fontFragment, keyboardFragment, diyFragment, highlightFragment)
            3 -> showTargetFragment(ft, diyFragment, tagName, fontFragment, keyboardFragment, themeFragment, highlightFragment)
            5 -> showTargetFragment(ft, highlightFragment, tagName, fontFragment, keyboardFragment, diyFragment, themeFragment)
            else -> showTargetFragment(ft, fontFragment, tagName, keyboardFragment, themeFragment, diyFragment, highlightFragment)
        }
    }

    private fun setCurrentTab(newTab: Int, isInit: Boolean) {
        // 更新底部导航栏
        realBinding?.navigation?.setCurrentTab(newTab)
        // 切换对应的 Fragment
        switchMainTabForFragment(newTab, isInit)
    }

    /**
     * Only tabs 0 and 5 consume the extras; null extras do nothing.
     */
    private fun onLaunchHomeTabEntry(extras: Bundle?, targetTab: Int) {
        extras?.let {
            when (targetTab) {
                0 -> {
                    fontFragment.onLaunchHomeEntry(it)
                }

                5 -> {
                    highlightFragment.onLaunchHomeEntry(it)
                }
            }
        }
    }

    /**
     * Runs when AdManager finishes initialising. It prepares ads only if the activity is not
     * finishing and is at least STARTED; otherwise onResume prepares them instead.
     */
    private fun onLoadAd() {
        if (AppConfig.DEV) {
            Log.i("MainActivity", "onLoadAd: currentState = ${lifecycle.currentState}")
        }
        if (isFinishing) return
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            viewModel.prepareLoadAd(this)
        }
    }

    private fun onMainBack() {
        // While "main_stay_popup" is on, back shows the redeem dialog instead of finishing.
        if (FeatureSwitch.isEnabled("main_stay_popup")) {
            RedeemDialogFragment().showAllowingStateLoss(supportFragmentManager, "redeem")
        } else {
            finish()
        }
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Subscription state refreshes when the main thread is idle. LimitUnlockManager starts in
        // a coroutine tied to the lifecycle, and the remote config fetch is released again in
        // onDestroy.
        runWhenIdle { Subscribe2.refreshSubscribeState() }
        lifecycleScope.launch {
            LimitUnlockManager.init()
        }
        RemoteConfig.getInstance().fetch()
    }

    companion object {
        private const val TAG = "MainActivity"

        private const val HAS_SHOWN_ACTIVATE = "has_shown_activate"
        private const val FB_ACTIVATE_ACTIVE = "activate_active"
        private const val HAS_VOUCHER_GUIDE = "has_voucher_guide"

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        /**
         * 创建指定主 Tab + 子页 TabPosition 的 Intent
         * childTab 交由目标 Fragment 处理
         */
        @JvmStatic
        @JvmOverloads
        fun createIntentWithChildTab(context: Context, tab: Int, childTab: Int? = null): Intent {
            // The child extra is added only when childTab is non-null, and handleTargetIntent
            // reads -1 without it. For example, tab 5 with childTab 2 opens the highlight fragment
            // at position 2.
            return newIntent(context).apply {
                putExtra("key_target", tab)
                childTab?.let { putExtra("key_child_tab", it) }
            }
        }
    }
}
