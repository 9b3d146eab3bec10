/*
 * Shows a preview page that only displays content: the bio text, a horizontal row of highlight
 * items and an avatar image all come from a view model shared with the host activity.
 * initObservers binds the view model's three LiveData streams to the views and then starts the
 * load. initViews reads the fragment arguments, passes the page type and the launching intent's
 * source to the view model, builds the list, blocks interaction and, depending on a remote config
 * flag, embeds a story list fragment below the preview.
 */
package com.quaberia.diy.ins.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.viewmodel.CallaTixPreviewViewModel
import com.bralerix.app.ui.ins.story.list.InsStoryListFragment
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.gone
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentCallaTixPreviewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.util.DeviceStatus
import app.extension.getPageName
import app.extension.getSource
import app.extension.putPageName

class CallaTixPreviewFragment : BindingFragment<FragmentCallaTixPreviewBinding>(){

    private var selectListAdapter: DiyHighlightSelectAdapter? = null
    /**
     * Scoped to the host activity, so this fragment and others in the same activity get the same
     * instance and its data outlives this fragment's view.
     */
    private val viewModel: CallaTixPreviewViewModel by activityViewModels()
    private var type = 0
    private var enterType = 0
    private var enterFirstPageType = 0
    /**
     * Created once per fragment object and only added to the container if the container is still
     * empty.
     */
    private val insStoryListFragment = InsStoryListFragment()
    /**
     * Read once, when the fragment object is constructed; any remote value other than "1" shows
     * the embedded story list.
     */
    private var isShowDiyWallPage =
        FirebaseRemoteConfig.getInstance().getString("inspage_story_list") != "1"

    override fun initObservers() {
        super.initObservers()

        viewModel.bioLiveData.observe(this) {
            // Falls back to empty text when the content is null, so an older description is not
            // left on screen.
            binding.tvDesc.text = it.content?.content ?: ""
        }

        viewModel.highlightItems.observe(this) {
            // The update is skipped if the adapter has not been created yet.
            selectListAdapter?.setList(it)
        }

        viewModel.avatarLiveData.observe(this) {
            Glide.with(binding.ivFakeLogo)
                .load(it.url)
                .placeholder(R.drawable.placeholder_avatar)
                .into(binding.ivFakeLogo)
        }
        // Starts the load whose results reach the views through the three observers above.
        viewModel.fetch()
    }


    override fun initViews() {
        super.initViews()

        // If there are no arguments, all three values become 0.
        type = arguments?.getInt("key") ?: 0
        enterType = arguments?.getInt("enter_type", 0) ?: 0
        enterFirstPageType =
            arguments?.getInt("first_ins_page_type", 0) ?: 0
        viewModel.attach(type, activity?.intent.getSource(""))

        initListView()
        initListener()
        initInsSotryFragment()
    }

    private fun initInsSotryFragment() {
        if (isShowDiyWallPage) {
            binding.groupDiyWall.show()
            val bundle = Bundle().apply {
                this.putPageName(activity?.intent.getPageName(""))
                putBoolean("is_diy_page", true)
            }
            insStoryListFragment.arguments = bundle
            // The child manager keeps an added fragment across view recreation and state restore,
            // so this check stops a second copy being added to the same container.
            if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
                childFragmentManager.beginTransaction().add(
                    R.id.fragmentContainer, insStoryListFragment
                ).commit()
            }
        } else {
            binding.groupDiyWall.gone()
        }
    }

    private fun initListView() {
        selectListAdapter = DiyHighlightSelectAdapter(requireContext())
        binding.rvHighLight.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            // Example: the first item's rect gets 16dp on the left and 8dp on the right, the last
            // item's rect the reverse, and every other item gets 8dp on both sides.
            val endRect = DeviceStatus.dpToPxRounded(8)
            val startRect = DeviceStatus.dpToPxRounded(16)
            val startFirstRect = Rect(startRect, 0, endRect, 0)
            val endLastRect = Rect(endRect, 0, startRect, 0)
            val otherRect = Rect(endRect, 0, endRect, 0)
            addItemDecoration(MarginRectItemDecoration(startFirstRect, endLastRect, otherRect))
            adapter = selectListAdapter
        }
    }

    private fun initListener() {
        // The list is disabled and the root view takes clicks and touches, so the preview is for
        // viewing only.
        binding.rvHighLight.isEnabled = false
        // An empty listener still makes the root clickable, so a tap on it is consumed here.
        binding.root.setOnClickListener { }
        binding.root.setOnTouchListener(ConsumeTouchListener())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCallaTixPreviewBinding.inflate(inflater, container, false)

    /**
     * Returns true for every event, which marks it as handled by the view it is set on.
     */
    class ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }
}
