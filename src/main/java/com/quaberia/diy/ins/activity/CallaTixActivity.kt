/*
 * Shows a screen with a bio text, an avatar and a horizontal highlight list, all fed by
 * CallaTixViewModel LiveData. It also shows a create button or a save/download area, depending on
 * the view model's status. Observers are registered first and only then is fetch called. Each
 * resume calls refreshData again, and so does each CallaTixRepository loading event. Saving goes
 * through PermissionRequester: the save-again button asks for permissions, and only a grant calls
 * viewModel.saveItems. Both exits (the back icon and the system back) clear CallaTixRepository
 * before the activity finishes.
 */
package com.quaberia.diy.ins.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingActivity
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.quaberia.diy.ins.viewmodel.CallaTixViewModel
import com.bralerix.app.ui.ins.story.list.InsStoryListFragment
import com.bralerix.app.ui.ins.unlock.PermissionRequester
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityCallaTixBinding
import com.tallatro.util.EventObserver
import com.tallatro.util.LifecycleAnimator
import util.DensityUtils
import app.extension.getPageName
import app.extension.putPageName
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import com.bralerix.app.ad.preload
import valtara.placement.CallaTixUnlockRewarded
import valtara.placement.HomepageBoNab
import valtara.placement.HomepageHlBoNab
import app.util.bindClick

class CallaTixActivity : BindingActivity<ActivityCallaTixBinding>() {
    private val viewModel: CallaTixViewModel by viewModels()
    private val insStoryListFragment = InsStoryListFragment.create()
    /**
     * The remote config value is read once, when the activity is constructed. Any value other than
     * "1" shows the story-list group and fragment.
     */
    private var isShowDiyWallPage = FirebaseRemoteConfig.getInstance().getString("inspage_story_list") != "1"
    private var permissionBridge: PermissionRequester? = null
    private var selectListAdapter: DiyHighlightSelectAdapter? = null

    override fun initObservers() {
        super.initObservers()
        // The pulse animation built by createAnim is handed to LifecycleAnimator, which is added
        // as an observer of this activity's lifecycle.
        lifecycle.addObserver(LifecycleAnimator(createAnim()))
        viewModel.bioLiveData.observe(this) {
            binding.tvDesc.text = it.content.content ?: ""
        }
        viewModel.highlightItems.observe(this) {
            selectListAdapter?.setList(it)
            binding.rvHighLight.scrollToPosition(0)
        }
        viewModel.avatarLiveData.observe(this) {
            Glide.with(binding.ivFakeLogo).load(it.url).placeholder(R.drawable.placeholder_avatar).into(binding.ivFakeLogo)
        }
        // All three views are hidden first so that exactly one is visible afterwards; any status
        // not matched below falls back to showing tvCreate.
        viewModel.status.observe(this) {
            binding.tvCreate.isVisible = false
            binding.tvSaveAgain.isVisible = false
            binding.layoutDownload.isVisible = false
            when (it) {
                viewModel.STATUS_DOWNLOADING -> {
                    binding.layoutDownload.isVisible = true
                }
                viewModel.STATUS_DOWNFAIL -> {
                    binding.tvSaveAgain.isVisible = true
                }
                viewModel.STATUS_DOWNLOADED -> {
                    binding.tvSaveAgain.isVisible = true
                }
                else -> {
                    binding.tvCreate.isVisible = true
                }
            }
        }
        viewModel.downloadingProgress.observe(this) {
            binding.progressDownload.progress = it
        }
        // Each loading event from the shared repository makes the view model reload its data.
        CallaTixRepository.loadingState.observe(this, EventObserver {
            viewModel.refreshData()
        })
        // This is called after every observer above is registered, so the first values it posts
        // reach the views.
        viewModel.fetch()
    }

    override fun initViews() {
        super.initViews()
        viewModel.reportPageShow(intent)
        initListView()
        initListener()
        initInsSotryFragment()
    }

    private fun initInsSotryFragment() {
        if (isShowDiyWallPage) {
            binding.groupDiyWall.show()
        } else {
            binding.groupDiyWall.hide()
            return
        }
        // After a recreation the fragment manager already holds a restored fragment in this
        // container; returning here avoids adding a second one.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) return
        val bundle = Bundle()
        bundle.putPageName(intent.getPageName(""))
        bundle.putBoolean("is_diy_page", true)
        insStoryListFragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, insStoryListFragment)
            .commit()
    }

    private fun initListener() {
        // The denied callback is empty, so a refusal leaves the screen unchanged.
        permissionBridge = PermissionRequester(this).also {
            it.setOnGranted(this::saveItems)
            it.setOnDenied {  }
        }
        binding.ivBack.bindClick {
            finishActivity()
        }
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }
        binding.tvCreate.bindClick {
            goToCallaTixAvatar()
            viewModel.reportDiyClick(intent)
        }
        binding.tvSaveAgain.bindClick {
            checkPermission()
        }
    }
    /**
     * Both the back icon and the back dispatcher come here, so the repository is cleared on either
     * exit.
     */
    private fun finishActivity() {
        CallaTixRepository.clear()
        finish()
    }
    private fun checkPermission() {
        permissionBridge?.requestPermissions()
    }
    private fun saveItems() {
        viewModel.saveItems()
    }
    private fun goToCallaTixAvatar() {
        // The page name is read from the activity's intent before the local val named intent
        // shadows it.
        val pageName = intent.getPageName("")
        val intent = Intent(this, CallaTixAvatarActivity::class.java)
        intent.putExtra("enter_type", 0)
        intent.putPageName(pageName)
        startActivity(intent)
    }
    private fun initListView() {
        selectListAdapter = DiyHighlightSelectAdapter(this)
        binding.rvHighLight.apply {
            layoutManager = LinearLayoutManager(
                this@CallaTixActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            val itemSpace = DensityUtils.dpToPxRounded(8)
            val edgeSpace = DensityUtils.dpToPxRounded(16)
            // The three Rects give left/right pixel insets of 16/8 dp, 8/16 dp and 8/8 dp; top and
            // bottom stay 0.
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(edgeSpace, 0, itemSpace, 0),
                    Rect(itemSpace, 0, edgeSpace, 0),
                    Rect(itemSpace, 0, itemSpace, 0),
                )
            )
            adapter = selectListAdapter
        }
    }

    override fun getViewBinding(): ActivityCallaTixBinding {
        return ActivityCallaTixBinding.inflate(layoutInflater, null, false)
    }
    override fun onResume() {
        super.onResume()
        // This runs on every resume, including coming back from CallaTixAvatarActivity, so the
        // screen shows data changed on that page.
        viewModel.refreshData()
        // The call passes binding.adContainer and runs on every resume, not only the first.
        HomepageBoNab.show(binding.adContainer, this, true)
        preLoadAd()
    }

    private fun preLoadAd() {
        CallaTixUnlockRewarded.preload(this)
        HomepageHlBoNab.preload(this)
    }
    /**
     * Builds a pulse on tvCreate. The set's 1300 ms duration applies to each child, and the
     * children repeat forever. With the linear interpolator and values 1, 0.9, 1, the scale
     * reaches 0.9 at 650 ms and 1 again at 1300 ms.
     */
    private fun createAnim(): AnimatorSet{
        val scaleX = ObjectAnimator.ofFloat(binding.tvCreate, "scaleX", 1F, 0.9F, 1F)
        val scaleY = ObjectAnimator.ofFloat(binding.tvCreate, "scaleY", 1F, 0.9F, 1F)
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        return AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration =  1300
            interpolator = LinearInterpolator()
        }
    }
}
