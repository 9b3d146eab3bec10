/*
 * Shows the wallpapers saved in LocalDataSource in a three-column grid. reload reads the whole
 * saved list and hands it to the adapter, which replaces its rows. It runs once at start and again
 * each time the wallpaper update event fires. toEditStatus and confirmEdit flip one adapter flag
 * that shows or hides the delete icon on every tile. A delete first asks for confirmation and then
 * removes the wallpaper from storage; the page never removes a row itself, so rows change only
 * when reload runs.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.source.LocalDataSource
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding
import com.synovik.inputmethod.databinding.ItemDownloadKeyboardListBinding
import kotlinx.coroutines.launch

/**
 * The Mine page of the wallpapers the user saved, three to a row; in edit mode each one can be
 * deleted.
 */
class MineDownloadWallpaperFragment : EditableBindingFragment<FragmentMineKeyboardBinding>() {

    private val wallpaperAdapter = WallpaperAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMineKeyboardBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.rvKeyboardList.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.rvKeyboardList.adapter = wallpaperAdapter
    }

    override fun initObservers() {
        // Observing with the view's lifecycle drops the observer when the view is destroyed.
        LocalDataSource.getEventUpdateWall().observe(viewLifecycleOwner) { reload() }
        reload()
    }

    private fun reload() {
        // The view lifecycle scope cancels a pending read once the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            wallpaperAdapter.submit(LocalDataSource.getSavedWallContents())
        }
    }

    override fun toEditStatus() {
        wallpaperAdapter.setEditing(true)
    }

    override fun confirmEdit() {
        wallpaperAdapter.setEditing(false)
    }

    private fun onDeleteClick(item: WallContent) {
        // The delete runs in the fragment's scope, not the view's, so leaving the page's view does
        // not cancel it.
        confirmDelete(onConfirm = {
            lifecycleScope.launch { LocalDataSource.deleteWallContent(item) }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private inner class WallpaperAdapter : RecyclerView.Adapter<WallpaperAdapter.Holder>() {
        private val items = ArrayList<WallContent>()
        private var editing = false

        /**
         * Replaces the whole list; there is no diffing.
         */
        fun submit(list: List<WallContent>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Every row's delete icon depends on this flag, so all rows are redrawn.
         */
        fun setEditing(editing: Boolean) {
            this.editing = editing
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDownloadKeyboardListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Glide bound to the image view replaces any load still pending on a reused holder.
            Glide.with(holder.binding.imgThemeItem).load(item.imageUrl).into(holder.binding.imgThemeItem)
            holder.binding.imgDelete.visibility = if (editing) View.VISIBLE else View.GONE
            // The click captures the item bound here, not the holder's position.
            holder.binding.imgDelete.setOnClickListener { onDeleteClick(item) }
        }

        override fun getItemCount() = items.size

        inner class Holder(val binding: ItemDownloadKeyboardListBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private companion object {
        const val SPAN_COUNT = 3
    }
}
