/*
 * Shows element groups as horizontally paged tabs, one list page per group. The local view model
 * loads the groups. When its LiveData emits, initPageView builds an adapter and wires it to the
 * ViewPager2 and the tab bar. A click on any page goes through itemClickListener. That listener
 * first records the option in the activity-shared view model and then fans it out to every
 * registered page through the adapter.
 */
package com.quaberia.diy.talletor.element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import valtara.adapter.ItemListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.talletor.create.TalleTorSharedViewModel
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.synovik.inputmethod.databinding.FragmentTalleTorElementBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class TalleTorElementFragment : BindingFragment<FragmentTalleTorElementBinding>() {
    companion object {
        private const val TAG = "TA/ElementFragment"

        fun newInstance(): TalleTorElementFragment {
            val args = Bundle()
            val fragment = TalleTorElementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var pagerAdapter: TalleTorElementPageAdapter? = null
    private val viewModel: TalleTorElementViewModel by viewModels()

    /**
     * Scoped to the host activity, so other fragments there share this instance and observe what
     * selectItem stores.
     */
    private val sharedViewModel: TalleTorSharedViewModel by activityViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTalleTorElementBinding {
        return FragmentTalleTorElementBinding.inflate(inflater, container, false)
    }

    /**
     * Handed to the adapter and, through it, to every page fragment, so one listener serves all
     * pages.
     */
    private val itemClickListener = object : ItemListener<TalleTorOption> {
        override fun onItemSelected(item: TalleTorOption) {
            sharedViewModel.selectItem(item)
            pagerAdapter?.notifyOptionSelected(item)
        }
    }

    private fun initPageView(groups: List<TalleTorElementGroup>) {
        pagerAdapter = TalleTorElementPageAdapter(this, groups, itemClickListener)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = pagerAdapter
        // Creates one tab per adapter item. Each tab uses the custom category layout, titled with
        // its group's title.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_diy_talletor_element_category)
            tab.text = pagerAdapter?.getTitle(position)
        }.attach()

        // The adapter also restyles tab text on selection, which is why it is added here as a tab
        // listener.
        pagerAdapter?.let { binding.tabLayout.addOnTabSelectedListener(it) }
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initObservers() {
        super.initObservers()
        // Each emission builds a fresh adapter and calls initPageView again, which also attaches
        // another mediator and another tab listener.
        viewModel.elements.observe(viewLifecycleOwner) { initPageView(it) }
    }

    override fun onDestroyView() {
        // Empties the adapter's page listener list when the view goes away, so later selections
        // reach no stale pages.
        pagerAdapter?.clearChangeListeners()
        super.onDestroyView()
    }
}
