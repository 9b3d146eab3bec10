/*
 * Shows the hashtags of one group and lets the user tick them. The group and its colour theme come
 * in through the arguments. Each tap goes to the activity-scoped edit view model, together with
 * the group's key. When an item is removed in the edit view model and it belongs to this group,
 * this fragment unticks it. An event-bus notice that this group's resources changed does not
 * reload at once: it sets a flag, and the list reloads at the next onResume.
 */
package com.bralerix.app.ui.ins.hashtag.edit.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import base.BindingFragment
import com.google.android.flexbox.FlexboxLayoutManager
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditViewModel
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagSelectItem
import com.bralerix.inputmethod.hashtag.app.details.HashTagDetailsActivity
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.synovik.inputmethod.databinding.FragmentInsHashtagSelectBinding
import com.tallatro.util.EventObserver
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InsHashTagSelectFragment : BindingFragment<FragmentInsHashtagSelectBinding>(),
    InsHashTagSelectAdapter.OnCheckListener {

    /**
     * newInstance stores the group and the theme under these keys. initViews and initGroupTheme
     * read them back.
     */
    companion object {
        private const val EXTRA_HASH_TAG_GROUP = "extra_hash_tag_group"
        private const val EXTRA_HASH_TAG_THEME = "extra_hash_tag_theme"

        fun newInstance(hashTagGroup: HashTagItemGroup, theme: HashTagColor): InsHashTagSelectFragment {
            val bundle = Bundle().apply {
                putParcelable(EXTRA_HASH_TAG_GROUP, hashTagGroup)
                putParcelable(EXTRA_HASH_TAG_THEME, theme)
            }
            return InsHashTagSelectFragment().apply {
                arguments = bundle
            }
        }
    }

    private val editViewModel: InsHashTagEditViewModel by activityViewModels()
    private val selectViewModel: InsHashTagSelectViewModel by viewModels()

    private val selectListAdapter = InsHashTagSelectAdapter(this)

    /**
     * Stays null if the argument is missing. Key comparisons then match only null keys, and
     * selections go out with an empty group key.
     */
    private var hashTagGroup: HashTagItemGroup? = null
    private var isTemplateGroupChanged = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInsHashtagSelectBinding {
        return FragmentInsHashtagSelectBinding.inflate(inflater)
    }

    override fun initViews() {
        hashTagGroup = arguments?.getParcelable(EXTRA_HASH_TAG_GROUP)

        // Passes the group to the select view model, possibly null.
        selectViewModel.attach(hashTagGroup)

        binding.rvHashTagList.layoutManager = FlexboxLayoutManager(requireActivity())
        binding.rvHashTagList.adapter = selectListAdapter

        initGroupTheme()
    }

    private fun initGroupTheme() {
        // A missing theme returns early. That skips the backgrounds and also the get-now click,
        // the mask's click blocker and the retry listener.
        val theme: HashTagColor = arguments?.getParcelable(EXTRA_HASH_TAG_THEME) ?: return
        binding.rvHashTagList.setBackgroundResource(theme.bgId)
        selectListAdapter.itemBgRes = theme.contentBgId

        binding.btnGetNow.setOnClickListener {
            // The group is the receiver here, so key and this both refer to it. Without a group
            // the click does nothing.
            hashTagGroup?.run {
                val trackSpec = TrackSpec()
                trackSpec.type = "hashtag"
                trackSpec.pageName = "diy_tags_page"
                startActivity(
                    HashTagDetailsActivity.createIntent(
                        requireActivity(),
                        key.orEmpty(),
                        this,
                        trackSpec
                    )
                )
            }
        }
        // 拦截蒙版下的点击事件
        binding.layoutLockMask.setOnClickListener { }
        binding.statusView.setRetryListener {
            loadHashTagList()
        }
    }

    override fun initObservers() {
        selectViewModel.isLoading.observe(this, EventObserver {
            binding.statusView.setLoadingVisible(it)
        })
        selectViewModel.isError.observe(this, EventObserver {
            binding.statusView.setErrorVisible(it)
        })
        // The mask is visible only when lockStatus is false.
        selectViewModel.lockStatus.observe(this) {
            binding.layoutLockMask.isVisible = !it
        }
        selectViewModel.hashTagList.observe(this) {
            selectListAdapter.setHashTagList(it)
        }

        // Several of these fragments can share the activity's edit view model. The event is only
        // peeked, and it is marked handled only by the fragment whose group matches, so fragments
        // for other groups do not use it up.
        editViewModel.removeSelectItem.observe(this) {
            val item = it.peekContent() ?: return@observe
            if (item.groupKey == hashTagGroup?.key) {
                selectListAdapter.unselectHashTag(item.item)
                it.getContentIfNotHandled()
            }
        }
        loadHashTagList()
    }

    /**
     * toggleSelect changes the shared item object. The adapter then redraws that row from the same
     * object, and the edit view model gets the new state along with the group key.
     */
    override fun onCheckClick(item: InsHashTagSelectItem) {
        item.toggleSelect()

        selectListAdapter.selectHashTag(item)

        editViewModel.selectHashTagItem(item, hashTagGroup?.key.orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, so change events still set the flag
        // while the fragment is off screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage?) {
        if (eventMsg?.type == EventMessage.Type.HASHTAG_RES_CHANGED) {
            // Events whose data is not a HashTagItemGroup are ignored.
            val group = eventMsg.data as? HashTagItemGroup ?: return
            if (group.key == hashTagGroup?.key) {
                isTemplateGroupChanged = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isTemplateGroupChanged) {
            // The flag is cleared first, so any number of change events leads to only one reload.
            isTemplateGroupChanged = false
            loadHashTagList()
        }
    }

    private fun loadHashTagList() {
        // Hands over the edit view model's current added list, which may be null.
        selectViewModel.loadHashTagList(editViewModel.addedHashTagList.value)
    }
}
