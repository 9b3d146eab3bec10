package com.bralerix.app.main.britenix.list

import androidx.recyclerview.widget.DiffUtil

/**
 * Britenix rows match by key, and the loading row and each ad slot match their own kind, so a
 * filled ad slot or an unlocked row is rebound in place.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<BritenixListItem>() {
    override fun areItemsTheSame(oldItem: BritenixListItem, newItem: BritenixListItem): Boolean {
        return when (oldItem) {
            is BritenixViewItem -> newItem is BritenixViewItem && newItem.key == oldItem.key
            is LoadingItem -> newItem is LoadingItem
            else -> oldItem.javaClass == newItem.javaClass
        }
    }

    override fun areContentsTheSame(oldItem: BritenixListItem, newItem: BritenixListItem): Boolean {
        return when (oldItem) {
            is AdListItem -> newItem is AdListItem && newItem.ad == oldItem.ad
            is LoadingItem -> newItem is LoadingItem
            else -> oldItem == newItem
        }
    }
}
