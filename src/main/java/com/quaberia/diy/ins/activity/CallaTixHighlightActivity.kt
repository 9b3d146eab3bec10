/*
 * Hosts a screen for choosing an Instagram-style highlight: a paged vertical list of highlight
 * items, a horizontal strip of that item's configs, a header with the avatar and bio already
 * picked in CallaTixRepository, and a preview shown only while a button is held. A click in the
 * list goes to CallaTixHighlightViewModel, and its selectItem LiveData comes back into
 * onSelectHighlight. That method updates the adapter, the repository, the strip, the preview view
 * model and the combined unlock status. Download events from two view models set clickType and
 * then ask for permission, and the grant callback uses clickType to pick which save to run. The
 * operator panel slides open and shut, and currentAnimator lets only one slide run at a time.
 */
package com.quaberia.diy.ins.activity

import valtara.placement.HomepageBoNab
import valtara.placement.HomepageHlBoNab
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyHighlightAdapter
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.fragment.CallaTixPreviewFragment
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.quaberia.diy.ins.unlock.UnlockCallaTixAllFragment
import com.quaberia.diy.ins.unlock.UnlockCallaTixHighlightSingleFragment
import com.quaberia.diy.ins.viewmodel.CallaTixAllViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixAvatarViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixBiosViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixHighlightViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixPreviewViewModel
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.PermissionRequester
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityCallaTixHighlightBinding
import com.tallatro.util.EventObserver
import widget.util.DeviceStatus
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.extension.getPageName
import app.security.StatusBarHelper
import app.util.bindClick

class CallaTixHighlightActivity : BindingActivity<ActivityCallaTixHighlightBinding>() {

    private val viewModel by viewModels<CallaTixHighlightViewModel>()
    private val avatarViewModel by viewModels<CallaTixAvatarViewModel>()
    private val bioViewModel by viewModels<CallaTixBiosViewModel>()
    private val preViewModel by viewModels<CallaTixPreviewViewModel>()
    private val shareViewModel by viewModels<CallaTixAllViewModel>()

    var highlightAdapter: DiyHighlightAdapter? = null
    private var selectListAdapter: DiyHighlightSelectAdapter? = null
    private var permissionBridge: PermissionRequester? = null
    /**
     * Non-null while a fold or unfold slide is running; both onFoldOperator and onUnFoldOperator
     * refuse to start while it is set, and each listener clears it when its animation ends.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * Created along with the activity, but only attached by initPreviewFragment when the preview
     * container is still empty.
     */
    private val previewFragment = CallaTixPreviewFragment()
    /**
     * Read from the intent; a value of 1 makes initObservers attach the stored highlight as it is
     * and makes onResume load HomepageBoNab, and the value is also passed to the unlock sheet and
     * the preview fragment.
     */
    private var enterType = 0
    private var enterFirstPageType = 0

    // 0 saves the avatar once permission is granted, any other value saves highlights
    private var clickType: Int = 2

    /**
     * initIntentData must run first, because initPreviewFragment puts enterType and
     * enterFirstPageType into its bundle when it is called.
     */
    override fun initViews() {
        super.initViews()
        initIntentData()
        initListView()
        initOperator()
        initHeaderView()
        initListener()
        initPreviewFragment()
    }

    private fun initIntentData() {
        // A missing extra or a null intent both leave the value at 0.
        enterType = intent?.getIntExtra("enter_type", 0) ?: 0
        enterFirstPageType = intent?.getIntExtra("first_ins_page_type", 0) ?: 0
    }

