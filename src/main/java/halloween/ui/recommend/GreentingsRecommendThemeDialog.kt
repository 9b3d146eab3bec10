/*
 * Shows a dialog with a two-column grid of recommended themes, driven by RecommendThemeViewModel
 * LiveData for loading, error, title and items. initObservers subscribes to all four and starts
 * the first fetch. initViews wires the retry, close and continue buttons, sets up the grid, and
 * adds a scroll listener that requests more pages near the end. While the dialog is up,
 * SpecialKeyboardEntry is hidden, and each dismiss or cancel path shows it again.
 */
package halloween.ui.recommend

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hostentry.SpecialKeyboardEntry
import app.track.ins.getSpecFromBundle
import base.BindingDialogFragment
import com.bralerix.ui.RecyclerViewSpacesItemDecoration
import com.synovik.inputmethod.databinding.DialogRecommendThemeBinding
import halloween.viewmodel.RecommendThemeViewModel
import util.DensityUtils

class GreentingsRecommendThemeDialog : BindingDialogFragment<DialogRecommendThemeBinding>() {
    companion object {
        // Remaining item count at which the next page is requested
        private const val PRELOAD_OFFSET = 3
    }

    /**
     * The host activity implements this to be told when the user taps continue; the safe cast
     * means an activity without it simply gets no call.
     */
    interface CloseListener {
        fun onClose()
    }

    private val mViewModel by viewModels<RecommendThemeViewModel>()
    private val mAdapter = GreetingsRecommendThemeListAdapter()
    /**
     * Every exit path (dismiss, state-loss dismiss, cancel) restores the show state that initViews
     * set to false.
     */
    override fun dismiss() {
        SpecialKeyboardEntry.setShowState(true)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        SpecialKeyboardEntry.setShowState(true)
        super.dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        SpecialKeyboardEntry.setShowState(true)
        super.onCancel(dialog)
    }

    override fun initObservers() {
        super.initObservers()
        mViewModel.initialLoading.observe(this) {
            binding.statusView.setLoadingVisible(it)
        }
        mViewModel.error.observe(this) {
            binding.statusView.setErrorVisible(it)
        }
        mViewModel.title.observe(this) {
            binding.tvTitle.text = it
        }
        mViewModel.items.observe(this) {
            mAdapter.submitList(it)
        }
        // Starts the first page load once all four observers are attached; the status view's retry
        // calls the same method.
        mViewModel.fetchInitial()
    }

    override fun initViews() {
        super.initViews()
        binding.statusView.setRetryListener { mViewModel.fetchInitial() }
        // Dismisses first, then notifies the host activity if it implements CloseListener; the
        // close icon below only dismisses.
        binding.tvContinue.setOnClickListener {
            dismissAllowingStateLoss()
            (activity as? CloseListener)?.onClose()
        }
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        // Adds the same 4dp spacing on all four sides of each grid cell, converted to pixels for
        // the current screen density.
        val spaceItemDecoration = RecyclerViewSpacesItemDecoration(
            DensityUtils.dp2px(binding.rv.context, 4f),
            DensityUtils.dp2px(binding.rv.context, 4f),
            DensityUtils.dp2px(binding.rv.context, 4f),
            DensityUtils.dp2px(binding.rv.context, 4f)
        )
        binding.rv.layoutManager = GridLayoutManager(binding.rv.context, 2)
        binding.rv.addItemDecoration(spaceItemDecoration)
        // Falls back to an empty page name when the arguments or their spec are absent.
        val pageName = arguments?.getSpecFromBundle()?.pageName.orEmpty()
        mAdapter.setPageName(pageName)
        binding.rv.adapter = mAdapter
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll event and only goes ahead when the view model allows
                // loading. Example: with 20 items and position 17 last visible, 20 - 17 = 3 meets
                // PRELOAD_OFFSET and fetchMore is called; at position 16 the gap is 4 and nothing
                // happens.
                if (mViewModel.enableLoad() && recyclerView.layoutManager is GridLayoutManager) {
                    val totalItemCount = recyclerView.layoutManager?.itemCount
                    val lastItemPosition = (recyclerView.layoutManager as GridLayoutManager)
                        .findLastVisibleItemPosition()
                    if (totalItemCount != null && totalItemCount - lastItemPosition <= PRELOAD_OFFSET) {
                        mViewModel.fetchMore()
                    }
                }
            }
        })
        // Hides the keyboard entry while the dialog is showing; the dismiss and cancel overrides
        // show it again.
        SpecialKeyboardEntry.setShowState(false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRecommendThemeBinding {
        return DialogRecommendThemeBinding.inflate(layoutInflater, container, false)
    }
}
