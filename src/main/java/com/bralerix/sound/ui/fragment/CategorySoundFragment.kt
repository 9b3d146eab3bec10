/*
 * Shows a plain list of the names of the sounds that SoundManager reports as installed. The names
 * are read once, when the view is created. The layout's download tip and download size views are
 * hidden, and an inline adapter makes one padded TextView for each name.
 */
package com.bralerix.sound.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.FragmentCategorySoundBinding
import sounds.SoundManager

/** The store's sound tab: the key sounds installed on this device, by name. */
class CategorySoundFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCategorySoundBinding.inflate(inflater, container, false)
        // A null list gives no rows. A sound with a null name still gets a row, which shows empty.
        val names = SoundManager.getInstance().installedSounds.orEmpty().map { it.name.orEmpty() }
        binding.llDownloadTips.visibility = View.GONE
        binding.tvResourceDownloadSize.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row is a TextView built in code, padded 32 px at the sides and 24 px above and
            // below. The padding is in raw pixels, not dp.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = names[position]
            }

            override fun getItemCount() = names.size
        }
        return binding.root
    }
}
