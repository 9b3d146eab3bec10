/*
 * Shows one paged list of britenix items for the category and type passed in its arguments, driven
 * by BritenixListViewModel. onCreate reads the arguments, attaches the view model and preloads
 * three kinds of ads. initViews wires the adapter, paging on scroll and item actions.
 * initObservers feeds LiveData into the status view and adapter, then starts the first fetch and
 * registers for EventBus. For feed ads, the adapter reports an empty ad position through
 * requestFeedAd, and each non-null pendingFeedAd value goes through loadFeedAd, which ends in
 * completeFeedAdRequest.
 */
package com.bralerix.app.main.britenix.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.britenix.anim.DetailEnterTransition
import app.britenix.anim.DetailNaTransition
import app.britenix.anim.FeedNabTransition
import app.track.ins.FontPageNames
import base.BindingFragment
import com.bralerix.app.detail.britenix.BriteNixIntents
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.font.HomeFontHelper
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentBritenixListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import britenix.BritenixType
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import adlistener.AdListener

class BritenixListFragment : BindingFragment<FragmentBritenixListBinding>() {

    companion object {
        private const val EXTRA_TAB_BRITENIX_TYPE = "tab_britenix_type"
        private const val EXTRA_TAB_BRITENIX_CATEGORY = "tab_britenix_category"
        private const val EXTRA_TAB_BRITENIX_CATEGORY_NAME = "tab_britenix_category_name"
        /**
         * onCreate reads these three arguments back, and a missing type falls back to
         * BRITENIX.value.
         */
        fun newInstance(categoryKey: String, categoryName: String, britenixType: Int): BritenixListFragment {
            return BritenixListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TAB_BRITENIX_CATEGORY, categoryKey)
                    putString(EXTRA_TAB_BRITENIX_CATEGORY_NAME, categoryName)
                    putInt(EXTRA_TAB_BRITENIX_TYPE, britenixType)
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so each list instance keeps its own view model state.
     */
    private val viewModel: BritenixListViewModel by viewModels()
    /**
     * Created with the fragment and attached to the RecyclerView again whenever initViews runs.
     */
    private val listAdapter: BritenixListAdapter = BritenixListAdapter()
    private var britenixType: Int = BritenixType.BRITENIX.value
    private var categoryName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns the default when the key is absent, and the elvis covers null arguments.
        britenixType = arguments?.getInt(EXTRA_TAB_BRITENIX_TYPE, BritenixType.BRITENIX.value)
            ?: BritenixType.BRITENIX.value
        categoryName = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY_NAME)
        // A missing category key is passed on as an empty string.
        val categoryKey = arguments?.getString(EXTRA_TAB_BRITENIX_CATEGORY) ?: ""
        // The view model gets type, key and name here, before the fetch that initObservers starts.
        viewModel.attach(britenixType, categoryKey, categoryName)
        // These ads are preloaded so they may already be ready when the feed or detail page needs
        // them.
        FeedNabTransition.forBritenixType(britenixType).loadAd(requireActivity())
        DetailNaTransition.forBritenixType(britenixType).loadAd(requireActivity())
        DetailEnterTransition.forBritenixType(britenixType).loadAd(requireActivity())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBritenixListBinding {
        return FragmentBritenixListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.rvList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvList.adapter = listAdapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                HomeFontHelper.notifyScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastPos = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                // Counts the rows from the last visible one to the end. With itemCount 20 and
                // lastPos 19 this is 1, which fetches the next page. With lastPos 18 it is 2,
                // which does not.
                val visibleCount = itemCount - lastPos
                // Only downward scrolls count. Every scroll event near the end calls
                // fetchBritenixPageList and loadAd again.
                if (visibleCount < 2 && dy > 0) {
                    viewModel.fetchBritenixPageList()
                    FeedNabTransition.forBritenixType(britenixType).loadAd(requireActivity())
                }
            }
        })
        // Download records the click and opens the detail page. Delete records the click and asks
        // for confirmation first.
        listAdapter.setOnItemListener(object : BritenixListAdapter.ItemActionListener {
            override fun onActionClick(action: Int, item: BritenixViewItem) {
                when (action) {
                    BritenixListAdapter.ITEM_ACTION_DOWNLOAD -> {
                        viewModel.reportDownloadClick(activity?.intent, item)
                        gotoDetailPage(item)
                    }
                    BritenixListAdapter.ITEM_ACTION_DELETE -> {
                        viewModel.reportDeleteClick(activity?.intent, item)
                        showDeleteConfirmDialog(item)
                    }
                }
            }

            override fun onAdPositionRequested(adPosition: Int) {
                viewModel.requestFeedAd(adPosition)
            }

        })
        // Retry from the error state fetches the page list again.
        binding.statusView.setRetryListener {
            viewModel.fetchBritenixPageList()
        }
    }

    override fun initObservers() {
        viewModel.loading.observe(this) { binding.statusView.setLoadingVisible(it) }
        viewModel.error.observe(this) { binding.statusView.setErrorVisible(it) }
        viewModel.pendingFeedAd.observe(this) {
            // A null value means no ad slot is waiting, so nothing is loaded.
            it ?: return@observe
            loadFeedAd(it)
        }
        viewModel.britenixList.observe(this) {
            // submitList diffs against the shown list, so only changed rows rebind.
            listAdapter.submitList(it)
        }
        LimitUnlockManager.statusData.observe(this) {
            val status = it.peekContent() ?: return@observe
            // Only status mode 3 for a user without a subscription triggers recoverLimitedLock.
            // Every other status is ignored.
            if (status.mode == 3) {
                if (!Subscribe2.isSubscribed()) {
                    viewModel.recoverLimitedLock()
                }
            }
        }
        // First page load. The registration here is paired with the unregister in onDestroy.
        viewModel.fetchBritenixPageList()
        EventBus.getDefault().register(this)
    }

    private fun showDeleteConfirmDialog(t: BritenixViewItem) {
        viewModel.reportConfirmShow(activity?.intent, t)
        GeneralDialogFragment.setContent(getString(R.string.britenix_delete_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick {
                // Cancel only closes the dialog, with no report and no deletion.
                true
            }.setPositiveText(getString(R.string.action_delete))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                // The confirmation is reported before the item is deleted.
                viewModel.reportConfirmDelete(activity?.intent, t)
                viewModel.delete(t)
                true
            }.create()
            .showAllowingStateLoss(childFragmentManager, "delete_confirm")
    }


    private fun loadFeedAd(position: Int) {
        val feedAd = FeedNabTransition.forBritenixType(britenixType)
        // A ready ad completes the slot at once. Otherwise loading is posted to the view's queue,
        // and the activity is checked for finishing or destroyed because the runnable may run
        // later.
        if (feedAd.isReady()) {
            viewModel.completeFeedAdRequest(position, britenixType)
        } else {
            binding.root.post {
                if (activity?.isFinishing == false && activity?.isDestroyed == false){
                    feedAd.loadAd(requireActivity(),
                        object : AdListener {
                            // Only a successful load completes the slot. If the ad never loads,
                            // this position is not completed from here.
                            override fun onAdLoaded(oid: String) {
                                viewModel.completeFeedAdRequest(position, britenixType)
                            }
                        })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        // Other event types are ignored. A matching item is unlocked in the view model.
        if (eventMsg.type == EventMessage.Type.BRITENIX_UNLOCKED) {
            // Events whose data is not a BritenixViewItem are ignored.
            val item = eventMsg.data as? BritenixViewItem ?: return
            viewModel.unlock(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so unlock counts and feed ads are refreshed after
        // the detail page.
        viewModel.refreshUnlockedResCount()
        viewModel.refreshFeedAdList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun gotoDetailPage(item: BritenixViewItem) {
        // The category name from the arguments wins. Without it, the name is taken from the item's
        // own type.
        val itemCategoryName = categoryName ?: BritenixType.typeNameOf(item.britenixType)
        // The category name decides the ad position passed to the detail page.
        val adPosition = FontPageNames.coolFontsPageName(itemCategoryName)
        // A null item key is passed as an empty string.
        BriteNixIntents.launch(
            requireActivity(),
            item.key ?: "",
            item.britenixType,
            adPosition
        )
    }
}
