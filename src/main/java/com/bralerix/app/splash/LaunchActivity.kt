/*
 * Runs the launch screen: onCreate sets up app-wide services, asks for consent and starts ad SDK
 * setup with a listener that loads the splash ad once setup completes. The view model then drives
 * the screen through LiveData, where progress moves the bar and one-shot events open the main
 * screen, try the splash ad or show a no-network toast. enterHomeActivity opens the main screen in
 * a cleared task, passing along launch extras, and finishes this one.
 */
package com.bralerix.app.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import base.BindingActivity
import com.bralerix.app.ad.AdManager
import com.bralerix.app.ad.CompletionListener
import com.bralerix.app.main.MainActivity
import com.bralerix.application.AppInitializer
import com.bralerix.app.sticker.StickerDesignPrefs
import com.synovik.inputmethod.databinding.ActivityAppSplashBinding
import com.tallatro.util.EventObserver
import config.AppConfig
import app.extension.getOpenType
import analytics.FacebookReporter
import feature.FeatureFlags
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.gdpr.ConsentManager
import app.analytics.SingularReporter
import app.track.ins.TrackReporter
import app.security.StatusBarHelper
import app.data.source.UserManager
import app.util.showToast

/**
 * 启动页
 */
class LaunchActivity : BindingActivity<ActivityAppSplashBinding>(), ConsentManager.GdprListener {

    private val viewModel: SplashViewModel by viewModels()

    companion object {
        private const val TAG = "SplashActivity"
    }

    /**
     * Added in onCreate and removed in onDestroy, so ad setup completion only reaches this
     * activity while it is alive.
     */
    private val adSdkInitListener = object : CompletionListener {
        override fun onComplete() {
            onLoadSplashAd()
        }
    }

    private fun enterHomeActivity() {
        val intent = MainActivity.newIntent(this)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // Launch extras are copied only for a fresh launch, not one reopened from recents; without
        // a launcher_type extra the main screen gets "0".
        if (((this.intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            val type = this.intent?.getStringExtra("launcher_type") ?: "0"
            intent.putExtra("launcher_type", type)
            this.intent?.extras?.let {
                intent.putExtras(it)
                if (AppConfig.DEV) Log.i(TAG, "enterHomeActivity: put push extras $it")
            }
        }
        startActivity(intent)
        finish()
    }

    private fun initTrackReporter() {
        // A push_type extra marks a push launch, while any other launch takes its open type from
        // the intent.
        if (intent?.hasExtra("push_type") == true) {
            //来自推送
            TrackReporter.defaultOpenType = "push"
        } else {
            TrackReporter.defaultOpenType = getIntent().getOpenType()
        }

    }

    /**
     * 加载启动界面广告
     */
    private fun onLoadSplashAd() {
        if (AppConfig.DEV) Log.i(TAG, "onLoadSplashAd: currentState = ${lifecycle.currentState}")
        // A finishing activity does nothing; below STARTED the ad load is skipped but
        // prepareForActivity still runs.
        if (isFinishing) return
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            viewModel.loadSplashAd(this)
        }
        AdManager.prepareForActivity(this)
    }

    /**
     * 准备显示启动界面广告
     */
    private fun onShowSplashAd() {
        val hasShow = FeatureFlags.tryShowSplashAd(this)
        if (AppConfig.DEV) Log.i(TAG, "onShowSplashAd: hasShow = $hasShow")
        // When no splash ad is shown, the bar jumps to 100 and the main screen opens at once.
        if (!hasShow) {
            onProgressUpdate(100)
            enterHomeActivity()
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.progress.observe(this) { onProgressUpdate(it) }
        viewModel.enterMainEvent.observe(this, EventObserver { enterHomeActivity() })
        viewModel.showSplashEvent.observe(this, EventObserver { onShowSplashAd() })
        viewModel.notNetWorkEvent.observe(this, EventObserver {
            showToast(R.string.no_network_connected_toast)
        })
        // Swallow back presses while the splash is shown
        onBackPressedDispatcher.addCallback { }
    }

    override fun initViews() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        viewModel.startSplash(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize()
        // The ad listener is added before AdManager.init is called.
        ConsentManager.requestConsent(this, 1)
        AdManager.addInitCompleteListener(adSdkInitListener)
        AdManager.init(applicationContext)
        AdManager.registerRemoteListener()
        UserManager.ensureUserToken()
        // 第三方上报
        FacebookReporter.init(this.applicationContext)
        SingularReporter.init(this.applicationContext)
        SingularReporter.registerPushToken()
        initTrackReporter()
        StickerDesignPrefs.enableAllGuides()
    }

    override fun onDestroy() {
        // Stops the logo animation while the binding is still available, before super.onDestroy
        // runs.
        binding.lottieLogo.cancelAnimation()
        AdManager.removeInitCompleteListener(adSdkInitListener)
        super.onDestroy()
    }

    override fun getViewBinding(): ActivityAppSplashBinding {
        return ActivityAppSplashBinding.inflate(layoutInflater, null, false)
    }

    override fun getLoadProgress(): Int {
        // Reports 0 until the view model has posted a progress value.
        return viewModel.progress.value ?: 0
    }

    private fun onProgressUpdate(progress: Int) {
        // Both realBinding and progressBar are nullable, so an update with no binding is dropped.
        realBinding?.progressBar?.progress = progress
    }

    override val hasDefaultStatusBar = false

    /**
     * isRequested is not used, so the view model continues the same way whether or not consent was
     * requested.
     */
    override fun finishGdpr(isRequested: Boolean) {
        viewModel.finishGdpr()
    }

    override fun getPageName() = "HomeActivity"
}
