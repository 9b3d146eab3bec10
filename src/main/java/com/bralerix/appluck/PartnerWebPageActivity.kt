/*
 * Shows a partner web page in a WebView with a title bar and progress bar, and returns a reward
 * result to the caller. createIntent packs the title, URL, stay time and oid. initViews reads
 * them, passes the request code, stay time and oid to AppluckTimeManager, and sets up the WebView,
 * which loads the URL in onPostCreate. Links flagged for the outside browser, Play Store links and
 * downloads go to other apps instead of the WebView. Each reward value the time manager emits, and
 * a close without a reward, sets a RESULT_OK result carrying the request code, reward flag and
 * oid.
 */
package com.bralerix.appluck

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import base.BindingActivity

import com.synovik.inputmethod.databinding.ActivityPartnerWebPageBinding

import app.extension.putSource
import app.security.StatusBarHelper
import app.util.LogConfig

class PartnerWebPageActivity : BindingActivity<ActivityPartnerWebPageBinding>() {
    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_REWARD_TIME = "appluck_reward_time"
        /**
         * The public keys are shared with callers: AppluckRewardManager puts EXTRA_REQUEST on the
         * launch intent, and the result intent carries EXTRA_REQUEST, EXTRA_REWARD_RESULT and
         * EXTRA_OID back.
         */
        const val EXTRA_REQUEST = "request"
        const val EXTRA_OID = "oid"
        const val EXTRA_REWARD_RESULT = "appluck_reward_result"
        const val REQUEST_REWARD_TIMEOUT = 2

        /**
         * @param title          Web Page Title.
         * @param url            Web URL to load.
         * @param rewardTime     Web Page stay time for given reward.
         * @param source         Track source.
         */
        fun createIntent(
            context: Context,
            title: String,
            url: String,
            rewardTime: Int = 0,
            oid: String,
            source: String? = null
        ): Intent {
            val intent = Intent(context, PartnerWebPageActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            // createIntent never sets EXTRA_REQUEST, so callers that need a request code add it
            // themselves.
            intent.putExtra(EXTRA_REWARD_TIME, rewardTime)
            intent.putExtra(EXTRA_OID, oid)
            intent.putSource(source.orEmpty())
            return intent
        }
    }

    private val TAG = "PartnerWebPageActivity"
    private var pageUrl: String? = null
    /**
     * Built lazily from binding on first use, so nothing may touch it before the binding exists.
     */
    private val mTimeManager by lazy { AppluckTimeManager(binding) }
    /**
     * The same fragment is reused across shows, and onDestroy drops it.
     */
    private var mRewardDialog: AppLuckDialogFragment? = null

