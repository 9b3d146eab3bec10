/*
 * Shows a three-column grid of avatar items supplied by CallaTixAvatarViewModel, lets the user
 * pick one, and passes the pick on to the next DIY step. A selection flows from the view model's
 * selectItem into onSelectAvatar, which updates the adapter, the fake logo, CallaTixRepository and
 * the preview view model together. A foldable operator panel slides away when the list scrolls and
 * slides back when tapped, and currentAnimator is the state that stops the two animations from
 * overlapping. initViews reads the intent extras first, because the panel routing, the preview
 * fragment arguments and the bio display all depend on those two entry values.
 */
package com.quaberia.diy.ins.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewPropertyAnimator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyAvatarAdapter
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.quaberia.diy.ins.fragment.CallaTixPreviewFragment
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.quaberia.diy.ins.unlock.UnlockCallaTixSingleFragment
import com.quaberia.diy.ins.viewmodel.CallaTixAvatarViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixPreviewViewModel
import com.bralerix.app.ui.ins.unlock.PermissionRequester
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityCallaTixAvatarBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.util.DeviceStatus
import app.util.bindClick
import app.security.StatusBarHelper
import app.extension.getPageName
import app.extension.putPageName

class CallaTixAvatarActivity : BindingActivity<ActivityCallaTixAvatarBinding>() {

    /**
     * Created in initListView; every caller uses ?. so calls that run before then do nothing.
     */
    private var avatarAdapter: DiyAvatarAdapter? = null
    private val viewModel by viewModels<CallaTixAvatarViewModel>()
    private val preViewModel by viewModels<CallaTixPreviewViewModel>()

    /**
     * Only added when the preview container is empty, so after a recreation the restored fragment
     * is used and this instance is never attached.
     */
    private val previewFragment = CallaTixPreviewFragment()
    /**
     * Non-null only while a fold or unfold animation runs; both methods do nothing while it is
     * set.
     */
    private var currentAnimator: ViewPropertyAnimator? = null

    private var permissionBridge: PermissionRequester? = null

    /**
     * Both entry values default to 0; only the value 1 changes the routing in initOperator and the
     * bio display in initBiosData.
     */
    private var enterType: Int = 0
    private var enterFirstPageType: Int = 0

    /**
     * Clears the shared repository before leaving; the other exits (flAction's finish and the
     * repository observer) finish without clearing it.
     */
    private fun finishActivity() {
        CallaTixRepository.clear()
        finish()
    }

    /**
     * Forwards the page name, using an empty string when it is missing, and both entry values so
     * the next screen can route the same way.
     */
    private fun goToCallaTixBios() {
        val pageName = intent?.getPageName() ?: ""
        val intent = Intent(this@CallaTixAvatarActivity, CallaTixBiosActivity::class.java)
        intent.putPageName(pageName)
        intent.putExtra("enter_type", enterType)
        intent.putExtra("first_ins_page_type", enterFirstPageType)
        startActivity(intent)
    }

    private fun goToCallaTixHighlight() {
        val pageName = intent?.getPageName() ?: ""
        val intent = Intent(this@CallaTixAvatarActivity, CallaTixHighlightActivity::class.java)
        intent.putPageName(pageName)
        intent.putExtra("enter_type", enterType)
        intent.putExtra("first_ins_page_type", enterFirstPageType)
        startActivity(intent)
    }

    /**
     * The bio text shows only when both entry values are 1 and the repository holds a selected
     * bio; with empty content the scroll view stays visible but tvDesc is hidden.
     */
    private fun initBiosData() {
        if (enterFirstPageType == 1 && enterType == 1) {
            val selectedBioData = CallaTixRepository.getSelectedBioData()
            if (selectedBioData != null) {
                binding.scrollViewDesc.show()
                val content = selectedBioData.content.content ?: ""
                binding.tvDesc.text = content
                binding.tvDesc.isVisible = content.isNotEmpty()
                preViewModel.refreshBiosData(selectedBioData)
            } else {
                binding.scrollViewDesc.hide()
            }
        } else {
            binding.scrollViewDesc.hide()
        }
    }

    private fun initIntentData() {
        enterType = intent?.getIntExtra("enter_type", 0) ?: 0
        enterFirstPageType = intent?.getIntExtra("first_ins_page_type", 0) ?: 0
    }

