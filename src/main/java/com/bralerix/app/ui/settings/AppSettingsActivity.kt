/*
 * Settings screen that wires each menu button to its destination and shows or hides some buttons
 * by app state. initViews fills the version label and starts a consent request, and the consent
 * result comes back through finishGdpr. initObservers attaches every click listener, and the
 * keyboard-related entries go through requestKeyboardActive first. onResume re-checks the
 * subscription state on each return to the screen.
 */
package com.bralerix.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import valtara.util.AdLogger
import app.gdpr.ConsentManager
import app.util.Navigation
import app.util.runIfStarted
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.mine.rate.RateUsDialogFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsFragment
import com.synovik.inputmethod.databinding.AppSettingsActivityBinding
import config.AppConfig
import ime.InputMethodChecker

class AppSettingsActivity : BindingActivity<AppSettingsActivityBinding>(), ConsentManager.GdprListener {

    companion object {

        /**
         * Starts this screen from any activity with a plain explicit intent that carries no
         * extras.
         */
        fun launch(activity: Activity) {
            activity.startActivity(
                Intent(activity, AppSettingsActivity :: class.java)
            )
        }
    }

    // Sends the user to keyboard setup first when the checker requires it, else runs the action.
    private fun requestKeyboardActive(block: () -> Unit) {
        // When setup is opened the block is dropped rather than deferred, so the user must tap the
        // button again after finishing setup.
        if (!InputMethodChecker.isKeyboardActivated(this)) {
            startActivity(SetupKeyboardActivity.createIntent(this, Bundle()))
        } else {
            block()
        }
    }

    override fun initObservers() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Dictionary, language and preference entries all need an activated keyboard, so each one
        // is wrapped in requestKeyboardActive.
        binding.btnDictionary.setOnClickListener {
            requestKeyboardActive { startActivity(SettingsFragment.getPersonalDictIntent(this)) }
        }
        binding.btnLanguage.setOnClickListener {
            requestKeyboardActive { startActivity(LanguageChooserActivity.newIntent(this)) }
        }
        binding.btnPreference.setOnClickListener {
            requestKeyboardActive { startActivity(Intent(this, SettingsActivity::class.java)) }
        }

        binding.btnRateUs.setOnClickListener {
            RateUsDialogFragment.show(this)
        }
        binding.btnUpdate.setOnClickListener {
            Navigation.openMarket(this, "font.icons.design.keyboards.widgets.themes.pink.wallpaper")
        }

        binding.btnFeedback.setOnClickListener {
            Navigation.sendEmail(this, "support@app.example", "Feedback")
        }
        binding.btnUseGuid.setOnClickListener {
            ThemePackGuideActivity.start(this)
        }

        binding.btnTermsOfService.setOnClickListener {
            Navigation.openUrl(this, "https://app.example/terms_of_service")
        }
        binding.btnPrivacy.setOnClickListener {
            Navigation.openUrl(this, "https://app.example/privacy_policy")
        }
        binding.btnSubscribeManager.setOnClickListener {
            Navigation.openUrl(this, "https://play.google.com/store/account/subscriptions")
        }

        binding.btnGdpr.setOnClickListener { onClickUserConsent() }

        // The listener below is attached even in non-DEV builds, but the button is GONE there, so
        // it cannot be tapped.
        binding.btnTestApplovin.visibility = if (AppConfig.DEV) View.VISIBLE else View.GONE
        binding.btnTestApplovin.setOnClickListener {
            val sdk = AppLovinSdk.getInstance(applicationContext)
            sdk.showMediationDebugger()
        }
        binding.btnTestAdmobInterceptor.visibility = if (AppConfig.DEV) View.VISIBLE else View.GONE
        binding.btnTestAdmobInterceptor.setOnClickListener {
            // The callback's error may be null on success, so the safe calls log null code and
            // message instead of throwing.
            MobileAds.openAdInspector(applicationContext) { error ->
                AdLogger.info {
                    "Admob Interceptor: code: ${error?.code} , message: ${error?.message}, error: $error"
                }
            }
        }
    }

    override fun initViews() {
        binding.tvVersion.text = "V1.0.3"
        // The GDPR button keeps its layout visibility until finishGdpr reports that consent was
        // requested.
        ConsentManager.requestConsent(this, 3)
    }

    override fun onResume() {
        super.onResume()
        // This is recomputed on every resume rather than once in initViews, so it reflects
        // subscription changes made while the screen was paused.
        binding.btnSubscribeManager.visibility = if (Subscribe2.isSubscribed()) View.VISIBLE else View.GONE
    }

    override fun finishGdpr(isRequested: Boolean) {
        // The callback can arrive late, so the view is touched only while the activity is started.
        // The button is only ever shown here, never hidden again.
        runIfStarted {
            if (isRequested) binding.btnGdpr.visibility = View.VISIBLE
        }
    }

    override fun getViewBinding(): AppSettingsActivityBinding = AppSettingsActivityBinding.inflate(layoutInflater)

    private fun onClickUserConsent() {
        // The error from the privacy options form is ignored, and nothing on this screen changes
        // after the form closes.
        UserMessagingPlatform.showPrivacyOptionsForm(this) { error ->
        }
    }
}
