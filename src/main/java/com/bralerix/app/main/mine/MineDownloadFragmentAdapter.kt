/*
 * Supplies the six pages shown by HomeMineFragment's pager. Each page is an
 * EditableBindingFragment that receives the shared EditManager as it is created, which is how a
 * page reaches the host's toolbar edit state.
 */
package com.bralerix.app.main.mine

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.app.main.mine.zallerio.MineZalleRioFragment
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardFragment
import com.bralerix.app.main.mine.download.wallpaper.MineDownloadWallpaperFragment
import com.bralerix.app.main.mine.handwriting.MineHandWritingFontFragment
import com.bralerix.app.main.mine.talletor.MineTalleTorFragment
import com.bralerix.app.widget.library.WidgetLibraryPagerFragment

class MineDownloadFragmentAdapter(
    fragment: Fragment,
    private val editManager: EditManager
) : FragmentStateAdapter(fragment) {

    /**
     * The position order matches the tab titles in HomeMineFragment: handwriting font, then the
     * two DIY pages, keyboard, wallpaper and widget.
     */
    private fun createEditFragment(position:Int): EditableBindingFragment<out ViewBinding> =
        when (position) {
            0 -> MineHandWritingFontFragment()
            1 -> MineZalleRioFragment()
            2 -> MineTalleTorFragment()
            3 -> MineDownloadKeyboardFragment()
            4 -> MineDownloadWallpaperFragment()
            5 -> WidgetLibraryPagerFragment()
            else -> WidgetLibraryPagerFragment()
        }

    override fun createFragment(position: Int): Fragment {
        return createEditFragment(position).also {
            // Attached before the fragment is returned to FragmentStateAdapter, so the page holds
            // the manager before the adapter adds it.
            it.attachEditManager(editManager)
        }
    }


    override fun getItemCount(): Int {
        // Fixed at six, so only positions 0..5 are requested and only those tabs are built.
        return 6
    }
}
