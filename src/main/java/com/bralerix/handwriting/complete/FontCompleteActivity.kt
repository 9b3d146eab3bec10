/*
 * Shows the completed handwritten font: the font key from the intent goes to the view model, whose
 * content fills a name field and three 8-column character grids. The name is saved through the
 * view model in two cases: when the soft keyboard closes with non-empty text, and once after
 * content loads if the content asks for it. The edit icon either shows the keyboard after a 200 ms
 * delay, or first opens keyboard setup when the IME is not enabled. The back, continue and try-now
 * exits all go through finishActivity, which marks the ad API closed before finishing.
 */
package com.bralerix.handwriting.complete

import android.app.Activity
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.extension.applicationViewModelFactory
import app.extension.getSource
import app.extension.launchSafely
import app.security.KeyboardStateWatcher
import app.security.StatusBarHelper
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.ui.dialog.setup.createArguments
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityFontCompleteBinding
import app.track.ins.DiyFontTracker
import app.track.ins.FontPageNames
import app.track.ins.getSpecFromIntent
import utils.KeyboardUtils
import util.ScreenUtils
import ads.KaomojiApi
import ime.InputMethodChecker

class FontCompleteActivity : BindingActivity<ActivityFontCompleteBinding>() {
    private val viewModel: FontCompleteViewModel by viewModels { applicationViewModelFactory() }
    /**
     * Null until initObservers creates it, and released in onDestroy.
     */
    private var keyboardStateWatcher: KeyboardStateWatcher? = null
    /**
     * Only a RESULT_OK return schedules the keyboard, and only once the IME check reports
     * enabled; any other result code leaves the screen unchanged.
     */
    private val openSetupKeyboardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            if (InputMethodChecker.isImeEnabled(applicationContext)) {
                showKeyboard()
            }
        }
    }

    private var source = ""
    /**
     * Stays empty when the intent or the "key_font_id" extra is missing, and is passed to attach
     * as is.
     */
    private var fontKey = ""

    /**
     * Uses the nullable realBinding, so nothing happens if the binding is gone when the delayed
     * post runs. Focus must be allowed in touch mode first, or requestFocus fails while the user
     * is touching the screen.
     */
    private val showIMERunnable = Runnable {
        realBinding?.apply {
            editName.isFocusableInTouchMode = true
            editName.requestFocus()
            editName.performClick()
            KeyboardUtils.showSoftInput(this@FontCompleteActivity, editName)
        }
    }

    /**
     * Keyboard height is ignored; closing the keyboard is the signal to save the edited name.
     */
    private val softKeyboardStateListener = object : KeyboardStateWatcher.KeyboardStateListener {
        override fun onKeyboardHeightChanged(keyboardHeightInPx: Int) {
            //no-op
        }

        override fun onSoftKeyboardClosed() {
            checkSaveFontName()
        }
    }

    override val hasDefaultStatusBar: Boolean
        get() = false

    companion object {
        private const val SPAN_COUNT = 8
        private const val SHOW_KEYBOARD_DELAYED = 200L
    }

    /**
     * With a null intent, attach still runs, using the empty fontKey.
     */
    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        intent?.let {
            source = it.getSource()
            val fontId = it.getStringExtra("key_font_id")
            fontKey = fontId.orEmpty()
        }
        viewModel.attach(fontKey)
    }

    /**
     * Null or empty text is skipped, so clearing the field never saves a blank name. Text is not
     * trimmed, so a single space is non-empty and is saved.
     */
    private fun checkSaveFontName() {
        val name = binding.editName.text?.toString().orEmpty()
        if (name.isEmpty()) {
            return
        }
        viewModel.updateFontName(name)
    }

    private fun finishActivity() {
        KaomojiApi.markClosed(this)
        finish()
    }

    private fun onContinue() {
        finishActivity()
    }

    /**
     * Opens MainActivity with child-tab arguments 3 and 1, then finishes this screen so it is not
     * left behind MainActivity.
     */
    private fun onTryNow() {
        MainActivity.createIntentWithChildTab(this, 3, 1).also {
            startActivity(it)
        }
        finishActivity()
    }

    // [A] perform click to open keyboard
    private fun openKeyboard() {
        // The setup screen's result comes back to openSetupKeyboardLauncher. That launcher calls
        // showKeyboard only if the IME became enabled.
        if (!InputMethodChecker.isImeEnabled(applicationContext)) {
            val arguments = createArguments(FontPageNames.fontsPageName("ownfont"), "", "")
            SetupKeyboardActivity.createIntent(this, arguments).apply {
                openSetupKeyboardLauncher.launchSafely(this)
            }
        } else {
            showKeyboard()
        }
    }

    // [B] display keyboard
    private fun showKeyboard() {
        // Each call posts the runnable again, so two quick taps schedule two focus-and-show runs.
        binding.editName.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
    }

    /**
     * Empty content returns early, so the name field, grids, cards and try group keep their
     * previous state. Otherwise each grid gets a new adapter with 8 columns. For example, 20
     * characters fill three rows of 8, 8 and 4.
     */
    private fun setContentResult(result: FontCompleteContent) {
        if (result.isEmpty()) {
            return
        }
        binding.editName.setText(result.fontName(), TextView.BufferType.EDITABLE)

        val adapter1 = FontCompleteListAdapter(this, result.list1())
        binding.recyclerFont1.apply {
            layoutManager = GridLayoutManager(this@FontCompleteActivity, SPAN_COUNT, GridLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = adapter1
        }

        val adapter2 = FontCompleteListAdapter(this, result.list2())
        binding.recyclerFont2.apply {
            layoutManager = GridLayoutManager(this@FontCompleteActivity, SPAN_COUNT, GridLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = adapter2
        }

        val adapter3 = FontCompleteListAdapter(this, result.list3())
        binding.recyclerFont3.apply {
            layoutManager = GridLayoutManager(this@FontCompleteActivity, SPAN_COUNT, GridLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = adapter3
        }

        ViewVisibilityUtils.show(binding.cardEditName)
        ViewVisibilityUtils.show(binding.cardCharacter)
        ViewVisibilityUtils.show(binding.tryGroup)
        // 这里所有操作完之后 再保存
        if (result.shouldSaveName()) {
            viewModel.updateFontName(result.fontName())
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.apply {
            ivBack.setOnClickListener { finishActivity() }
            ivEdit.setOnClickListener { openKeyboard() }
            // finish() does not end this listener, so the tracking call still runs after
            // navigation. The spec falls back to a default TrackSpec when the intent or its spec
            // is missing.
            tvTryNow.setOnClickListener {
                onTryNow()
                val spec = intent?.getSpecFromIntent() ?: TrackSpec()
                DiyFontTracker.trackConfirmResultClick(spec)
            }
            tvContinue.setOnClickListener {
                onContinue()
                val spec = intent?.getSpecFromIntent() ?: TrackSpec()
                DiyFontTracker.trackRewriteClick(spec)
            }
        }
        viewModel.loadingBar.observe(this) {
            // A false value hides the bar with GONE, not INVISIBLE.
            binding.loadingBar.isVisible = it
        }
        viewModel.contentResult.observe(this) {
            setContentResult(it)
        }
        // Keyboard open and close state is measured against the screen height from ScreenUtils.
        keyboardStateWatcher = KeyboardStateWatcher(
            binding.rootView,
            ScreenUtils.getScreenHeight(this)
        ).apply {
            addSoftKeyboardStateListener(softKeyboardStateListener)
        }
        // Routing back presses through finishActivity makes sure markClosed runs before the screen
        // closes.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the watcher stops reporting to this screen.
        keyboardStateWatcher?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from the keyboard setup screen.
        KaomojiApi.loadAd(this)
    }

    override fun getViewBinding(): ActivityFontCompleteBinding {
        return ActivityFontCompleteBinding.inflate(layoutInflater, null, false)
    }
}
