/*
 * Lists bios vertically, and a tap goes through CallaTixBiosViewModel's selected item, whose
 * observer marks the row, stores the bio in CallaTixRepository and refreshes the preview view
 * model. A preview fragment sits in flPreviewContent and is shown only while the preview button is
 * held down. The next button passes the page name and both entry types on to the next step. Back,
 * by button or by system gesture, clears the repository before finishing. initViews reads the
 * entry types before it builds the preview fragment, because that fragment's arguments carry them.
 */
package com.quaberia.diy.ins.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.extension.getPageName
import app.extension.putPageName
import app.security.StatusBarHelper
import app.util.bindClick
import base.BindingActivity
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyBiosAdapter
import com.quaberia.diy.ins.fragment.CallaTixPreviewFragment
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.quaberia.diy.ins.unlock.UnlockCallaTixSingleFragment
import com.quaberia.diy.ins.viewmodel.CallaTixBiosViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixPreviewViewModel
import com.synovik.inputmethod.databinding.ActivityCallaTixBiosBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.util.DeviceStatus

/**
 * The bio step of the profile maker: pick a bio (unlocking it through the single unlock sheet),
 * then go on to the next step.
 */
class CallaTixBiosActivity : BindingActivity<ActivityCallaTixBiosBinding>() {

    /**
     * Null until initListView runs; later calls go through ?. so any call made before that does
     * nothing.
     */
    private var biosAdapter: DiyBiosAdapter? = null
    private val viewModel by viewModels<CallaTixBiosViewModel>()
    private val preViewModel by viewModels<CallaTixPreviewViewModel>()
    private val previewFragment = CallaTixPreviewFragment()

    /**
     * Copied from the launching intent in initViews, 0 when the extra is missing, and passed on
     * unchanged to the preview fragment and to the next activity.
     */
    private var enterType: Int = 0
    private var enterFirstPageType: Int = 0

    override fun getViewBinding(): ActivityCallaTixBiosBinding =
        ActivityCallaTixBiosBinding.inflate(layoutInflater, null, false)

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        super.initViews()
        enterType = intent?.getIntExtra("enter_type", 0) ?: 0
        enterFirstPageType = intent?.getIntExtra("first_ins_page_type", 0) ?: 0
        initListView()
        initOperator()
        initListener()
        // A recreated activity already has the restored fragment in this container, so the
        // fragment is only added on first creation and a second preview never stacks on the first.
        if (supportFragmentManager.findFragmentById(R.id.flPreviewContent) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flPreviewContent, previewFragment.apply {
                    arguments = Bundle().apply {
                        putInt("key", 1)
                        putInt("enter_type", enterType)
                        putInt("first_ins_page_type", enterFirstPageType)
                    }
                }).commit()
        }
        // Shows the avatar picked on an earlier step; with no selection nothing is loaded into the
        // view.
        CallaTixRepository.getSelectedAvatarData()?.let {
            Glide.with(binding.ivFakeLogo).load(it.url).placeholder(R.drawable.placeholder_avatar)
                .into(binding.ivFakeLogo)
        }
    }

    private fun initListView() {
        biosAdapter = DiyBiosAdapter(this).apply {
            onItemClick = { item ->
                if (item.content.key != viewModel.selectItem.value?.content?.key) {
                    viewModel.updateSelectItem(item)
                }
            }
        }
        binding.rvBios.layoutManager = LinearLayoutManager(this)
        // The spacing unit is 8 dp in pixels. The three rects use two units at the sides and one
        // at top and bottom, except that the second has ten units at the bottom.
        val space = DeviceStatus.dpToPxRounded(8)
        binding.rvBios.addItemDecoration(
            MarginRectItemDecoration(
                Rect(space * 2, space, space * 2, space),
                Rect(space * 2, space, space * 2, space * 10),
                Rect(space * 2, space, space * 2, space),
            )
        )
        binding.rvBios.adapter = biosAdapter
    }

    private fun initOperator() {
        binding.includeOperate.llUnfoldOperator.show()
        binding.includeOperate.ivFold.hide()
        binding.includeOperate.llNext.show()
        // As on the avatar step, a later step is kept above this one only when entered with type 1.
        binding.includeOperate.flAction.setOnClickListener {
            viewModel.reportNextClick()
            if (enterType == 1) {
                goTo(CallaTixAvatarActivity::class.java)
            } else {
                goTo(CallaTixHighlightActivity::class.java)
                finish()
            }
        }
        binding.includeOperate.ivUnlock.bindClick {
            viewModel.reportRsDownloadClick()
            // with(...) puts the companion in scope as the receiver that showIn needs.
            val fragment = UnlockCallaTixSingleFragment.withType(1).create2()
            with(UnlockCallaTixSingleFragment) { fragment.showIn(supportFragmentManager) }
        }
    }

    private fun goTo(target: Class<*>) {
        // Read before the local below shadows the activity's intent; from the next line on, intent
        // means the new one.
        val pageName = intent?.getPageName() ?: ""
        val intent = Intent(this, target)
        intent.putPageName(pageName)
        intent.putExtra("enter_type", enterType)
        intent.putExtra("first_ins_page_type", enterFirstPageType)
        startActivity(intent)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Both back paths go through finishActivity, so the repository's selections are dropped
        // however the user leaves.
        binding.ivBack.setOnClickListener { finishActivity() }
        onBackPressedDispatcher.addCallback(this) { finishActivity() }
        // The preview shows while the finger is down and hides on release or cancel. Returning
        // true consumes the event, which is what keeps ACTION_UP and ACTION_CANCEL coming to this
        // listener. The isFinishing checks skip view changes while the activity closes.
        binding.includeOperate.ivPreview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> if (!isFinishing) binding.flPreviewContent.show()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    if (!isFinishing && binding.flPreviewContent.isVisible) binding.flPreviewContent.hide()
            }
            true
        }
    }

    private fun finishActivity() {
        CallaTixRepository.clear()
        finish()
    }

    /**
     * Runs for every value selectItem emits, keeping the adapter mark, the repository and the
     * preview in step with the view model's choice.
     */
    private fun onSelectBio(item: BioListItem) {
        biosAdapter?.setSelect(item)
        CallaTixRepository.setSelectedBioData(item)
        preViewModel.refreshBiosData(item)
    }

    override fun initObservers() {
        super.initObservers()
        binding.pageStatus.setRetryListener { viewModel.retry() }
        viewModel.initialLoading.observe(this) { binding.pageStatus.setLoadingVisible(it) }
        viewModel.error.observe(this) { binding.pageStatus.setErrorVisible(it) }
        viewModel.items.observe(this) { items ->
            binding.pageStatus.hide()
            binding.ContentGroup.show()
            biosAdapter?.submitList(items.filterNotNull())
        }
        viewModel.selectItem.observe(this) { onSelectBio(it) }
        // Observers are in place before attach, which gets the page name (empty when absent), the
        // bio the repository resolves as selected, and the page tag.
        viewModel.attach(intent.getPageName(""), CallaTixRepository.resolveSelectedBio(), "bios")
        viewModel.reportPageShow()
    }
}