    private fun initHeaderView() {
        // The header is only filled in when the repository holds a selection; otherwise the logo
        // and text stay as the layout defines them.
        CallaTixRepository.getSelectedAvatarData()?.let {
            Glide.with(binding.ivFakeLogo)
                .load(it.url)
                .placeholder(R.drawable.placeholder_avatar)
                .into(binding.ivFakeLogo)
        }

        CallaTixRepository.getSelectedBioData()?.let {
            binding.tvDesc.text = it.content.content.orEmpty()
        }

        selectListAdapter = DiyHighlightSelectAdapter(this)
        binding.rvSelectHighLight.apply {
            layoutManager = LinearLayoutManager(this@CallaTixHighlightActivity, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            val outs = DeviceStatus.dpToPx(8)
            // With outs = 8dp the three rects are (16dp, 0, 8dp, 0), (8dp, 0, 16dp, 0) and (8dp,
            // 0, 8dp, 0), passed in that order to MarginRectItemDecoration.
            addItemDecoration(MarginRectItemDecoration(Rect(outs * 2, 0, outs, 0), Rect(outs, 0, outs * 2, 0), Rect(outs, 0, outs, 0)))
            adapter = selectListAdapter
        }
    }

    private fun initListView() {
        highlightAdapter = DiyHighlightAdapter(this).apply {
            // The click is only forwarded; the visible selection changes later, when selectItem
            // emits and onSelectHighlight runs.
            onItemClick = { option ->
                viewModel.updateSelectItem(option)
            }
        }

        binding.rvHighlight.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            val rowSpacing = DeviceStatus.dpToPx(5)
            val colSpacing = DeviceStatus.dpToPx(16)
            addItemDecoration(MarginRectItemDecoration(Rect(colSpacing, rowSpacing * 2, colSpacing, rowSpacing), Rect(colSpacing, rowSpacing, colSpacing, rowSpacing * 2), Rect(colSpacing, rowSpacing, colSpacing, rowSpacing)))
            adapter = highlightAdapter
        }
        // Must come after the layoutManager assignment above, since setupScrollListener returns
        // early when the layout manager is not a LinearLayoutManager.
        setupScrollListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        permissionBridge = PermissionRequester(this).apply {
            // clickType is read when permission is granted, so the most recent download event
            // decides: 0 saves the avatar, any other value saves highlights, with isSingleSave
            // choosing between one item and all of them.
            setOnGranted {
                if (clickType == 0) {
                    avatarViewModel.saveItem()
                } else if (viewModel.isSingleSave) {
                    viewModel.saveHighlightItem()
                } else {
                    viewModel.saveHighlightItems()
                }
            }
        }

        // A denial does nothing, and no save runs.
        permissionBridge?.setOnDenied {
        }

        binding.ivBack.setOnClickListener { finishActivity() }

        // The back icon and system back both go through finishActivity, so the repository's
        // loading state is shown before the screen closes.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }
        // The listener returns true for every event, so it consumes the whole gesture and the
        // preview is visible only while the finger is down. CANCEL hides it as well, so it does
        // not stay open when the gesture is taken away.
        binding.includeOperate.ivPreview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onPreviewShow()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onPreviewHide()
            }
            true
        }

        // Any change reported by the repository closes this screen with a plain finish(), without
        // showLoading.
        CallaTixRepository.addObserver(this, object : CallaTixRepository.RepositoryObserver {
            override fun onRepositoryChanged() {
                finish()
            }
        })
    }

    private fun finishActivity() {
        CallaTixRepository.showLoading()
        finish()
    }

    private fun initOperator() {
        with(binding.includeOperate) {
            // The panel starts folded, with only ivFold visible.
            llUnfoldOperator.hide()
            ivFold.show()
            // A tap anywhere on the panel asks it to unfold; onUnFoldOperator ignores the tap when
            // the panel is already open or a slide is running.
            root.bindClick {
                onUnFoldOperator()
            }
            tvSave.show()
            flAction.setOnClickListener {
                viewModel.reportSaveClick()
                // flAction and tvSaveAction report the same click and open the same unlock-all
                // sheet with enterType.
                val fragment = UnlockCallaTixAllFragment.withTrackSpec(TrackSpec())
                    .withEnterType(enterType)
                    .build()
                with(UnlockCallaTixAllFragment) { fragment.showIn(supportFragmentManager) }
            }
            ivUnlock.bindClick {
                viewModel.reportRsDownloadClick()
                // The unlock icon opens the single-highlight unlock sheet instead of the
                // unlock-all one.
                val fragment = UnlockCallaTixHighlightSingleFragment.newInstance()
                with(UnlockCallaTixHighlightSingleFragment) { fragment.show(supportFragmentManager) }
            }
        }
        binding.tvSaveAction.bindClick {
            viewModel.reportSaveClick()
            val fragment = UnlockCallaTixAllFragment.withTrackSpec(TrackSpec())
                .withEnterType(enterType)
                .build()
            with(UnlockCallaTixAllFragment) { fragment.showIn(supportFragmentManager) }
        }
    }

    private fun initPreviewFragment() {
        // If the container already holds a fragment, for example one restored after recreation, no
        // second preview is added.
        if (supportFragmentManager.findFragmentById(R.id.flPreviewContent) != null) return
        val bundle = Bundle().apply {
            putInt("key", 2)
            putInt("enter_type", enterType)
            putInt("first_ins_page_type", enterFirstPageType)
        }
        previewFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.flPreviewContent, previewFragment)
            .commit()
    }

    /**
     * Slides the open panel left until about 50dp stay on screen. For example, a 240dp
     * llUnfoldOperator gives targetX = 50 - 240 = -190dp. When the slide ends, the translation
     * goes back to 0 and the folded icon replaces the panel.
     */
    fun onFoldOperator() {
        realBinding?.includeOperate?.let { viewBinding ->
            if (viewBinding.llUnfoldOperator.isVisible && currentAnimator == null) {
                val targetX = DeviceStatus.dpToPx(50) - viewBinding.llUnfoldOperator.width
                currentAnimator = viewBinding.root.animate()
                    .translationX(targetX.toFloat())
                    .setDuration(CallaTixRepository.shortDelayMillis)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The binding is read again at animation end because the views may be
                            // gone by then.
                            realBinding?.includeOperate?.let { updatedViewBinding ->
                                updatedViewBinding.root.translationX = 0f
                                updatedViewBinding.llUnfoldOperator.hide()
                                updatedViewBinding.ivFold.show()
                            }
                            currentAnimator = null
                        }
                    })
            }
        }
    }

    private fun onSelectHighlight(item: HighlightItem) {
        highlightAdapter?.setSelect(item)
        CallaTixRepository.setSelectedHighlightData(item)
        val itemConfigs = item.highlightContent?.hlConfigs
        // Null or empty configs leave the strip, the preview data and the list visibility as they
        // were.
        if (!itemConfigs.isNullOrEmpty()) {
            binding.rvHighlight.show()
            selectListAdapter?.setList(itemConfigs)
            preViewModel.refreshHighlightData(itemConfigs)
        }
        // The strip is scrolled back to its first config for every selection, even when its
        // contents did not change.
        binding.rvSelectHighLight.scrollToPosition(0)
        val avatarUnlock = avatarViewModel.isUnlock()
        val bioUnlock = bioViewModel.isUnlock()
        val viewModelUnlock = viewModel.isUnlock()
        // The share view model gets true only when the avatar, the bio and the highlight are all
        // unlocked.
        shareViewModel.updateStatus(avatarUnlock && bioUnlock && viewModelUnlock)
    }

    private fun onUnFoldOperator() {
        realBinding?.includeOperate?.let { viewBinding ->
            if (viewBinding.ivFold.isVisible && currentAnimator == null) {
                viewBinding.llUnfoldOperator.show()
                viewBinding.ivFold.hide()
                // Places the panel at 50dp - 240dp = -190dp and then animates it back to 0 over
                // longDelayMillis, which gives the reverse of the fold slide.
                val startX = DeviceStatus.dpToPx(50) - DeviceStatus.dpToPx(240)
                viewBinding.root.translationX = startX.toFloat()
                currentAnimator = viewBinding.root.animate()
                    .translationX(0f)
                    .setDuration(CallaTixRepository.longDelayMillis)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            currentAnimator = null
                        }
                    })
            }
        }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.rvHighlight.layoutManager as? LinearLayoutManager ?: return
        binding.rvHighlight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, deltaX: Int, deltaY: Int) {
                // Load the next page once the end of the list comes into view
                if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount) {
                    // Posting moves the adapter change out of the scroll callback, since
                    // RecyclerView does not allow adapter updates while it is scrolling or laying
                    // out.
                    realBinding?.rvHighlight?.post {
                        highlightAdapter?.showItemLoading()
                        viewModel.fetchMore()
                    }
                }
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // Any drag or fling folds the panel, and onFoldOperator ignores this when the
                // panel is already folded or animating.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    onFoldOperator()
                }
            }
        })
    }

    override fun initObservers() {
        super.initObservers()
        binding.pageStatus.setRetryListener {
            viewModel.retry()
        }
        viewModel.initialLoading.observe(this) {
            binding.pageStatus.setLoadingVisible(it)
        }
        viewModel.error.observe(this) {
            binding.pageStatus.setErrorVisible(it)
        }

        // A full list replaces the adapter contents and swaps the status view for the content;
        // moreItems only appends a page.
        viewModel.items.observe(this) {
            binding.pageStatus.hide()
            binding.ContentGroup.show()
            highlightAdapter?.submitList(it.orEmpty())
        }
        viewModel.moreItems.observe(this) {
            highlightAdapter?.appendItems(it.orEmpty())
        }
        viewModel.selectItem.observe(this) {
            // A null selection is ignored.
            onSelectHighlight(it ?: return@observe)
        }
        viewModel.downloadClick.observe(this, EventObserver {
            // Highlight downloads set clickType to 2 and avatar downloads set it to 0, so the
            // grant callback in initListener knows which save to run.
            clickType = 2
            checkPermission()
        })
        avatarViewModel.downloadClick.observe(this, EventObserver {
            clickType = 0
            checkPermission()
        })

        val type = intent.getPageName("")
        // With enterType 1 the stored highlight is attached as it is; otherwise the repository
        // resolves which highlight to use.
        viewModel.attach(type, if (enterType == 1) CallaTixRepository.getSelectedHighlightData() else CallaTixRepository.resolveSelectedHighlight())
        avatarViewModel.attach(type, CallaTixRepository.getSelectedAvatarData(), "highlight")
        bioViewModel.attach(type, CallaTixRepository.getSelectedBioData(), "highlight")
        shareViewModel.attach(type)
        viewModel.reportPageShow()
    }

    fun onPreviewHide() {
        // Touch events may still arrive while finishing, so the preview is left alone then.
        if (isFinishing) return
        if (binding.flPreviewContent.isVisible) {
            binding.flPreviewContent.hide()
        }
    }

    fun onPreviewShow() {
        if (isFinishing) return
        if (!binding.flPreviewContent.isVisible) {
            binding.flPreviewContent.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner is shown again on every resume, not just once.
        HomepageHlBoNab.show(binding.adContainer, this, true)
        if (enterType == 1) {
            HomepageBoNab.loadAd(this)
        }
    }

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    override fun getViewBinding(): ActivityCallaTixHighlightBinding = ActivityCallaTixHighlightBinding.inflate(layoutInflater, null, false)

    private fun checkPermission() {
        permissionBridge?.requestPermissions()
    }
}
