/*
 * Lists text arts in a two-column staggered grid. Data flows from the view model's groups into
 * MineTalleTorListAdapter, and taps come back through itemClickListener. Viewing and copying both
 * put an art's text on the clipboard. Delete confirms first, then deletes through the view model
 * and tracks the key. The create tile opens the create screen. Edit mode is a flag in the view
 * model, which rebuilds the items with it so the rows redraw. The data is read again on each
 * resume.
 */
package com.bralerix.app.main.mine.talletor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.obvitor.DiyRouter
import app.track.ins.MinePageTrack
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The text-art page of Mine: the user's own text arts after the create tile, then the downloaded
 * ones. A tap copies an art's text; in edit mode each row can be deleted.
 */
class MineTalleTorFragment : EditableBindingFragment<FragmentMineKeyboardBinding>() {

    private val viewModel by viewModels<MineTalleTorViewModel>()

    /**
     * Nullable because it is built in onViewCreated; it is released in onDestroy.
     */
    private var listAdapter: MineTalleTorListAdapter? = null

    private val itemClickListener = object : MineTalleTorListAdapter.OnItemClickListener {
        override fun onItemViewClick(item: Item) {
            // A tap copies the text rather than opening the art.
            copyText(item)
        }

        override fun onItemDeleteClick(item: Item) {
            // The key in the tracking call may be null for item types keyOf does not know.
            confirmDelete(onConfirm = {
                viewModel.delete(item)
                MinePageTrack.trackDelete(MinePageTrack.buildSpec(2, 2, null, keyOf(item)))
            })
        }

        override fun onItemCopyClick(item: Item) {
            copyText(item)
        }

        override fun onItemAddCustomizeClick() {
            // The same constant is given for both tracking arguments.
            DiyRouter.openCreate(requireActivity(), DiyRouter.createTrackSpec(TRACK_FROM_MY_TALLETOR, TRACK_FROM_MY_TALLETOR))
            MinePageTrack.trackCreateClick(MinePageTrack.buildSpec(2, 2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built before super.onViewCreated, so the adapter and its listener exist before the base
        // class does its own setup.
        val listAdapter = MineTalleTorListAdapter(savedInstanceState)
        this.listAdapter = listAdapter
        listAdapter.onItemClickListener = itemClickListener
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineKeyboardBinding {
        return FragmentMineKeyboardBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.rvKeyboardList.layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, RecyclerView.VERTICAL)
        listAdapter?.attachRecyclerView(binding.rvKeyboardList)
    }

    override fun initObservers() {
        // Each groups value replaces the adapter's whole list.
        viewModel.groups.observe(viewLifecycleOwner) { listAdapter?.updateTalleTorList(it) }
    }

    /** Arts made or downloaded on other screens show when the page comes back. */
    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    override fun onDestroy() {
        listAdapter?.release()
        super.onDestroy()
    }

    override fun toEditStatus() {
        viewModel.setEdit(true)
    }

    override fun confirmEdit() {
        viewModel.setEdit(false)
    }

    /**
     * The key used for delete tracking; other items, such as the create tile, give null.
     */
    private fun keyOf(item: Item): String? = when (item) {
        is TalleTorFeedItem -> item.key
        is MineTalleTorDownloadSingleItem -> item.item.contentKey
        is MineTalleTorDownloadPackItem -> item.item.key
        else -> null
    }

    private fun copyText(item: Item) {
        // A pack copies its preview, which the view model takes from the first content's text.
        val text = when (item) {
            is TalleTorFeedItem -> item.content
            is MineTalleTorDownloadSingleItem -> item.item.content
            is MineTalleTorDownloadPackItem -> item.preview
            else -> null
        }
        // Nothing is copied and no toast shows when the item has no text.
        if (text.isNullOrEmpty()) return
        val context = requireContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text_art" is only the clip's label; the text itself is the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text_art", text))
        Toast.makeText(context, R.string.mine_talletor_copied, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val SPAN_COUNT = 2
        private const val TRACK_FROM_MY_TALLETOR = "my_talletor"
    }
}
