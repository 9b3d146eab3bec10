/*
 * Shows the user's custom items and downloaded items as two groups in an expandable list. From the
 * list the user can open the creator, open the editor for one item, or delete one. onViewCreated
 * builds the list adapter and gives it the click listener. initViews attaches the adapter to the
 * RecyclerView, and initObservers feeds it from two LiveData streams of the view model. Change
 * signals from DiyZalleRioRepository and ZalleRioManager only ask the view model to reload; the
 * list changes only when the view model's LiveData emits.
 */
package com.bralerix.app.main.mine.zallerio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding
import app.track.ins.MinePageTrack
import app.track.ins.putIntCount
import zallerio.ZalleRioNavigator
import zallerio.DiyZalleRioRepository
import com.bralerix.zallerio.ZalleRioManager

class MineZalleRioFragment : EditableBindingFragment<FragmentMineKeyboardBinding>() {

    private val viewModel by viewModels<MineZalleRioViewModel>()

    private var listAdapter: MineZalleRioListAdapter? = null
    /**
     * One listener is shared by every row the adapter creates, so each row click comes back to
     * this fragment.
     */
    private val itemClickListener = object : ZalleRioItemListener {

        override fun onEditClick(item: ZalleRioItem) {
            // An item without a resource or resource key is ignored: no editor opens and no
            // tracking event is sent.
            val resource = item.resource ?: return
            val key = resource.key ?: return
            openEditorFont(key)
            val spec = MinePageTrack.buildSpec(
                1,
                1,
                item.resource?.name,
                item.resource?.key,
            )
            // Counts the custom items the view model currently holds, or 0 before the first value
            // arrives.
            spec.putIntCount(viewModel.diyCoolFonts.value?.size ?: 0)
            MinePageTrack.trackEditClick(spec)
        }

        override fun onCreateClick() {
            openCreateZalleRio()
            val spec = MinePageTrack.buildSpec(1, 1, null, null)
            MinePageTrack.trackCreateClick(spec)
        }

        override fun onDeleteClick(item: ZalleRioItem) {
            onItemDelete(item)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is assigned before super.onViewCreated. initViews and initObservers reach it
        // only through listAdapter?, so if they ran earlier they would silently do nothing.
        val listAdapter = MineZalleRioListAdapter(requireActivity(), savedInstanceState)
        this.listAdapter = listAdapter
        listAdapter.onItemClickListener = itemClickListener
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineKeyboardBinding {
        return FragmentMineKeyboardBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.rvKeyboardList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        listAdapter?.attachRecyclerView(binding.rvKeyboardList)
    }

    override fun initObservers() {
        // Downloaded items fill GROUP_DOWNLOADED and custom ones fill GROUP_CUSTOM; an empty list
        // removes that group from the adapter.
        viewModel.zalleRioAdded.observe(viewLifecycleOwner) {
            listAdapter?.updateKeyboardList(MineZalleRioListAdapter.GROUP_DOWNLOADED, it)
        }
        viewModel.diyCoolFonts.observe(viewLifecycleOwner) {
            listAdapter?.updateKeyboardList(MineZalleRioListAdapter.GROUP_CUSTOM, it)
        }
        DiyZalleRioRepository.changes.observe(viewLifecycleOwner) { viewModel.refreshDiyCoolFonts() }
        ZalleRioManager.getInstance().fontChanges.observe(viewLifecycleOwner) { viewModel.refreshCoolFonts() }
    }

    override fun onDestroy() {
        // Frees the expandable item manager and the wrapper adapter that the list adapter holds.
        listAdapter?.release()
        super.onDestroy()
    }

    override fun toEditStatus() {
        listAdapter?.toEditStatus()
    }

    override fun confirmEdit() {
        listAdapter?.toViewStatus()
    }

    private fun onItemDelete(item: ZalleRioItem) {
        viewModel.deleteItem(item)
    }

    private fun openCreateZalleRio() {
        val spec = ZalleRioNavigator.createTrackSpec(TRACK_FROM_MY_ZALLERIO, DEFAULT_KEY)
        ZalleRioNavigator.openCreate(requireActivity(), spec)
    }

    private fun openEditorFont(fontKey: String) {
        val spec = ZalleRioNavigator.createTrackSpec(TRACK_FROM_MY_ZALLERIO, DEFAULT_KEY)
        ZalleRioNavigator.openCreateWithKey(requireActivity(), fontKey, 0, spec)
    }

    companion object {
        private const val TRACK_FROM_MY_ZALLERIO = "my_Zallerio"
        private const val DEFAULT_KEY = "my_Zallerio"
    }
}