    private fun initListView() {
        avatarAdapter = DiyAvatarAdapter(this).apply {
            // A click on the item whose key is already selected is ignored, so onSelectAvatar does
            // not reload the logo or report again.
            onItemClick = { item ->
                if (item.key != viewModel.selectItem.value?.key) {
                    viewModel.updateSelectItem(item)
                }
            }
        }
        val rvList = binding.rvAvatar
        rvList.layoutManager = GridLayoutManager(rvList.context, 3)
        rvList.setHasFixedSize(true)
        // Both values are 4 dp, so the default, first and last rects currently produce the same
        // margin on every side.
        val vertical = DeviceStatus.dpToPxRounded(4)
        val horizontal = DeviceStatus.dpToPxRounded(4)
        rvList.addItemDecoration(
            MarginRectItemDecoration(
                defaultRect = Rect(horizontal, vertical, vertical, vertical),
                lastRect = Rect(vertical, vertical, horizontal, vertical),
                firstRect = Rect(vertical, vertical, vertical, vertical),
            ),
        )
        rvList.adapter = avatarAdapter
        // Must run after the GridLayoutManager is set, because setupScrollListener returns early
        // without one.
        setupScrollListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // A granted permission saves the selected item, and a denial is silently ignored.
        permissionBridge = PermissionRequester(this).apply {
            setOnGranted {
                viewModel.saveItem()
            }
        }

        permissionBridge?.setOnDenied {}

        binding.ivBack.setOnClickListener { finishActivity() }

        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }

