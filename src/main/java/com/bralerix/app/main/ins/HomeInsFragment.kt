/*
 * Hosts a four-page ViewPager2 with a TabLayout header (highlight, hashtag, bio and story lists)
 * plus subscribe, mine and voucher entry icons. A caller passes a launch Bundle through
 * onLaunchHomeEntry; it is held until setTargetTab can use it, and setTargetTab runs after the
 * tabs are built, on resume and whenever the fragment becomes visible to the user. Subscription
 * state, observed as LiveData and re-read on resume, hides the subscribe and voucher icons for
 * subscribers. An EventBus registration, made in initViews and dropped in onDestroy, lets a story
 * banner click jump to the story tab.
 */
package com.bralerix.app.main.ins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.util.bindClick
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListFragment
import com.bralerix.app.ui.ins.hashtag.list.InsHashTagListFragment
import com.bralerix.app.ui.ins.highlight.HighlightGroupFragment
import com.bralerix.app.ui.ins.story.list.InsStoryListFragment
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.FragmentHomeHighlightBinding
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.extension.startFragmentSafely
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import widget.util.PreferenceHelper
import app.track.ins.FontPageNames
import app.track.ins.ResType

// Ins 页首页面
class HomeInsFragment : MainTabFragment<FragmentHomeHighlightBinding>() {

    private var pagerAdapter: SimpleFragmentPageAdapter? = null
    /**
     * Holds the Bundle until setTargetTab reads it; null means no tab jump is pending.
     */
    private var pendingLaunchExtra: Bundle? = null

    /**
     * Only stores the extra, so a request made before the pager exists is applied later by
     * setTargetTab instead of being lost.
     */
    fun onLaunchHomeEntry(extra: Bundle?) {
        pendingLaunchExtra = extra
    }

    // Returns the pending launch extra once and clears it.
    private fun getPendingLaunchExtra(): Bundle? {
        // Reading and clearing together makes each extra apply once, so later onResume or
        // visibility calls do not force the user back to that tab.
        val extra = pendingLaunchExtra
        pendingLaunchExtra = null
        return extra
    }

