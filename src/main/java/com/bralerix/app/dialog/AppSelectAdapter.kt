/*
 * Backs the app picker list by keeping its own copy of the AppInfo list, binding each row's icon
 * and name, and reporting taps through itemSelectEvent. submitList swaps the whole list and
 * redraws every row. Clicks look up the row's current adapter position in that same list, so a tap
 * that arrives while a row has no valid position is dropped.
 */
package com.bralerix.app.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util.Event
import com.bralerix.app.data.model.icon.AppInfo
import com.synovik.inputmethod.databinding.AppSelectItemBinding

class AppSelectAdapter : RecyclerView.Adapter<AppSelectAdapter.AppViewHolder>() {
    /**
     * Only submitList changes this list; click handling and binding both index into it.
     */
    private val items: ArrayList<AppInfo> = ArrayList()

    private val _itemSelectEvent = MutableLiveData<Event<AppInfo>>()
    val itemSelectEvent: LiveData<Event<AppInfo>> = _itemSelectEvent

    inner class AppViewHolder(private val binding: AppSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while a row is being removed or
                // rebound, and getOrNull turns that into null so the click is ignored rather than
                // throwing.
                items.getOrNull(bindingAdapterPosition)?.let { item ->
                    _itemSelectEvent.value = Event(item)
                }
            }
        }

        fun bind(appInfo: AppInfo) {
            // The icon is loaded from the activity info through the application's PackageManager
            // on every bind, on the main thread.
            val icon: Drawable = appInfo.activityInfo.loadIcon(
                itemView.context.applicationContext.packageManager
            )
            binding.iconIV.setImageDrawable(icon)
            binding.nameTV.text = appInfo.appName
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<AppInfo>) {
        items.apply {
            clear()
            addAll(list)
        }
        // A full refresh is used because the list is replaced wholesale without any diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = AppSelectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