        // Press-and-hold preview: the preview shows on down and hides on up or cancel; returning
        // true consumes the gesture so the up event still reaches this listener.
        binding.includeOperate.ivPreview.setOnTouchListener { _, event ->
            when (event.action) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    onPreviewShow()
                }
                android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                    onPreviewHide()
                }
            }
            true
        }

        // Any repository change closes this screen through finish(), so the repository is not
        // cleared here.
        CallaTixRepository.addObserver(this, object : CallaTixRepository.RepositoryObserver {
            override fun onRepositoryChanged() {
                finish()
            }
        })
    }

    /**
     * The panel starts unfolded, with the fold icon hidden.
     */
    private fun initOperator() {
        binding.includeOperate.llUnfoldOperator.show()
        binding.includeOperate.ivFold.hide()

        binding.includeOperate.root.bindClick {
            onUnFoldOperator()
        }

        binding.includeOperate.llNext.show()

        // With enterType 1, first page type 1 goes to Highlight and any other value goes to Bios,
        // keeping this screen on the back stack; with any other enterType the flow goes to Bios
        // and this screen finishes. The click is reported after navigation starts.
        binding.includeOperate.flAction.setOnClickListener {
            if (enterType == 1) {
                if (enterFirstPageType == 1) {
                    goToCallaTixHighlight()
                } else {
                    goToCallaTixBios()
                }
            } else {
                goToCallaTixBios()
                finish()
            }
            viewModel.reportNextClick()
        }

        binding.includeOperate.ivUnlock.bindClick {
            viewModel.reportRsDownloadClick()

            val fragment = UnlockCallaTixSingleFragment.withType(0).create2()
            with(UnlockCallaTixSingleFragment) { fragment.showIn(supportFragmentManager) }
        }
    }

    private fun initPreviewFragment() {
        // Skips the add when the container already holds a fragment, for example one restored
        // after recreation.
        if (supportFragmentManager.findFragmentById(R.id.flPreviewContent) != null) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.flPreviewContent,
                previewFragment.apply {
                    arguments = Bundle().apply {
                        putInt("key", 0)
                        putInt("enter_type", enterType)
                        putInt("first_ins_page_type", enterFirstPageType)
                    }
                },
            ).commit()
    }

    internal fun onFoldOperator() {
        realBinding?.includeOperate?.let { binding ->
            if (binding.llUnfoldOperator.isVisible && currentAnimator == null) {
                // The panel slides by the gap between 50 dp and its measured width; for a 240 dp
                // panel that is -190 dp. When the animation ends, the offset resets to 0 and the
                // full panel is swapped for the fold icon.
                val distance =
                    DeviceStatus.dpToPxRounded(50) - binding.llUnfoldOperator.width
                currentAnimator = binding.root.animate()
                    .translationX(distance.toFloat())
                    .setDuration(CallaTixRepository.shortDelayMillis)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The binding may already be gone when the animation ends, so the
                                // view changes are skipped, but currentAnimator is still cleared.
                                realBinding?.includeOperate?.let { binding ->
                                    binding.root.translationX = 0f
                                    binding.llUnfoldOperator.hide()
                                    binding.ivFold.show()
                                }
                                currentAnimator = null
                            }
                        },
                    )
            }
        }
    }

    private fun onSelectAvatar(item: CallaTixAvatarItem) {
        avatarAdapter?.setSelect(item)
        Glide.with(binding.ivFakeLogo).load(item.url).placeholder(R.drawable.placeholder_avatar)
            .into(binding.ivFakeLogo)
        CallaTixRepository.setSelectedAvatarData(item)
        preViewModel.refreshAvatarData(item)
        viewModel.reportRsClick()
    }

    private fun onUnFoldOperator() {
        realBinding?.let { binding ->
            if (binding.includeOperate.ivFold.isVisible && currentAnimator == null) {
                binding.includeOperate.llUnfoldOperator.show()
                binding.includeOperate.ivFold.hide()

                // Uses a fixed 240 dp instead of the measured width, giving -190 dp. The panel
                // starts at that offset and slides back to 0 over the long delay.
                val distance =
                    DeviceStatus.dpToPxRounded(50) - DeviceStatus.dpToPxRounded(240)

                // Initial position: sitting in the "folded" place
                binding.includeOperate.root.translationX = distance.toFloat()

                currentAnimator = binding.includeOperate.root.animate()
                    .translationX(0f) // Final position: 0
                    .setDuration(CallaTixRepository.longDelayMillis)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                currentAnimator = null
                            }
                        },
                    )
            }
        }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.rvAvatar.layoutManager as? GridLayoutManager ?: return

        binding.rvAvatar.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any drag or fling folds the panel; an idle state leaves it as it is.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        onFoldOperator()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Adds childCount to the last visible position. For example, position 20 plus
                    // 12 children gives 32, and with 34 items 32 >= 31 triggers a fetch.
                    val lastVisibleItem =
                        layoutManager.findLastVisibleItemPosition() + layoutManager.childCount
                    if (lastVisibleItem >= layoutManager.itemCount - 3) {
                        // Posting moves the adapter change out of the scroll callback, where
                        // RecyclerView rejects adapter updates. This can fire on every onScrolled
                        // call that meets the threshold.
                        realBinding?.rvAvatar?.post {
                            avatarAdapter?.showItemLoading()
                            viewModel.fetchMore()
                        }
                    }
                }
            },
        )
    }

    override fun initObservers() {
        super.initObservers()

        // The status view's retry button asks the view model to load again.
        binding.pageStatus.setRetryListener { viewModel.retry() }

        viewModel.initialLoading.observe(this) { loading ->
            binding.pageStatus.setLoadingVisible(loading)
        }

        viewModel.error.observe(this) { error ->
            binding.pageStatus.setErrorVisible(error)
        }

        // Each full list hides the status view and replaces the adapter content, while moreItems
        // appends to it.
        viewModel.items.observe(this) { items ->
            binding.pageStatus.hide()
            binding.ContentGroup.show()
            avatarAdapter?.submitList(items)
        }

        viewModel.moreItems.observe(this) { items ->
            avatarAdapter?.appendItems(items)
        }

        viewModel.selectItem.observe(this) {
            onSelectAvatar(it)
        }

        // A download click requests permission, and saveItem runs only once the permission is
        // granted.
        viewModel.downloadClick.observe(
            this,
            EventObserver {
                checkPermission()
            },
        )

        // Starts the view model with the avatar resolved from the repository, the page name (empty
        // when absent) and the "avatar" type.
        val extraItem = CallaTixRepository.resolveSelectedAvatar()
        viewModel.attach(intent.getPageName(""), extraItem, "avatar")
        viewModel.reportPageShow()
    }

    override fun initViews() {
        super.initViews()
        // Must come first, because initOperator, initPreviewFragment and initBiosData read
        // enterType and enterFirstPageType.
        initIntentData()
        initListView()
        initOperator()
        initListener()
        initPreviewFragment()
        initBiosData()
    }

    fun onPreviewHide() {
        // Skips view changes once the activity is finishing, for example when the touch cancel
        // arrives during exit.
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

    override fun getViewBinding(): ActivityCallaTixAvatarBinding =
        ActivityCallaTixAvatarBinding.inflate(layoutInflater, null, false)

    private fun checkPermission() {
        permissionBridge?.requestPermissions()
    }

    /**
     * Uses a transparent status bar that does not fit system windows.
     */
    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }
}
