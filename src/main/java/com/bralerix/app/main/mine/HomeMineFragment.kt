/*
 * Shows a six-page pager of downloaded or saved items under tabs, with a toolbar that switches the
 * current page in and out of edit mode, a subscription card, an embedded ad area and page
 * tracking. The adapter hands each page fragment the shared editManager, through which a page
 * registers itself as currentEditor or asks for the edit to be confirmed. The delete button calls
 * toEditStatus on that editor and sets hasOpenEdit. The confirm button, a page change or the page
 * itself ends the edit through onConfirmEdit. Subscription changes and onResume both rerun
 * refreshSubscribe.
 */
package com.bralerix.app.main.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import adplacement.NabPlacement
import com.bralerix.app.ad.showEmbeddedAd
import app.extension.startFragmentSafely
import app.track.ins.MinePageTrack
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.Editor
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.settings.AppSettingsActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.widget.library.WidgetLibraryPagerFragment
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentMineBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class HomeMineFragment : BindingFragment<FragmentMineBinding>() {

    @Retention(AnnotationRetention.SOURCE)
    annotation class TabTitleHolder {
        companion object TabTitleResolver {
            // Maps a download page index to its tab title.
            fun Context.getTabTitle(pageIndex: Int): String = when (pageIndex) {
                0 -> getString(R.string.mine_download_tab_font)
                1 -> getString(R.string.diy_page_cool_font_title)
                2 -> getString(R.string.diy_page_text_art_title)
                3 -> getString(R.string.mine_download_tab_keyboard)
                4 -> getString(R.string.wallpaper)
                5 -> getString(R.string.widget)
                else -> getString(R.string.mine_download_tab_theme)
            }
        }
    }

    /**
     * Lets onUserVisibleChanged skip the show report on the first visibility and send it on each
     * later one.
     */
    private var isFirstVisible: Boolean = true

    /**
     * True between toEditStatus and onConfirmEdit; readable from outside, settable only here.
     */
    var hasOpenEdit = false
        private set

    private lateinit var fragmentPageAdapter: MineDownloadFragmentAdapter

    /**
     * Holds the last editor a page registered; unregisterEditor clears it whichever editor is
     * passed.
     */
    private var currentEditor: Editor? = null

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Leaving a page while editing confirms the open edit first, so the toolbar returns to
            // the delete state before the new page is reported.
            if (hasOpenEdit) {
                onConfirmEdit()
            }
            reportPageShow()
        }
    }

    private val editManager = object : EditManager {
        override fun registerEditor(editor: Editor) {
            currentEditor = editor
        }

        override fun unregisterEditor(editor: Editor) {
            currentEditor = null
        }

        override fun confirmEdit() {
            onConfirmEdit()
        }
    }

    private val viewClickListener = View.OnClickListener { v -> onViewClick(v) }

    override fun initViews() {
        fragmentPageAdapter = MineDownloadFragmentAdapter(this@HomeMineFragment, editManager)
        // Keeps up to two pages on each side of the current one alive, so several page fragments
        // can exist at once.
        binding.pagerDownload.offscreenPageLimit = 2
        binding.pagerDownload.adapter = fragmentPageAdapter
        TabLayoutMediator(binding.tabDownload, binding.pagerDownload) { tab, position ->
            tab.setCustomView(R.layout.tab_mine_category)
            // getTabTitle is an extension declared inside the companion object, so
            // with(TabTitleHolder) is needed to bring it into scope.
            tab.setText(with(TabTitleHolder) { requireContext().getTabTitle(position) })
            tab.view.setOnClickListener {
                // Only the widget tab (position 5) sends a category. It comes from the first
                // WidgetLibraryPagerFragment among the child fragments, where the pager adapter
                // adds its pages, and is null if that page has not been created yet.
                val category = when (position) {
                    5 -> {
                        (childFragmentManager.fragments
                            .filterIsInstance<WidgetLibraryPagerFragment>().firstOrNull())?.getReportCategory()
                    }
                    else -> null
                }

                // pagePosition is the pager's item when the click is handled, and type is the
                // tapped tab's position.
                MinePageTrack.trackTabClick(
                    MinePageTrack.buildSpec(
                        pagePosition = binding.pagerDownload.currentItem,
                        type = position,
                        category = category
                    )
                )
            }
        }.attach()
    }

    /**
     * Builds the fixed tracking spec passed to SubscribeActivity when the subscription card is
     * tapped.
     */
    private fun buildSubscribeTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = "mine_page"
            type = "0"
            putExtra("source", "0")
            key = "0"
            title = "0"
            setTp("0")
        }
    }

    override fun initObservers() {
        binding.pagerDownload.registerOnPageChangeCallback(onPageChangeListener)
        arrayOf(
            binding.vipCard, binding.settingsIV,
            binding.imgToolbarDelete, binding.imgToolbarConfirm, binding.ivBack
        ).forEach { it.setOnClickListener(viewClickListener) }
        // Bound to viewLifecycleOwner, so the observer is dropped with the view. Each emitted
        // state reruns refreshSubscribe.
        Subscribe2.getSubscribedState().observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
    }

    private fun onViewClick(view: View?) {
        when (view?.id) {
            // Back closes the whole hosting activity, not just this fragment.
            R.id.ivBack -> activity?.finish()
            R.id.imgToolbarDelete -> toEditStatus()
            R.id.imgToolbarConfirm -> onConfirmEdit()
            R.id.settingsIV -> {
                AppSettingsActivity.launch(requireActivity())
                // The settings click is tracked under the name of the page shown at that moment.
                val pageIndex = binding.pagerDownload.currentItem
                MinePageTrack.trackSettingClick(
                    TrackSpec().apply {
                        putExtra("page_name", MinePageTrack.pageName(pageIndex))
                    }
                )
            }
            R.id.vipCard -> {
                startFragmentSafely(
                    this@HomeMineFragment,
                    SubscribeActivity.createIntent(requireActivity(), buildSubscribeTrackSpec())
                )
            }
        }
    }

    /**
     * Collapses the app bar so the tabs sit at the top. Does nothing when no view binding exists.
     */
    fun ceilingTabs() {
        realBinding?.appBarLayout?.setExpanded(false)
    }

    private fun refreshSubscribe() {
        // The card is shown only to users who are not subscribed. The ad container is filled again
        // on every refresh.
        binding.vipCard.visibility = if (Subscribe2.isSubscribed()) View.GONE else View.VISIBLE
        NabPlacement.showEmbeddedAd(binding.adContainer, requireActivity())
    }

    /**
     * Uses realBinding so that a confirm from a page's editManager call, or a page change, does
     * not touch a missing view. The editor is told to confirm before hasOpenEdit is cleared.
     */
    private fun onConfirmEdit() {
        realBinding?.imgToolbarDelete?.show()
        realBinding?.imgToolbarConfirm?.hide()
        currentEditor?.confirmEdit()
        hasOpenEdit = false
    }

    /**
     * Reached only from the delete button, so the view binding exists here.
     */
    private fun toEditStatus() {
        binding.imgToolbarDelete.visibility = View.GONE
        binding.imgToolbarConfirm.visibility = View.VISIBLE
        currentEditor?.toEditStatus()
        hasOpenEdit = true
    }


    override fun onResume() {
        super.onResume()
        refreshSubscribe()
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // Hidden-to-visible changes report the current page, except the first one.
        if (isVisibleToUser) {
            if (!isFirstVisible) reportPageShow()
            isFirstVisible = false
        }
    }

    private fun reportPageShow() {
        MinePageTrack.trackShow(
            TrackSpec().apply {
                // The page name is derived from the pager's current item, e.g. item 3 gives
                // MinePageTrack.pageName(3).
                pageName = MinePageTrack.pageName(binding.pagerDownload.currentItem)
            }
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMineBinding.inflate(inflater, container, false)

    companion object {
        private const val TAG = "HomeMineFragment"
        const val SOURCE = "Mine"
        fun newInstance(): HomeMineFragment {
            return HomeMineFragment().apply {
                // Starts with an empty arguments bundle.
                arguments = Bundle()
            }
        }
    }
}
