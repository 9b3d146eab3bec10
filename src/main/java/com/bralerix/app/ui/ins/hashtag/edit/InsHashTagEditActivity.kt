/*
 * Lets the user build a list of custom hashtags, either picked from grouped tabs in a pager or
 * typed into an input field, and then apply them to the keyboard. initViews wires the views and
 * click handlers. initObservers binds the view model's LiveData to those views and then requests
 * the hashtag groups. The view model holds the group list and the added-tag list; the activity
 * only renders them and forwards user actions. Saving goes through the view model, and a true
 * saveCustomEvent triggers applyToKeyboard.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.viewpager2.widget.MarginPageTransformer
import base.BindingActivity
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.ui.dialog.setup.createArguments
import com.synovik.inputmethod.databinding.ActivityInsHashtagEditBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.InsTracker
import app.track.ins.putSpecInIntent
import event.EventMessage
import utils.KeyboardUtils
import org.greenrobot.eventbus.EventBus
import ads.AdPlacements
import app.hostentry.SpecialKeyboardEntry
import app.extension.launchSafely
import app.extension.startActivitySafely
import ime.InputMethodChecker

/**
 * Implements the list adapter's delete callback so that removals go through the view model rather
 * than editing the adapter directly.
 */
class InsHashTagEditActivity: BindingActivity<ActivityInsHashtagEditBinding>(), InsHashTagEditListAdapter.ItemDeleteListener {
    companion object {
        /**
         * The tracking spec stored here travels with this activity's intent, and every tracking
         * call in the activity passes that intent to buildReportParam.
         */
        fun createIntent(context: Context, trackSpec: TrackSpec): Intent {
            val intent = Intent(context, InsHashTagEditActivity::class.java)
            intent.putSpecInIntent(trackSpec)
            return intent
        }
    }

    /**
     * Nullable because it needs the activity instance and is created in initViews, so the group
     * observer and the tab titles use safe calls.
     */
    private var selectPagerAdapter: InsHashTagEditPagerAdapter? = null
    private val editListAdapter = InsHashTagEditListAdapter(this)
    private val viewModel : InsHashTagEditViewModel by viewModels()

    /**
     * The result callback is empty, so returning from setup does not focus the input by itself and
     * the user must tap again.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    override fun initObservers() {
        // Subscribers get no embedded ad, and the ad container is collapsed.
        if (!Subscribe2.isSubscribed()) {
            AdPlacements.showEmbeddedAd(binding.adContainer, this)
        } else {
            binding.adContainer.visibility = View.GONE
        }

        viewModel.isLoading.observe(this, EventObserver {
            binding.statusView.setLoadingVisible(it)
        })

        viewModel.isError.observe(this, EventObserver {
            binding.statusView.setErrorVisible(it)
        })

        viewModel.hashTagGroupList.observe(this) {
            selectPagerAdapter?.setGroups(it)
        }

        // The custom-add prompt shows only while nothing has been added, and Apply is enabled only
        // when at least one tag exists, so removing the last tag disables Apply again.
        viewModel.addedHashTagList.observe(this) {
            binding.layoutCustomAdd.isVisible = it.isEmpty()
            binding.tvApply.isEnabled = it.isNotEmpty()
            editListAdapter.setEditItems(it)
        }

        // Scrolls to the last item so a newly appended tag is visible. The scroll is skipped if
        // another layout manager has been set.
        viewModel.addItemEvent.observe(this, EventObserver {
            val layoutManager = binding.rvEditList.layoutManager
            if (layoutManager is FlexboxLayoutManager) {
                layoutManager.scrollToPosition(layoutManager.getItemCount() - 1)
            }
        })

        // Only a true payload applies the saved tags to the keyboard; a false payload leaves the
        // screen as it is.
        viewModel.saveCustomEvent.observe(this, EventObserver { needApply ->
            if (needApply) {
                applyToKeyboard()
            }
        })

        // After an error, the retry listener set in initViews repeats this call.
        viewModel.loadHashTagGroups()
    }

    override fun initViews() {
        selectPagerAdapter = InsHashTagEditPagerAdapter(this)
        binding.pagerHashTagList.adapter = selectPagerAdapter
        // The gap between pages is dp_10 converted to whole pixels, or 0 if resources are
        // unavailable.
        binding.pagerHashTagList.setPageTransformer(MarginPageTransformer(resources?.getDimension(R.dimen.dp_10)?.toInt() ?: 0))
        TabLayoutMediator(binding.tabHashTag, binding.pagerHashTagList) { tab, position ->
            tab.setCustomView(R.layout.tab_ins_hashtag_edit)
            // Titles come from the pager adapter by position and fall back to empty text before
            // the adapter exists.
            val title = selectPagerAdapter?.getTitle(position) ?: ""
            tab.text = title
        }.attach()

        binding.rvEditList.layoutManager = FlexboxLayoutManager(this)
        binding.rvEditList.adapter = editListAdapter

        binding.layoutCustomAdd.setOnClickListener {
            startHashTagInput()
        }

        binding.ivBack.setOnClickListener {
            showSaveRemindDialog()
        }

        // Tracks the click before saving. The keyboard is applied later, only when saveCustomEvent
        // reports true.
        binding.tvApply.setOnClickListener {
            if (it.isEnabled) {
                InsTracker.trackDiyTagsApplyClick(viewModel.buildReportParam(intent))
                viewModel.saveCustomHashTags()
            }
        }

        binding.ivInputDone.setOnClickListener {
            addCustomHashTag()
        }

        binding.etInput.setOnClickListener {
            startHashTagInput()
        }

        binding.etInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateEditInputStatus()
            }
        })

        // Send, done, next and go all add the typed tag with closeKeyboard false, so the keyboard
        // stays open for more input, and the action is consumed. Any other action returns false
        // for default handling.
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO) {
                addCustomHashTag(false)
                true
            } else {
                false
            }
        }

        // Sets the counter and done-icon state for the initial text before any change has fired
        // the watcher.
        updateEditInputStatus()
        // System back shows the same save reminder as the back icon instead of finishing at once.
        onBackPressedDispatcher.addCallback(this) {
            showSaveRemindDialog()
        }

        binding.statusView.setRetryListener {
            viewModel.loadHashTagGroups()
        }

        InsTracker.trackDiyTagsShow(viewModel.buildReportParam(intent))
    }

    /**
     * The done icon is selected only when there is text, and the counter shows the character
     * count, so "abc" gives 3.
     */
    private fun updateEditInputStatus() {
        val text = binding.etInput.text?.toString() ?: ""
        binding.ivInputDone.isSelected = text.isNotEmpty()
        binding.tvInputCount.text = getString(R.string.ins_hashtag_edit_count, text.length)
    }