    private fun initTabViews() {
        val tabs = arrayListOf(
            getString(R.string.theme_pack_tab_highlight_name),
            getString(R.string.home_ins_tab_hashtag),
            getString(R.string.home_highlight_bio_title),
            getString(R.string.home_ins_tab_story),
        )
        // Must stay in the same order as tabs: page i gets title i, and switchToStoryTab and the
        // launch "position" rely on the story list being index 3.
        val fragments =
            arrayListOf(
                HighlightGroupFragment.newInstance(true),
                InsHashTagListFragment.newInstance(),
                BioListFragment.create(),
                InsStoryListFragment.create(),
            )
        val adapter = SimpleFragmentPageAdapter(this, tabs, fragments)
        pagerAdapter = adapter
        binding.pagerThemes.apply {
            // With a limit of 3, all four pages stay alive, so switching tabs does not recreate
            // the lists.
            offscreenPageLimit = 3
            // Swiping is off; pages change only through tab clicks or setCurrentItem.
            isUserInputEnabled = false
            this.adapter = adapter
        }
        binding.tabLayout.addOnTabSelectedListener(TabStyleListener())
        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab: TabLayout.Tab, pos: Int ->
            tab.setCustomView(R.layout.tab_ins_home)
            val title = pagerAdapter?.getTitle(pos)
            tab.setText(title)
            // The icon is picked by comparing the title text, e.g. a title equal to the hashtag
            // string gets the hashtag selector; an unmatched title falls back to the highlight
            // icon.
            val isHighlightTab = title == getString(R.string.theme_pack_tab_highlight_name)
            tab.setIcon(
                if (isHighlightTab) {
                    R.drawable.ic_tab_highlight_selector
                } else {
                    when (title) {
                        getString(R.string.home_ins_tab_hashtag) -> R.drawable.ic_tab_hashtag_selector
                        getString(R.string.home_highlight_bio_title) -> R.drawable.ic_tab_bio_selector
                        getString(R.string.home_ins_tab_story) -> R.drawable.ic_tab_ins_staory_selector
                        else -> R.drawable.ic_tab_highlight_selector
                    }
                },
            )
        }.attach()
        // Applies a launch position that arrived before the adapter existed.
        setTargetTab()
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.isVisible = !Subscribe2.isSubscribed()
    }

    private fun refreshVoucher() {
        // Goes through realBinding with safe calls, so these lines are skipped when it is null.
        realBinding?.ivVoucher?.setVisible(!Subscribe2.isSubscribed())
        realBinding?.tvVoucher?.setVisible(!Subscribe2.isSubscribed())
        // Shows the stored "energy_amount" preference, or 0 when it was never set.
        realBinding?.tvVoucher?.text = PreferenceHelper.getInt("energy_amount", 0).toString()
    }

    private fun setTargetTab() {
        if (!isAdded) return
        val adapter = pagerAdapter ?: return
        val tabCount = adapter.itemCount
        if (tabCount <= 0) return
        // The extra is taken only after the guards above pass, so it stays pending while the
        // fragment is not added or the adapter is missing.
        val extra = getPendingLaunchExtra() ?: return
        val targetPosition = extra.getInt("position", 0)
        // A missing "position" key gives 0, the highlight tab; an out-of-range value such as 7
        // with four tabs is ignored, though the extra is already cleared.
        if (targetPosition in 0 until tabCount) {
            binding.pagerThemes.setCurrentItem(targetPosition, false)
        }
    }

    private fun switchToStoryTab() {
        // The guard keeps getTabAt(3) from returning null when fewer than four tabs exist.
        if (binding.tabLayout.tabCount > 3) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(3))
        }
    }

    override fun initObservers() {
        binding.ivSubscribe.setOnClickListener {
            // The tracking page name comes from the selected tab's title text, or an empty string
            // when there are no tabs.
            val page = if (binding.tabLayout.tabCount > 0) {
                val index = binding.tabLayout.selectedTabPosition
                val tab = binding.tabLayout.getTabAt(index)
                val title = tab?.text?.toString()
                FontPageNames.keyboardPageName(title)
            } else {
                ""
            }
            startFragmentSafely(
                this@HomeInsFragment,
                SubscribeActivity.createIntent(
                    requireActivity(),
                    buildSubscribeTrackSpec(page),
                ),
            )
        }
        Subscribe2.getSubscribedState().observe(viewLifecycleOwner) {
            // Skipped when the fragment is detached, since activity is then null.
            activity?.runOnUiThread {
                refreshSubscribe()
            }
        }
    }

    /**
     * Fills the subscribe-page tracking data: the page name comes from the given tab string, and
     * key, title and tp are fixed to "0".
     */
    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        return TrackSpec().apply {
            pageName = FontPageNames.insPageName(tab)
            type = ResType.INS.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            setTp("0")
        }
    }

    override fun initViews() {
        super.initViews()
        initTabViews()
        binding.ivMine.bindClick {
            startActivity(MineActivity.createIntent(requireContext()))
        }
        binding.tvVoucher.bindClick(300) {
            startActivity(VoucherActivity.newIntent(requireContext()))
        }
        // register banner listener
        EventBus.getDefault().register(this)
    }

    /**
     * Pairs with the registration in initViews.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        if (eventMsg.type == EventMessage.Type.STORY_BANNER_CLICK) {
            // Only switches when the fragment is shown, so a banner click elsewhere leaves this
            // pager alone.
            if (isVisible) {
                switchToStoryTab()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        // Retries any pending launch jump each time the fragment resumes.
        setTargetTab()
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            refreshSubscribe()
            setTargetTab()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHomeHighlightBinding {
        return FragmentHomeHighlightBinding.inflate(inflater, container, false)
    }

    /**
     * Returns null until initTabViews has built the adapter.
     */
    fun getCurrentTabFragment(): Fragment? {
        return pagerAdapter?.getFragment(binding.pagerThemes.currentItem)
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle.
         */
        fun newInstance(): HomeInsFragment {
            val args = Bundle()
            val fragment = HomeInsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
