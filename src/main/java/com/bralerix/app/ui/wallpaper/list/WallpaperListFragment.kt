/*
 * Shows one wallpaper category in a RecyclerView. The category id and display name arrive in the
 * arguments Bundle and are handed to WallpaperListViewModel in initViews. The view model's
 * LiveData streams drive the screen: items replaces the list, moreItems appends a page, and
 * initialLoading and error switch the status page. Clicks are routed by item type to the detail
 * screen, the puzzle editor or the system image picker. listAdapter is lateinit and assigned in
 * initViews, so the observers that touch it need initViews to have run first.
 */
package com.bralerix.app.ui.wallpaper.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import valtara.adapter.ItemPositionListener
import app.extension.startFragmentSafely
import app.track.ins.InsTracker
import base.BindingFragment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.main.MainActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.edit.InsStoryEditActivity
import com.bralerix.app.ui.ins.story.list.GalleryItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.WallpaperTracker
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.puzzle.create.PuzzleWallpaperActivity
import com.synovik.inputmethod.databinding.FragmentWallpaperListBinding

class WallpaperListFragment : BindingFragment<FragmentWallpaperListBinding>() {
    companion object {
        /**
         * Category value for the puzzle list; onSaveInstanceState compares the category argument
         * against it.
         */
        const val KEY_PUZZLE_WALLPAPER = "PUZZLE_WALLPAPER"
        private const val KEY_CATEGORY = "category"
        private const val KEY_NAME = "category_name"

        /**
         * Stores category and name as fragment arguments, which are kept across recreation;
         * initViews reads them back.
         */
        fun create(category: String, name: String): WallpaperListFragment {
            return WallpaperListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CATEGORY, category)
                    putString(KEY_NAME, name)
                }
            }
        }
    }

    /**
     * Used only for tracking; when the name argument is missing it stays null, and the puzzle
     * intent then gets an empty page name.
     */
    private var categoryName: String? = null

    internal val viewModel: WallpaperListViewModel by viewModels()
    internal lateinit var listAdapter: WallpaperListAdapter

    private var isFromImageLauncher = false // whether we return from picking an image in the gallery
    private lateinit var getImageLauncher: ActivityResultLauncher<String>
    /**
     * Picks the action by item type; an item of any other type is ignored.
     */
    private val onItemClick: (Item) -> Unit = { item ->
        when (item) {
            is Wallpaper -> {
                WallpaperTracker.trackPageRsClick(categoryName, item.title)
                // open the detail page
                context?.let { context ->
                    val intent = WallpaperDetailNewActivity.createIntent(context, item, "source")
                    context.startActivity(intent)
                }
            }

            is InsStoryTemplate -> {
                WallpaperTracker.trackPageRsClick(categoryName, item.title)
                // ins puzzle wallpaper template
                PuzzleWallpaperActivity
                    .createIntent(
                        requireActivity(),
                        item,
                        TrackSpec().also { track ->
                            track.pageName = categoryName ?: ""
                        }
                    ).also {
                        startFragmentSafely(it)
                    }
            }

            is GalleryItem -> {
                InsTracker.trackWpRsClick("gallery")
                // The result arrives in the callback registered in initViews; the flag set next
                // makes the following onResume skip its page-show tracking.
                getImageLauncher.launch("image/*")
                isFromImageLauncher = true
            }
        }
    }

    override fun initObservers() {
        // Casts the adapter currently on the RecyclerView, so if it is missing or of another type
        // the update is dropped.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            (binding.recyclerView.adapter as? WallpaperListAdapter)?.submitList(items)
        }

        viewModel.moreItems.observe(viewLifecycleOwner) { items -> listAdapter.appendItems(items) }

        // While loading, the list is hidden and the status page shows loading; when loading ends,
        // the reverse.
        viewModel.initialLoading.observe(viewLifecycleOwner) { loading ->
            binding.recyclerView.isVisible = !loading
            binding.statusPage.setLoadingVisible(loading)
        }

        viewModel.error.observe(viewLifecycleOwner) { error -> binding.statusPage.setErrorVisible(error) }
        viewModel.loadingFeedAd.observe(viewLifecycleOwner) { }

        viewModel.feedAdLoaded.observe(viewLifecycleOwner) { }

        binding.statusPage.setRetryListener { viewModel.retry() }
        viewModel.loadInitial()
    }

    override fun initViews() {
        categoryName = arguments?.getString(KEY_NAME)
        val category = arguments?.getString(KEY_CATEGORY)
        // Without a category argument the view model is never attached.
        if (category != null) viewModel.attach(category)

        listAdapter = WallpaperListAdapter(onItemClick)
        listAdapter.onAdListener = object : ItemPositionListener {
            override fun onPositionSelected(position: Int) {
            }
        }

        // Puzzle mode replaces the layout manager and registers the gallery picker that opens the
        // story editor with the chosen image.
        if (viewModel.isPuzzleWallpaper) {
            binding.recyclerView.apply {
                layoutManager = PuzzleLayoutManager()
                setHasFixedSize(true)
            }
            getImageLauncher = registerForActivityResult(
                ActivityResultContracts.GetContent()
            ) { uri ->
                val hostActivity = activity ?: return@registerForActivityResult
                // GetContent gives a null uri when picking is cancelled; this guard and the
                // activity guard end the callback without opening the editor.
                uri ?: return@registerForActivityResult
                InsStoryEditActivity.startFromGallery(hostActivity, uri)
            }
        }
        binding.recyclerView.adapter = listAdapter

        // Runs after the layout manager may have been replaced, so in puzzle mode it sees the
        // StaggeredGridLayoutManager and installs nothing.
        setupScrollListener()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperListBinding {
        return FragmentWallpaperListBinding.inflate(inflater, container, false)
    }

    private fun isCurrentTabFragment(): Boolean {
        // Compares the host MainActivity's currentMainTab with 2; any other host activity gives
        // false.
        return (activity as? MainActivity)?.currentMainTab == 2
    }

    private fun scrollToTop() {
        // Only puzzle mode scrolls, and the safe cast leaves any non-staggered layout manager
        // untouched.
        if (!viewModel.isPuzzleWallpaper) return
        (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.scrollToPositionWithOffset(
            0,
            0
        )
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager
        // Paging and span rules apply only to a GridLayoutManager; the smart cast lets the
        // listener and lookup use it without further casts.
        if (layoutManager is GridLayoutManager) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val childCount = layoutManager.childCount
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // Example: 6 attached children, last visible position 44 and 50 items give 50
                    // >= 50, so a load is requested; every scroll callback that meets this
                    // requests again.
                    if (childCount + lastVisibleItemPosition >= totalItemCount) {
                        // Posting moves the adapter change and load request out of the scroll
                        // callback; the null-safe realBinding skips it once the view is gone.
                        realBinding?.recyclerView?.post {
                            listAdapter.showItemLoading()
                            viewModel.loadMore()
                        }
                    }
                }
            })

            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // view types 0 to 2 take the whole row
                    return when (listAdapter.getItemViewType(position)) {
                        // With a spanCount of 3, view types 0, 1 and 2 fill all 3 columns while
                        // every other type takes one cell.
                        0, 1, 2 -> layoutManager.spanCount

                        else -> 1
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Ads are cleared on each resume while the user is subscribed.
        if (Subscribe2.isSubscribed()) listAdapter.hideAllAds()
        // The page show is tracked only for the current main tab and not when returning from the
        // image picker; the flag is then cleared so the next resume tracks again.
        if (!isFromImageLauncher && isCurrentTabFragment()) {
            WallpaperTracker.trackPageShow(categoryName)
        }
        isFromImageLauncher = false
        scrollToTop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // For the puzzle category this returns before super, so no fragment state is written to
        // outState.
        if (arguments?.getString(KEY_CATEGORY) == KEY_PUZZLE_WALLPAPER) return
        super.onSaveInstanceState(outState)
    }
}
