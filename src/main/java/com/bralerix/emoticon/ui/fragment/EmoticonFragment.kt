/*
 * Makes the emoticon tab a bare FrameLayout, created in code with a fixed id. A
 * BritenixListFragment is placed in it as a child, with the emotion title and the BRITENIX type
 * value.
 */
package com.bralerix.emoticon.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import britenix.BritenixType
import com.bralerix.app.main.britenix.list.BritenixListFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/** The store's emoticon tab: the kaomoji list of the content server's first kaomoji category. */
class EmoticonFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.emoticon_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child manager restores the earlier list into this container, so a
        // new one is added only when none is there; otherwise two lists would stack.
        if (childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.beginTransaction()
                .add(view.id, BritenixListFragment.newInstance("", getString(R.string.title_emotion), BritenixType.BRITENIX.value))
                .commit()
        }
    }
}
