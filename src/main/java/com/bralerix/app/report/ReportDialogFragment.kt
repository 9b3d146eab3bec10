/*
 * Shows a centered, dismissable dialog that lists report reasons and sends the chosen reason for
 * one resource to the remote data source. newInstance stores the resource type and key in the
 * arguments, and initViews reads them back. initViews also fills the list from a string array,
 * with the first entry preselected, and wires the submit text. On tap, the host listener taken
 * from the context in onCreate is told first. Then reportForItem runs in the lifecycle scope: it
 * checks connectivity and selection, swaps the button for a progress bar, awaits the report call,
 * shows a toast for the result and dismisses.
 */
package com.bralerix.app.report

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingDialogFragment
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentReportBinding
import app.data.source.DataSetRemoteDataSource
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch
import widget.util.ToastUtils
import app.util.NetworkUtils
import app.util.getScreenWidth

class ReportDialogFragment : BindingDialogFragment<FragmentReportBinding>() {

    companion object {
        const val RESOURCE_TYPE_WALLPAPER = 0
        const val RESOURCE_TYPE_CHARGE_PACK = 4
        const val RESOURCE_TYPE_COUPLE_WALLPAPER = 5
        private const val RESOURCE_TYPE = "resource_type"
        private const val RESOURCE_KEY = "resource_wallpaper"

        /**
         * Arguments survive fragment recreation, so the type and key are read from them in
         * initViews rather than held in fields.
         */
        fun newInstance(resourceType: Int, resourceKey: String): ReportDialogFragment {
            val bundle = Bundle()
            bundle.putInt(RESOURCE_TYPE, resourceType)
            bundle.putString(RESOURCE_KEY, resourceKey)
            val fragment = ReportDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun interface ReportActionListener {
        fun onReportSubmit()
    }

    /**
     * Set only in onCreate when the host context implements the interface; otherwise taps skip the
     * callback.
     */
    private var actionListener: ReportActionListener? = null
    private val reportListAdapter = ReportListAdapter()

    /**
     * Builds one item per string-array entry with only index 0 selected, e.g. three entries give
     * selections [true, false, false].
     */
    private fun getReportList(): List<ReportItem> {
        return resources.getStringArray(R.array.report_item_list).mapIndexed { index, text ->
            ReportItem(index == 0, text)
        }
    }

    override fun initViews() {
        // Without arguments the list stays empty and the submit text gets no click handler.
        val bundle = arguments ?: return
        val resourceType = bundle.getInt(RESOURCE_TYPE, 0)
        val resourceKey = bundle.getString(RESOURCE_KEY, "")
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerList.adapter = reportListAdapter
        reportListAdapter.setReportList(getReportList())
        binding.tvReport.setOnClickListener {
            // The listener fires on every tap, before the network and selection checks, so it runs
            // even when nothing is sent.
            actionListener?.onReportSubmit()
            reportForItem(resourceType, resourceKey)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        if (context is ReportActionListener) {
            actionListener = context as ReportActionListener
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

        dialog?.window?.run {
            val params = this.attributes
            params.dimAmount = 0.5f
            val marginSpacePadding =
                resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            // Width is the screen width minus the margin on both sides, e.g. 1080 px with a 48 px
            // margin gives 984 px.
            params.width = getScreenWidth() - marginSpacePadding * 2
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            this.attributes = params
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReportBinding {
        // A window feature has to be requested before the dialog's content is set, which is why
        // this happens while the view is created.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return FragmentReportBinding.inflate(inflater, container, false)
    }

    private fun reportForItem(resType: Int, resourceKey: String) =
        lifecycleScope.launch {
            val context = requireContext()
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.showToast(R.string.network_error)
                return@launch
            }
            // getSelectItem returns null only when no item is selected, which the preselected list
            // avoids unless the string array is empty.
            val checkedItem = reportListAdapter.getSelectItem() ?: run {
                ToastUtils.showToast(R.string.network_error)
                return@launch
            }
            // The reported type is the item's position in the list.
            val type = checkedItem.first
            val reportText = checkedItem.second.text

            binding.tvReport.hide()
            binding.loadingBar.show()

            val reportError = DataSetRemoteDataSource.reportContent(
                resType,
                resourceKey,
                type,
                reportText
            )

            // After the suspending call the view may already be gone, so the nullable realBinding
            // is used here instead of binding.
            realBinding?.tvReport.let {
                it?.hide()
            }
            realBinding?.loadingBar.let {
                it?.hide()
            }
            if (reportError) {
                ToastUtils.showToast(R.string.report_item_toast)
            } else {
                ToastUtils.showToast(R.string.network_error)
            }
            // Runs for both outcomes; the state-loss variant still dismisses if the host has
            // already saved its state.
            dismissAllowingStateLoss()
        }
}
