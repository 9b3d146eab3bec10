/*
 * Runs the UMP consent check for an Activity that also implements GdprListener, and tells that
 * Activity when the consent flow is finished. requestConsent clears the flags, starts an
 * asynchronous consent-info update and reads the cached canRequestAds result straight away. The
 * success, failure and form-dismiss listeners then update the shared fields of this object and may
 * call finishGdprFlow, which calls back finishGdpr. The listeners hold only weak references to the
 * Activity and the ConsentInformation, and they return quietly if either is gone or the Activity
 * is finishing.
 */
package app.gdpr

import android.app.Activity
import android.util.Log
import app.config.FeatureFlags
import util.PrefUtils
import app.util.LogConfig
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.bralerix.app.ad.AdManager
import java.lang.ref.Reference
import java.lang.ref.WeakReference

object ConsentManager {

    /**
     * Set when the cached status does not allow ad requests; the success and failure callbacks
     * clear it again.
     */
    private var adsBlocked = false      // ads blocked by GDPR
    /**
     * True once the type-1 path has handed off to the consent form, until canShowAds or a new
     * request clears it.
     */
    private var formShowing: Boolean = false
    /**
     * Null means not yet known; a type-1 flow cannot finish until setNeedAd has been called.
     */
    private var needAd: Boolean? = null
    /**
     * Last canRequestAds value, read at request time, after the info update and after the form
     * closes; a later type-2 request reuses it.
     */
    private var canRequest: Boolean = false
    /**
     * Guards finishGdprFlow so that types other than 3 call back at most once per flow.
     */
    private var gdprShown: Boolean = false

    interface GdprListener {
        fun finishGdpr(isRequested: Boolean)

        /**
         * The default of 0 keeps a type-1 flow below the 70 threshold, so the form is loaded and
         * shown.
         */
        fun getLoadProgress():Int{
            return 0
        }
    }

    fun setNeedAd(need : Boolean){
        needAd = need
    }

    fun needsConsent(): Boolean {
        return isAdsBlocked() || isFormShowing()
    }

    /**
     * Returns true only while ads are blocked or the form is showing, needAd is true and the
     * feature flag is on. Whenever the first check passes, the flags are also cleared, so an
     * immediate second call returns false.
     */
    fun canShowAds(): Boolean{
        if (needsConsent()){
            resetState()
            return needAd == true && FeatureFlags.isEnabled()
        }
        return false

    }

    fun isAdsBlocked(): Boolean {
        return adsBlocked
    }

    fun isFormShowing(): Boolean {
        return formShowing
    }

    /**
     * Uses the same 70 threshold as the success listener: with the form showing, progress 70 gives
     * true and 69 gives false.
     */
    fun isLoadReady(progress : Int): Boolean{
        return formShowing && progress >= 70
    }

    private fun resetState() {
        adsBlocked = false
        formShowing = false
        gdprShown = false
    }

    /**
     * Once gdprShown is set, types other than 3 return here; the flag is set just before the
     * callback below.
     */
    private fun finishGdprFlow(activity: Activity, consentInformation: ConsentInformation?, gdprType: Int) {
        if (gdprType != 3 && gdprShown) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (gdprType == 1) {
            // wait until it is known whether an ad is needed
            if (needAd == null) {
                return
            }
        }
        // Types other than 3 always report true. Type 3 reports true only when the consent info
        // says privacy options are REQUIRED, so a null info gives false.
        val requesting = gdprType != 3 || consentInformation != null && consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        gdprShown = true
        if (activity is GdprListener) {
            activity.finishGdpr(requesting)
        }
    }

    fun requestConsent(gdprListener: GdprListener, gdprType: Int) {
        // Only a listener that is also an Activity can go on; any other listener is ignored.
        val activity = gdprListener as? Activity ?: return
        // A type-2 request made after an earlier one found canRequest true skips the update and
        // finishes at once, reporting true.
        if (gdprType == 2 && canRequest) {
            gdprShown = false
            finishGdprFlow(activity, null, gdprType)
            return
        }
        resetState()
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // The update runs asynchronously; its listeners act on the result later, possibly after
        // the code below has run.
        consentInformation.requestConsentInfoUpdate(activity, params, ConsentSuccessListener(activity, consentInformation, gdprType), ConsentFailureListener(activity, consentInformation, gdprType))

        // Read before the update completes, so this reflects consent stored earlier, not the
        // pending result.
        canRequest = consentInformation.canRequestAds()

        when {
            canRequest -> {
                when (gdprType) {
                    1 -> {
                        AdManager.setTopOnGdprLevel()
                    }
                    3 -> {
                        finishGdprFlow(activity, consentInformation, gdprType)
                    }
                }

            }
            else -> {
                // The success or failure callback later finishes the flow and clears this flag.
                adsBlocked = true
            }
        }

        if (LogConfig.isEnabled) {
            Log.d("GDPR", "step 0 -> -> canRequest: $canRequest")
        }
    }


