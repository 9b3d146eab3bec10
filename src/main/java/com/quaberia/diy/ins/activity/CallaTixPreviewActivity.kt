/*
 * Shows a preview screen whose description text, horizontal highlight list and avatar image are
 * filled from the view model's LiveData, with an icon recommendation fragment below them and an ad
 * in a container. initViews runs the list, listener and fragment setup. initObservers attaches all
 * three observers and only then calls fetch. Both the on-screen back icon and the system back
 * gesture go through finishActivity, which reports the click, clears CallaTixRepository and closes
 * the screen.
 */
package com.quaberia.diy.ins.activity

import android.graphics.Rect
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.getPageName
import app.extension.putPageName
import app.util.bindClick
import valtara.placement.HomepageBoNab
import base.BindingActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.quaberia.diy.ins.viewmodel.CallaTixPreviewResultViewModel
import com.bralerix.app.ui.icon.recommend.IconRecommendListFragment
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ActivityCallaTixPreviewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.util.DeviceStatus

class CallaTixPreviewActivity : BindingActivity<ActivityCallaTixPreviewBinding>() {
    private val viewModel: CallaTixPreviewResultViewModel by viewModels()
    private var selectListAdapter: DiyHighlightSelectAdapter? = null
    private val iconRecommendListFragment = IconRecommendListFragment()

    override fun getViewBinding(): ActivityCallaTixPreviewBinding {
        return ActivityCallaTixPreviewBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        // The launching intent is handed to the view model so the page-show report can use its
        // extras.
        viewModel.reportPageShow(intent)

        initListView()
        initListener()
        initIconFragment()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.bioLiveData.observe(this) {
            // A null content string is shown as empty text rather than keeping the previous text.
            binding.tvDesc.text = it.content.content ?: ""
        }
        viewModel.highlightItems.observe(this) {
            selectListAdapter?.setList(it)
            // Each new list jumps back to the first position so a replaced list does not keep the
            // old scroll offset.
            binding.rvHighLight.scrollToPosition(0)
        }
        viewModel.avatarLiveData.observe(this) {
            Glide.with(binding.ivFakeLogo)
                .load(it.url)
                .placeholder(R.drawable.placeholder_avatar)
                .into(binding.ivFakeLogo)
        }

        // Fetching starts only after every observer above is registered.
        viewModel.fetch()
    }

    override fun onResume() {
        super.onResume()
        // The ad is requested on every resume, not only on first creation.
        HomepageBoNab.show(binding.adContainer, this, true)
    }

    private fun initIconFragment() {
        // After recreation the fragment manager restores the fragment into this container, so
        // adding again would stack a second copy; in that case the new instance held in the field
        // is never attached.
        if (supportFragmentManager.findFragmentById(R.id.iconFragmentContainer) != null) return
        val bundle = Bundle()
        // The source page name defaults to an empty string and is stored twice, as the page name
        // and under "key_source".
        val sourcePageName = intent.getPageName("")
        bundle.putPageName(sourcePageName)
        bundle.putString("key_source", sourcePageName)
        bundle.putBoolean("click", true)
        iconRecommendListFragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .add(R.id.iconFragmentContainer, iconRecommendListFragment)
            .commit()
    }


    private fun initListView() {
        selectListAdapter = DiyHighlightSelectAdapter(this)

        binding.rvHighLight.run {
            layoutManager = LinearLayoutManager(this@CallaTixPreviewActivity, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            val spaceSmall = DeviceStatus.dpToPxRounded(8)
            val spaceBig = DeviceStatus.dpToPxRounded(16)
            // Three margin Rects (left, top, right, bottom) with no vertical margin: the first two
            // mirror each other at 16dp/8dp and 8dp/16dp, and the third is 8dp on both sides.
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(spaceBig, 0, spaceSmall, 0),
                    Rect(spaceSmall, 0, spaceBig, 0),
                    Rect(spaceSmall, 0, spaceSmall, 0)
                )
            )
            adapter = selectListAdapter
        }
    }

    private fun initListener() {
        binding.ivBack.bindClick {
            finishActivity()
        }

        // The system back path mirrors the back icon so both report the click and clear the
        // repository before finishing.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }
    }

    private fun finishActivity() {
        viewModel.reportBackClick(intent)
        CallaTixRepository.clear()
        finish()
    }
}
