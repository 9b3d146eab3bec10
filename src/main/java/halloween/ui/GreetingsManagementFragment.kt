/*
 * Shows the user's festival entries in a list that can switch into edit mode. initViews creates
 * the adapter around the view model, and initObservers starts the fetch and feeds the adapter from
 * the items data. An empty result, from either the items data or the isEmpty flag, shows the empty
 * view and leaves edit mode. Tapping the empty view closes the activity.
 */
package halloween.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import com.synovik.inputmethod.databinding.LayoutGreetingsManagementBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.adapter.FestivalManagerAdapter
import halloween.viewmodel.GreetingsManagerViewModel
import app.security.StatusBarHelper

class GreetingsManagementFragment : BindingFragment<LayoutGreetingsManagementBinding>() {
    private val mViewModel: GreetingsManagerViewModel by viewModels()
    /**
     * Null until initRecycleView runs, so observers reach it only through safe calls.
     */
    private var mAdapter: FestivalManagerAdapter? = null
    /**
     * Holds the last edit state passed to setEditing.
     */
    private var isEdit = false

    private fun initRecycleView() {
        // The adapter gets the view model itself, not a copy of its data.
        mAdapter = FestivalManagerAdapter(mViewModel)
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = mAdapter
        binding.rv.setHasFixedSize(true)
    }

    override fun initObservers() {
        // Observers are tied to the view's lifecycle, so updates stop once the view is destroyed.
        mViewModel.items.observe(viewLifecycleOwner) {
            // An empty list shows the empty view, leaves edit mode and clears the adapter's rows.
            if (it.isEmpty()) {
                binding.includeEmpty.root.visibility = View.VISIBLE
                mAdapter?.setList(it)
                setEditing(false)
            } else {
                binding.includeEmpty.root.visibility = View.GONE
                mAdapter?.setList(it)
            }
        }
        // Only true acts here; false leaves the empty view and edit mode as they are.
        mViewModel.isEmpty.observe(viewLifecycleOwner) {
            if (it) {
                binding.includeEmpty.root.visibility = View.VISIBLE
                isEdit = false
                setEditing(false)
            }
        }
        // Tapping the empty view closes the whole activity, not only this fragment.
        binding.includeEmpty.root.setOnClickListener {
            activity?.finish()
        }
        mViewModel.fetchData()
    }

    override fun initViews() {
        initRecycleView()
    }

    override fun getPageName(): String {
        return "GreetingsManagement"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Sets the status bar color from a resource as soon as the fragment is created.
            StatusBarHelper.applyStatusBarColor(
                it, it.resources.getColor(R.color.status_bar_color)
            )
        }
    }

    override fun setEditing(editing: Boolean) {
        // Stores the flag and passes it on to the adapter, so its rows switch between edit and
        // normal display.
        this.isEdit = editing
        mAdapter?.setEditStatus(editing)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutGreetingsManagementBinding {
        return LayoutGreetingsManagementBinding.inflate(inflater, container, false)
    }

    fun isShowMenu() = mAdapter?.itemCount ?: 0 > 0
}