    private fun startHashTagInput() {
        if (InputMethodChecker.isSetupRequired(this)) {
            launchSetupKeyboard()
        } else {
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        // Posted so that focus and the soft input request run after the current UI work. The
        // realBinding check skips the step if the binding is no longer available.
        binding.etInput.post {
            realBinding?.let {
                it.etInput.isFocusableInTouchMode = true
                it.etInput.requestFocus()
                KeyboardUtils.showSoftInput(this, it.etInput)
            }
        }
    }

    private fun launchSetupKeyboard() {
        // Setup is launched with fixed "hashtag" identifiers and "0" for the tracking title and
        // key.
        val arguments = createArguments("hashtag", "", "")
        val trackSpec = TrackSpec()
        trackSpec.pageName = "hashtag"
        trackSpec.type = "hashtag"
        trackSpec.title = "0"
        trackSpec.key = "0"
        val intent = SetupKeyboardActivity.createIntent(
            this,
            arguments,
            trackSpec
        )
        openSetupKeyboardLauncher.launchSafely(intent)
    }

    /**
     * Empty input is ignored. Otherwise a leading # is prepended, so "travel" is added as
     * "#travel", and the field is cleared, which also resets the counter through the text watcher.
     */
    private fun addCustomHashTag(closeKeyboard: Boolean = true) {
        val text = binding.etInput.text?.toString() ?: ""
        if (text.isNotEmpty()) {
            viewModel.addCustomHashTag("#$text")
            binding.etInput.setText("")
            if (closeKeyboard) {
                // If setup is not required, the running LatinIME instance is asked to hide.
                // Otherwise KeyboardUtils.showKeyboard is called instead.
                binding.etInput.post {
                    if (!InputMethodChecker.isSetupRequired(this)) {
                        LatinIME.getInstance()?.requestHideSelf(0)
                    } else {
                        KeyboardUtils.showKeyboard(this)
                    }
                }
            }
        }
    }

    private fun applyToKeyboard() {
        InsTracker.trackDiyTagsApply(viewModel.buildReportParam(intent))
        // Posts a change event, selects the "custom" group for the special keyboard entry, then
        // opens the tryout keyboard screen.
        EventBus.getDefault().post(EventMessage(EventMessage.Type.HASHTAG_CUSTOM_CHANGED))
        SpecialKeyboardEntry.setHashTagGroup("custom")
        startActivitySafely(TryoutKeyboardActivity.newIntent(this, 24, "", TrackSpec()))
    }

    private fun showSaveRemindDialog() {
        // "No" finishes the screen without saving, while the positive button only dismisses the
        // dialog so editing continues.
        val dialog = GeneralDialogFragment
            .setContent(getString(R.string.ins_hashtag_edit_redeem_title))
            .setNegativeText(getString(R.string.no))
            .setNegativeClick {
                finishActivity()
                true
            }
            .setPositiveText(getString(R.string.ins_hashtag_edit_redeem_continue))
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick {
                true
            }
            .create()
        dialog.showAllowingStateLoss(supportFragmentManager, "SaveRemind")
    }

    /**
     * Deletion is forwarded unchanged; the displayed list updates only through the
     * addedHashTagList observer.
     */
    override fun onItemDeleteClick(item: InsHashTagCustomItem) {
        viewModel.removeEditItem(item)
    }

    override fun getViewBinding(): ActivityInsHashtagEditBinding {
        return ActivityInsHashtagEditBinding.inflate(layoutInflater)
    }

    private fun finishActivity() {
        finish()
    }
}