    /**
     * Handle open browser events.
     */
    private fun handleOpenBrowser(url: String) {
        // Chrome is preferred when installed. In both branches the intent starts only if it
        // resolves to an exported activity, so a URL no app handles is silently dropped.
        val isChromeInstalled = isAppInstalled(this, "com.android.chrome")
        if (isChromeInstalled) {
            val targetIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                setPackage("com.android.chrome")
            }
            val info = targetIntent.resolveActivityInfo(packageManager, 0)
            if (info != null && info.exported) {
                startActivity(targetIntent)
            }
        } else {
            val targetIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val info = targetIntent.resolveActivityInfo(packageManager, 0)
            if (info != null && info.exported) {
                startActivity(targetIntent)
            }
        }
    }

    private fun isAppInstalled(context: Context, packageName: String?): Boolean {
        // A null or empty name counts as not installed; otherwise getPackageInfo throwing
        // NameNotFoundException means absent.
        if (packageName.isNullOrEmpty()) {
            return false
        }
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openDownloadInBrowser(uri: Uri) {
        val targetIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK lets the handling app run in its own task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val info = targetIntent.resolveActivityInfo(packageManager, 0)
        if (info != null && info.exported) {
            startActivity(targetIntent)
        }
    }

    private fun openInBrowser(uri: Uri) {
        val url = uri.toString()
        val targetIntent = Intent(Intent.ACTION_VIEW)
        // market:// detail links are opened as Play Store web links
        if (url.startsWith("market://details?id=")) {
            val converted = url.replace("market://details", "https://play.google.com/store/apps/details")
            targetIntent.data = Uri.parse(converted)
        } else {
            targetIntent.data = Uri.parse(url)
        }
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val info = targetIntent.resolveActivityInfo(packageManager, 0)
        if (info != null && info.exported) {
            startActivity(targetIntent)
        }
    }

    private fun showRewardExtDialog() {
        // A dialog that is already showing is not shown a second time.
        if (mRewardDialog?.isDialogShowing == true) {
            return
        }
        if (mRewardDialog == null) {
            // The dismiss callback clears the exit-dialog flag that is set to true right after
            // showing.
            mRewardDialog = AppLuckDialogFragment.create {
                mTimeManager.setExitDialogShow(false)
            }
        }
        mRewardDialog?.showAllowingStateLoss(supportFragmentManager, "exit")
        mTimeManager.setExitDialogShow(true)
    }

    override fun initObservers() {
        super.initObservers()
        // Each emission overwrites the activity result, so the caller receives the last value
        // emitted before the activity finishes.
        mTimeManager.reward.observe(this) { reward: Boolean ->
            val intent = Intent().apply {
                this.putExtra(EXTRA_REQUEST, mTimeManager.requestCode)
                this.putExtra(EXTRA_REWARD_RESULT, reward)
                this.putExtra(EXTRA_OID, mTimeManager.oid)
            }
            setResult(RESULT_OK, intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        pageUrl = intent?.getStringExtra(EXTRA_URL)
        val title = intent?.getStringExtra(EXTRA_TITLE)
        // Missing extras fall back to 0 for the request code and stay time, and oid may stay null.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST, 0) ?: 0
        val rewardTime = intent?.getIntExtra(EXTRA_REWARD_TIME, 0) ?: 0
        val oid = intent?.getStringExtra(EXTRA_OID)
        mTimeManager.initTimeParams(requestCode, rewardTime, oid)
        binding.name.text = title
        binding.ivBack.setOnClickListener {
            // While the time manager allows an exit prompt, the back icon opens the dialog.
            // Otherwise onClose sets a no-reward result, unless a reward was already granted, and
            // the page finishes.
            if (mTimeManager.canShowRewardExit()) {
                showRewardExtDialog()
            } else {
                onClose()
                finish()
            }
        }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures switch to the bundled error page, and the URL check
                // stops a failing error page from reloading itself in a loop.
                if (request?.isForMainFrame == true && "file:///android_asset/network_error.html" != request.url?.toString() && view != null) {
                    view.loadUrl("file:///android_asset/network_error.html")
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (LogConfig.isEnabled) {
                    Log.d(LogConfig.tag, "load url=$url")
                }
                // Returning false lets the WebView load the URL itself, and true marks it as
                // handled here.
                if (url == null) {
                    return false
                }
                val uri = Uri.parse(url)
                try {
                    // A URL containing lz_open_browser=1 opens outside the WebView. If launching
                    // throws, the method still returns true, so the WebView never loads that URL.
                    if (url.contains("lz_open_browser=1")) {
                        handleOpenBrowser(url)
                        return true
                    }
                } catch (throwable: Throwable) {
                    return true
                }
                // Store links in market, https or http form go to openInBrowser rather than the
                // WebView.
                if (url.startsWith("market:") || url.startsWith("https://play.google.com/store/")
                    || url.startsWith("http://play.google.com/store/")
                ) {
                    openInBrowser(uri)
                    return true
                }
                return false
            }

            // The WebView calls this request-based form on API 24 and above, and it applies the
            // same rules as the string-based form above.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (LogConfig.isEnabled) {
                    Log.d(LogConfig.tag, "load url=${request?.url}")
                }
                val uri = request?.url
                val url = uri?.toString().orEmpty()
                // A request without a URL is left to the WebView.
                if (uri == null) {
                    return false
                }
                try {
                    if (url.contains("lz_open_browser=1")) {
                        handleOpenBrowser(url)
                        return true
                    }
                } catch (t: Throwable) {
                    return true
                }
                if (url.startsWith("market:") || url.startsWith("https://play.google.com/store/")
                    || url.startsWith("http://play.google.com/store/")
                ) {
                    openInBrowser(uri)
                    return true
                }
                return false
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar is visible only for progress 1 to 99, so it hides at 0 and at 100.
                binding.progressBar.visibility = if (newProgress in 1..99) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // A page title replaces the intent title only when it is non-empty and is not
                // itself an http or https URL.
                if (!title.isNullOrEmpty() && !URLUtil.isNetworkUrl(title)) {
                    binding.name.text = title
                }
            }
        }
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            if (LogConfig.isEnabled) {
                Log.d(TAG, "download url=$url")
            }
            val uri = Uri.parse(url)
            // Downloads are never fetched inside the WebView, and the URL is passed to an outside
            // app.
            openDownloadInBrowser(uri)
        }
        // Registering it lets the time manager follow this activity's lifecycle.
        lifecycle.addObserver(mTimeManager)
    }

    fun onClose () {
        // Once a reward is granted, the result set by the observer is kept. Otherwise a false
        // reward result is set with the request code and oid.
        if (mTimeManager.reward.value == true) {
            return
        }
        setResult(RESULT_OK,
            Intent().apply {
                putExtra(EXTRA_REQUEST, mTimeManager.requestCode)
                putExtra(EXTRA_REWARD_RESULT, false)
                putExtra(EXTRA_OID, mTimeManager.oid)
            }
        )
    }

    override fun onDestroy() {
        // The views are detached and the WebView is destroyed before super.onDestroy, and the
        // dialog then gets a null listener so it holds no callback into this activity.
        binding.root.removeAllViews()
        binding.webView.destroy()
        super.onDestroy()
        mRewardDialog?.addListener(null)
        mRewardDialog = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first dismisses an open exit dialog, then opens the exit dialog when allowed, then
        // steps back through WebView history. Only when none of these apply is the no-reward
        // result set and the key passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRewardDialog?.isDialogShowing == true) {
                mRewardDialog?.dismissAllowingStateLoss()
                return true
            } else if (mTimeManager.canShowRewardExit()) {
                showRewardExtDialog()
                return true
            } else if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
            onClose()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // pageUrl is filled in initViews, and when it is null the WebView stays empty.
        val pageUrl = this.pageUrl
        if (pageUrl != null) {
            binding.webView.loadUrl(pageUrl)
        }
    }
    override fun getViewBinding(): ActivityPartnerWebPageBinding {
        return ActivityPartnerWebPageBinding.inflate(layoutInflater)
    }

    override fun getPageName() = TAG

    override fun initStatusBar() {
        StatusBarHelper.applyDefaultStatusBar(this)
    }
}
