/*
 * Shows a grid of DIY keyboard backgrounds, plus action entries that open the gallery or camera
 * through an image picker, and passes the chosen image up through onResChangedListener. Data
 * arrives from the activity-scoped BackgroundViewModel through LiveData observers. A new list
 * refills the adapter and is shared with CreateThemeViewModel, and a finished download marks the
 * adapter selection and forwards its local Uri and lock. Clicking a background either re-sends an
 * image that is already downloaded or starts a download. The last selection's URL and local path
 * go into the saved state, and they are reselected only after a list arrives.
 */
package com.quaberia.diy.theme.res.bg

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.DiyThemeTracker
import app.extension.applicationViewModelFactory
import app.util.BitmapLoader
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.unlockType
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import image.picker.ImagePicker
import kotlin.math.abs

class DiyBackgroundFragment : DiyResBaseFragment() {

    companion object {
        private const val TAG = "DiyBackgroundFragment"

        /**
         * Bundle keys written by saveLastSelectItem and read by onRecoverLastItem, so the two must
         * stay in sync.
         */
        private const val LAST_SELECT_URL = "last_select_url"
        private const val LAST_SELECT_LOCAL_PATH = "last_select_local_path"

        fun newInstance(): DiyBackgroundFragment {
            val args = Bundle()
            val fragment = DiyBackgroundFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both view models are scoped to the activity, so every fragment in the same activity gets the
     * same instances.
     */
    private val viewModel: BackgroundViewModel by activityViewModels(factoryProducer = { applicationViewModelFactory() })
    private val shareViewModel: CreateThemeViewModel by activityViewModels(factoryProducer = { applicationViewModelFactory() })
    private lateinit var backgroundAdapter: BackgroundAdapter

    /**
     * Created in initObservers and its listener cleared in onDestroy; camera and gallery requests
     * do nothing while it is null.
     */
    private var imageBridge: ImagePicker? = null

    // 一定得要等list数据添加之后来进行选中操作才能最终实现功能
    private var lastSelectUrl = ""
    /**
     * An empty string means there is nothing to restore, because setBackgroundList reselects only
     * when both values are non-empty.
     */
    private var lastSelectLocalPath = ""

    override val hasData: Boolean
        get() = false

    override fun initObservers() {
        super.initObservers()

        // The picker is bound to this fragment, and its listener hands each picked image to
        // onGetLocalImageResult.
        imageBridge = ImagePicker(this)
        imageBridge!!.setSource("Diy", object : ImagePicker.ImagePickerListener {
            override fun onImageSelected(uri: Uri) {
                onGetLocalImageResult(uri)
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            binding.statusPage.setLoadingVisible(loading)
        })
        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            binding.statusPage.setErrorVisible(error)
        })
        viewModel.backgrounds.observe(viewLifecycleOwner, Observer { list ->
            setBackgroundList(list)
        })
        viewModel.downloadItems.observe(viewLifecycleOwner, Observer { result ->
            onDownloadItems(result)
        })
        // View-model click events are handled once each and passed with isReport = false, so they
        // do not fire the resource-click tracker.
        viewModel.onItemClick.observe(viewLifecycleOwner, EventObserver { item ->
            onItemClick(item, isReport = false)
        })
        applyRetry { viewModel.retry() }
    }

    /**
     * Runs when the view model finishes a download. The adapter selects the item matching the file
     * path and URL, then the selected item's lock, or Lock.DEFAULT when none is selected, goes to
     * the listener with the result's preview flag.
     */
    private fun onDownloadItems(result: BgDownloadResult) {
        val imgLocalUri = result.imgLocalUri
        val downloadUrl = result.downloadUrl
        backgroundAdapter.selectItem(BitmapLoader.getPath(imgLocalUri), downloadUrl, false)
        val item = backgroundAdapter.getSelectBackgroundItem()
        onResChangedListener?.onSelectBgItem(
            imgLocalUri,
            downloadUrl,
            item?.lock ?: Lock.DEFAULT,
            result.hasShowPreview
        )
    }

    override fun initViews() {
        super.initViews()
        @Suppress("NAME_SHADOWING") val requireActivity = requireActivity()
        backgroundAdapter = BackgroundAdapter(requireActivity)
        backgroundAdapter.onItemClick = {
            onItemClick(it)
        }
        val layoutManager = GridLayoutManager(requireActivity, spaceCount)
        // For example, with spaceCount 3, a row of view type 0 or 3 takes all 3 spans, while other
        // types sit three to a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view types 0 and 3 take the full row
                return when (backgroundAdapter.getItemViewType(position)) {
                    0, 3 -> spaceCount
                    else -> 1
                }
            }
        }
        binding.recyclerList.also {
            val paddingHorizontal = it.resources.getDimensionPixelSize(R.dimen.diy_res_background_padding_horizontal)
            it.setPadding(
                paddingHorizontal,
                0,
                paddingHorizontal,
                it.resources.getDimensionPixelSize(R.dimen.diy_res_content_padding_bottom)
            )
            it.layoutManager = layoutManager
            // With no animator, selection and loading changes redraw without item animations.
            it.itemAnimator = null
            it.adapter = backgroundAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls larger than scrollSlop (positive dy) reach the
                    // listener, so small moves and upward scrolls are ignored.
                    if (abs(dy) > scrollSlop) {
                        if (dy > 0) {
                            onResChangedListener?.onScrollingUp(dy)
                        }
                    }
                    // 加载没有之后的数据
                    val childViewCount = layoutManager.childCount
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    // For example, 8 attached children, last visible position 40 and 48 items give
                    // 48 >= 48, so more is requested before the true end. This fires on every
                    // scroll callback while the condition holds.
                    if (childViewCount + lastPosition >= totalItemCount) {
                        // Posting runs loadMore after the current scroll callback instead of
                        // inside it.
                        binding.recyclerList.post {
                            viewModel.loadMore()
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            })
        }

    }

    override fun onDestroy() {
        // The listener is cleared before super.onDestroy, so a picker result that arrives later no
        // longer reaches this fragment.
        imageBridge?.clearListener()
        super.onDestroy()
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // A missing bundle or key gives empty strings, which turn off the restore in
        // setBackgroundList.
        lastSelectUrl = savedInstanceState?.getString(LAST_SELECT_URL, "") ?: ""
        lastSelectLocalPath = savedInstanceState?.getString(LAST_SELECT_LOCAL_PATH, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // Nothing is saved when no item is selected. A null resourceURL is stored as empty, which
        // later blocks the restore.
        val item = viewModel.getCurrentSelectItem() ?: return
        outState.putString(LAST_SELECT_URL, item.diyContent.resourceURL ?: "")
        outState.putString(LAST_SELECT_LOCAL_PATH, item.imageLocalUri)
    }

    private fun onItemClick(item: Item, isReport: Boolean = true) {
        when (item) {
            is BackgroundActionItem -> {
                // Action type 0 opens the gallery and type 1 the camera; any other type is
                // ignored.
                when (item.type) {
                    0 -> {
                        openGallery()
                        DiyThemeTracker.reportPhotoClick()
                    }
                    1 -> {
                        openCamera()
                        DiyThemeTracker.reportCameraClick()
                    }
                }
            }
            is DiyBackgroundItem -> {
                onBackgroundItemClick(item, isReport)
            }
        }
    }

    private fun onBackgroundItemClick(item: DiyBackgroundItem, isReport: Boolean = true) {
        // While viewModel.hasAlreadyDownload is true, background clicks do nothing at all, not
        // even tracking.
        if (viewModel.hasAlreadyDownload) {
            return
        }
        if (isReport) {
            DiyThemeTracker.reportPageResourceClick(
                resType = 0,
                category = item.groupTitle,
                title = item.title,
                unlockList = item.lock.unlockType(),
                key = item.key
            )
        }

        // An item that is already selected and has a local file is re-sent straight to the
        // listener with preview true, so no new download starts.
        if (item.hasSelect && item.imageLocalUri.isNotEmpty()) {
            onResChangedListener?.onSelectBgItem(item.imageLocalUri.toUri(), item.diyContent.resourceURL ?: "", item.lock, true)
            return
        }
        // Otherwise the item shows a spinner while the view model downloads it, and the result
        // comes back through downloadItems to onDownloadItems.
        backgroundAdapter.showDownloadLoading(item)
        viewModel.onBgItemClick(item)
    }

    private fun setBackgroundList(list: List<Item>) {
        backgroundAdapter.setList(list)
        // The adapter's background items are published to the shared view model under key 0.
        shareViewModel.putShareList(0, backgroundAdapter.getBackgroundList())
        // The restore is posted so it runs after the adapter applies the new list. The saved
        // strings are never cleared, so it repeats on every list update.
        if (lastSelectUrl.isNotEmpty() && lastSelectLocalPath.isNotEmpty()) {
            binding.recyclerList.post {
                backgroundAdapter.selectItem(lastSelectLocalPath, lastSelectUrl, false)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onGetLocalImageResult(uri: Uri?) {
        if (uri == null) return
        // A picked image has no remote URL and the default lock. Deselecting every grid item and
        // clearing the tracked type-0 resource lets the user's image replace any grid choice.
        onResChangedListener?.onSelectBgItem(uri, "", Lock.DEFAULT, true)
        backgroundAdapter.deselectAll()
        DiyThemeTracker.clearTrackedResource(0)
    }

    private fun openCamera() {
        imageBridge?.requestCamera(hasCrop = true)
    }

    private fun openGallery() {
        imageBridge?.requestGallery(hasCrop = true)
    }
}
