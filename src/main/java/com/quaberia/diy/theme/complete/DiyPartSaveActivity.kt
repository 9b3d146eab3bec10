/*
 * Previews a user-built keyboard theme and lets the user save it, then apply it. createIntent puts
 * a DiyCompleteTheme into KeyValueStore, and initViews reads it back, collects its unlocked part
 * types into unlockedSet and styles keyboardView from that set. Tapping save captures keyboardView
 * as a bitmap and passes it to DiyCompleteViewModel. The view model's LiveData events then switch
 * the progress panel and buttons, and lead to the tryout screen. Leaving after a theme has been
 * created sends a local broadcast with the action "action_finish_diy_event".
 */
package com.quaberia.diy.theme.complete

import ads.AdSlotHome
import ads.AdSlotPreload
import ads.AdSlotResult
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.EventTracker
import app.diy.DiyCreateTracker
import app.diy.DiyThemeTracker
import app.extension.applicationViewModelFactory
import app.extension.startActivitySafely
import app.track.ins.RewardType
import app.track.ins.copyFrom
import app.util.showToast
import app.util.splitToSet
import base.BindingActivity
import store.KeyValueStore
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.bralerix.app.track.TrackSpec
import com.bralerix.model.CustomTheme2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityDiyPartSaveBinding
import config.AppConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyPartSaveActivity : BindingActivity<ActivityDiyPartSaveBinding>() {
    /**
     * Read once in initViews. If it stays null, initThemeView returns early and the save step
     * passes null pieces to the view model.
     */
    private var diyComplete: DiyCompleteTheme? = null
    private var customTheme: CustomTheme2? = null
    private val trackSpec = TrackSpec()

    // Part types unlocked for saving, parsed from DiyCompleteTheme.unlockedTypes
    private val unlockedSet = hashSetOf<String>()

    /**
     * Set in initThemeView from the "1" entry of unlockedSet, and read by
     * setCustomThemeButtonStyle on every resume.
     */
    private var hasSaveButton = false

    private val viewModel: DiyCompleteViewModel by viewModels { applicationViewModelFactory() }

    override fun getViewBinding() = ActivityDiyPartSaveBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        // Must use the same key that createIntent writes. If nothing was stored, the null default
        // leaves no theme and an empty unlocked set.
        diyComplete = KeyValueStore.get(KEY_SAVE_PART_DATA, null, false)
        customTheme = diyComplete?.theme
        trackSpec.copyFrom(diyComplete?.track)
        val unlockedTypes = diyComplete?.unlockedTypes?.splitToSet(",")
        if (!unlockedTypes.isNullOrEmpty()) {
            unlockedSet.addAll(unlockedTypes)
        }
        initUnlockView()
        initThemeView()
        DiyThemeTracker.reportUndoShow(unlockedSet)
    }

    override fun initObservers() {
        super.initObservers()
        setViewClickListeners()
        initDataObservers()
        // Back presses go through onBack with the check on, so a theme that was already created
        // still sends the close broadcast.
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    private fun initDataObservers() {
        viewModel.downloadProgress.observe(this) { progress ->
            binding.progressBar.progressDownload.progress = progress
        }
        // A completed download is treated as a successful save, and the action button switches to
        // "apply".
        viewModel.downloadComplete.observe(this) {
            onSaveThemeSuccessful()
        }
        viewModel.saveThemeFailedEvent.observe(this) {
            onSaveThemeFailed()
        }
        viewModel.createThemeEvent.observe(this) {
            DiyCreateTracker.reportCreateTheme()
        }
        viewModel.applyThemeEvent.observe(this) {
            onApplyThemeResult()
        }
    }

    private fun initUnlockView(){
        with(binding.progressBar){
            progressText.text = getString(R.string.diy_save_theme_progress_text)
            root.show()
        }
    }

    private fun initThemeView(){
        // Without a theme the keyboard keeps whatever styling it already has.
        val theme = customTheme ?: return
        realBinding?.run {
            keyboardView.type = 1
            // Membership checks on the parsed ids. For example, the set {"0","2"} gives the saved
            // background and the theme's text color and font, while buttons keep the default
            // style.
            val hasSaveBackground = unlockedSet.contains("0")
            hasSaveButton = unlockedSet.contains("1")
            val hasSaveFont = unlockedSet.contains("2")
            val hasSaveEffect = unlockedSet.contains("2")
            val hasSaveSound = unlockedSet.contains("2")
            if (AppConfig.DEV) {
                Log.i(TAG, "initThemeView: hasSaveBackground = $hasSaveBackground , hasSaveButton = $hasSaveButton , hasSaveFont = $hasSaveFont")
                Log.i(TAG, "initThemeView: hasSaveEffect = $hasSaveEffect , hasSaveSound = $hasSaveSound")
            }
            // An unlocked background prefers the adjusted bitmap and falls back to the original
            // one. Otherwise the default bitmap is used, which may itself be null.
            val backgroundBitmap = if (hasSaveBackground) {
                diyComplete?.adjustImageBitmap ?: diyComplete?.imageBitmap
            } else {
                diyComplete?.defaultImageBitmap
            }
            keyboardView.setKbBackground(backgroundBitmap)
            if (hasSaveFont) {
                keyboardView.setKbTextColor(theme)
                keyboardView.setKbTextFont(theme)
            } else {
                keyboardView.resetKbTextColor()
                keyboardView.resetKbTextFont()
            }
        }
    }

    private fun setCustomThemeButtonStyle(){
        if (hasSaveButton) {
            binding.keyboardView.setKbButtonStyle(customTheme)
        } else {
            binding.keyboardView.setDefaultButtonStyle(customTheme)
        }
    }

    private fun onApplyTheme(){
        viewModel.applyTheme()
        DiyThemeTracker.reportApplyClick(RewardType.AD, unlockedSet)
    }

    /**
     * Runs after the view model reports the apply. It opens the tryout keyboard, sends the close
     * broadcast, then finishes this screen.
     */
    private fun onApplyThemeResult(){
        DiyThemeTracker.reportApply(RewardType.AD)
        EventTracker.trackDiyThemeApply()
        startActivitySafely(TryoutKeyboardActivity.newIntent(this, "", null))
        sendCloseBroadcast()
        finish()
    }

    /**
     * btnBack passes false, so leaving that way never sends the close broadcast, even after a
     * theme was created.
     */
    private fun onBack(hasCheck: Boolean = true) {
        if (hasCheck) {
            // A non-null value means the view model has already emitted a created theme during
            // this screen.
            val theme = viewModel.createThemeEvent.value
            if (theme != null) {
                sendCloseBroadcast()
            }
        }
        finish()
    }

    /**
     * Shows the back group and the action button and hides the progress panel before the capture
     * starts.
     */
    private fun onSaveTheme(){
        binding.llBackGroup.show()
        binding.btnAction.show()
        binding.progressBar.root.hide()
        realBinding?.run {
            // Posting queues the capture on the UI thread behind the work already pending there,
            // so the bitmap is taken afterwards.
            keyboardView.post {
                viewModel.updateSaveCustomProgress(10)
                val bitmap = realBinding?.keyboardView?.viewBitmap
                // A missing bitmap ends the save here and shows the same failure state as a view
                // model error.
                if (bitmap == null) {
                    onSaveThemeFailed()
                    return@post
                }
                viewModel.saveCustomTheme(customTheme, bitmap, diyComplete, unlockedSet)
            }
        }
        DiyThemeTracker.reportUnlockApply(RewardType.AD, unlockedSet)
        EventTracker.trackDiyThemeUnlock()
    }

    /**
     * Shows an error toast, puts the progress panel and action button back, and hides the back
     * group.
     */
    private fun onSaveThemeFailed(){
        showToast(R.string.error_custom_theme_save)
        realBinding?.run {
            progressBar.root.show()
            btnAction.show()
            llBackGroup.hide()
        }
    }
    
    private fun onSaveThemeSuccessful(){
        binding.progressBar.root.show()
        binding.llBackGroup.show()
        // Only the label changes. A tap on btnAction still calls onApplyTheme, as it did before
        // the save.
        binding.btnAction.text = getString(R.string.action_apply_title)
        binding.btnAction.show()
        DiyThemeTracker.reportUnlock(RewardType.AD)
    }

    /**
     * One listener is shared by all four buttons, and onViewClick dispatches by view id.
     */
    private val viewClickListener = View.OnClickListener {
        onViewClick(it)
    }

    private fun onViewClick(view: View){
        when(view.id){
            R.id.ivBack -> {
                onBack()
            }
            R.id.btnSaveNow -> {
                onSaveTheme()
            }
            R.id.btnAction -> {
                onApplyTheme()
            }
            R.id.btnBack -> {
                onBack(false)
                DiyThemeTracker.reportUndoUnlock(unlockedSet)
            }
        }
    }

    private fun setViewClickListeners(){
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnBack.setOnClickListener(viewClickListener)
        binding.btnSaveNow.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)

    }

    private fun sendCloseBroadcast(){
        val intent = Intent("action_finish_diy_event")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * The button style is reapplied on each resume. The home ad is shown in adContainer, and all
     * three ad slots are loaded every time.
     */
    override fun onResume() {
        super.onResume()
        setCustomThemeButtonStyle()
        val context = this
        val homeSlotId = AdSlotHome
        homeSlotId.show(binding.adContainer, context)
        homeSlotId.loadAd(context)
        AdSlotResult.loadAd(context)
        AdSlotPreload.loadAd(context)
    }

    companion object {
        private const val TAG = "DiyPartSaveActivity"
        private const val KEY_SAVE_PART_DATA = "key_save_part"

        /**
         * The theme goes into KeyValueStore as a side effect rather than into intent extras. A
         * second call overwrites the first, so the screen opens with the most recently passed
         * theme.
         */
        fun createIntent(
            context: Context,
            diyCompleteTheme: DiyCompleteTheme
        ): Intent {
            val intent = Intent(context, DiyPartSaveActivity::class.java)
            KeyValueStore.put(KEY_SAVE_PART_DATA, diyCompleteTheme)
            return intent
        }
    }
}