    class ConsentSuccessListener(
        activity: Activity, consentInformation: ConsentInformation,
        private val gdprType: Int) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
        /**
         * Weak references let the Activity and the consent info be collected if this callback
         * arrives late.
         */
        private val activityRef = WeakReference(activity)
        private val informationRef = WeakReference(consentInformation)
        override fun onConsentInfoUpdateSuccess() {
            val activity = activityRef.get()
            val information = informationRef.get()
            if (activity == null || information == null) {
                return
            }
            if (activity.isFinishing || activity.isDestroyed) {//当前界面不可用
                return
            }

            canRequest = information.canRequestAds()
            if (LogConfig.isEnabled) {
                Log.d("GDPR", "step 1 success canRequest: $canRequest")
            }
            if (canRequest) {
                if (gdprType == 1) {
                    AdManager.setTopOnGdprLevel()
                }

                // Finishes here only if ads had been blocked at request time, or for type 3;
                // otherwise this branch does nothing more.
                if (isAdsBlocked() || gdprType == 3) {
                    finishGdprFlow(activity, information, gdprType)
                    adsBlocked = false
                }

            } else {
                // True only the first time this branch runs, because the key is then stored as
                // true; the value is passed on so the dismiss listener saves the outcome just that
                // once.
                val notShowPrivacy = !PrefUtils.getBoolean(null, "privacy_has_show", false)
                if (notShowPrivacy) {
                    if (LogConfig.isEnabled) {
                        Log.d("GDPR", "step 1 no show privacy")
                    }
                    PrefUtils.putBoolean(null, "privacy_has_show", true)
                }

                when(gdprType){
                    1 ->{
                        val gdprListener = activity as? GdprListener
                        val progress = gdprListener?.getLoadProgress() ?: 0
                        // At 70 or more the form is skipped. For example, progress 85 finishes the
                        // flow only if ads were blocked, while progress 40 clears the block and
                        // shows the form.
                        if (progress >= 70) {
                            if (LogConfig.isEnabled) {
                                Log.d("GDPR", "step 1 GDPR wait out time")
                            }

                            if (isAdsBlocked()) {
                                finishGdprFlow(activity, information, gdprType)
                                adsBlocked = false
                            }
                        } else {
                            if (LogConfig.isEnabled) {
                                Log.d("GDPR", "step 1 GDPR load and show form")
                            }
                            adsBlocked = false
                            formShowing = true

                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener(activity, information, notShowPrivacy, gdprType))
                        }
                    }
                    else ->{
                        // Types other than 1 always go to the form, without the progress check.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener(activity, information, notShowPrivacy, gdprType))
                    }
                }
            }


        }

    }

    class ConsentFailureListener(activity: Activity, consentInformation: ConsentInformation, private val gdprType: Int) : ConsentInformation.OnConsentInfoUpdateFailureListener {
        private val activityRef = WeakReference(activity)
        private val informationRef = WeakReference(consentInformation)
        override fun onConsentInfoUpdateFailure(requestConsentError: FormError) {
            val activity = activityRef.get()
            val information = informationRef.get()
            if (activity == null || information == null) {
                return
            }

            if (activity.isFinishing || activity.isDestroyed) {//当前界面不可用
                return
            }

            if (LogConfig.isEnabled) {
                Log.e("GDPR", String.format("step 2 fail info %s: %s", requestConsentError.errorCode, requestConsentError.message))
            }
            // On failure, type 3 gets no callback; the other types finish and report true.
            if (gdprType != 3) {
                finishGdprFlow(activity, information, gdprType)
            }
            adsBlocked = false
        }

    }

    class ConsentFormDismissListener(activity: Activity, consentInformation: ConsentInformation, private val notShowPrivacy: Boolean, private val gdprType: Int) : ConsentForm.OnConsentFormDismissedListener {
        private val activityRef: Reference<Activity>
        private val informationRef: Reference<ConsentInformation>
        override fun onConsentFormDismissed(loadAndShowError: FormError?) {
            val activity = activityRef.get()
            val information = informationRef.get()
            if (activity == null || information == null) {
                return
            }

            if (activity.isFinishing || activity.isDestroyed) {//当前界面不可用
                return
            }

            // Read again after the form closes, since the user's choice may have changed it; the
            // error is null when no error occurred.
            canRequest = information.canRequestAds()
            if (LogConfig.isEnabled) {
                Log.d("GDPR", String.format("step 2 info-> %s: %s , canRequest: $canRequest", loadAndShowError?.errorCode, loadAndShowError?.message))
            }

            if (canRequest && gdprType != 3) {
                AdManager.setTopOnGdprLevel()
            }

            // Saves the result only on the first run, when privacy_has_show was newly set.
            if (notShowPrivacy) {
                saveAuthorization(canRequest)
            }

            finishGdprFlow(activity, information, gdprType)
        }

        private fun saveAuthorization(adStatus: Boolean) {
            PrefUtils.putBoolean(null, "authorization_status", adStatus)
        }

        init {
            activityRef = WeakReference(activity)
            informationRef = WeakReference(consentInformation)
        }
    }

}
