/*
 * Shows the user's widget library for one widget size in a two-column grid and handles installing,
 * unlocking, deleting and reconfiguring widgets. initViews reads the size, source and appWidgetId
 * arguments, builds the adapter and asks the view model to load. initObservers then feeds the view
 * model's list into the adapter and reloads whenever WidgetManager.sizeFlow emits this size's
 * ordinal. Item clicks go through itemClick, which either binds the widget to an existing
 * home-screen slot (source "widget") or adds a new one, with type 6 widgets first passing location
 * permission and a location fetch. clickWidgetData keeps the clicked widget across permission
 * callbacks so onRequestPermissionsResult can resume that flow.
 */
package com.kk.widget.library

import android.Manifest
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.widget.manager.WeatherRepository
import com.widget.manager.WidgetManager
import com.widget.manager.WidgetSizeHelper
import com.widget.manager.WidgetUpdateSender
import com.kk.widget.model.WeatherBean
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.widget.adapter.WidgetAdapter
import com.synovik.inputmethod.databinding.FragmentWidgetLibraryBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.security.ActivityHelper
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util.ui.canScheduleExactAlarms
import app.util.ui.hasPermission
import app.util.ui.openExactAlarmSettings
import app.util.ui.requestPermissionWithRationale
import app.util.ui.showPermissionRationale
import app.track.ins.MinePageTrack
import app.util.bindClick
import widget.util.AppContextHolder
import widget.util.DeviceStatus
import widget.util.FileUtils
import widget.util.PreferenceHelper
import widget.util.ToastUtils

class WidgetLibraryFragment : EditableBindingFragment<FragmentWidgetLibraryBinding>() {

    companion object {

        /**
         * Request codes matched in onRequestPermissionsResult: on Q and later, a fine-location
         * grant is followed by a background-location request.
         */
        private const val REQUEST_LOCATION = 1111
        private const val REQUEST_BACKGROUND_LOCATION = 1112

        /**
         * The bundle keys must match those read in initViews; widgetSize is an index into
         * WidgetSize.entries, so an out-of-range value falls back to SMALL there.
         */
        fun newInstance(widgetSize: Int, source: String, appWidgetId: Int): WidgetLibraryFragment {
            return WidgetLibraryFragment().also {
                val bundle = Bundle()
                bundle.putInt("widget_size", widgetSize)
                bundle.putInt("appWidgetId", appWidgetId)
                bundle.putString("source", source)
                it.arguments = bundle
            }
        }
    }

    /**
     * Set in itemClick before the source branch so the location flow can resume with the same
     * widget after a permission result arrives.
     */
    private var clickWidgetData: Widget? = null
    private var editMode = false
    /**
     * Defaults to "widget", which selects the slot-reconfigure path in itemClick and turns off
     * online loading in loadData.
     */
    var source: String = "widget"

    private var widgetAdapter: WidgetAdapter? = null
    /**
     * Filled in initViews with AppWidgetManager.INVALID_APPWIDGET_ID (0) when the argument is
     * absent, so the non-zero checks in itemClick treat that as no slot.
     */
    private var appWidgetId: Int = 0

    private val widgetLibraryViewModel: WidgetLibraryViewModel by viewModels()
    private var widgetSize: WidgetSize = WidgetSize.SMALL

    /**
     * Acts only if the view model still holds a pending widget, which the delete click stored
     * before the dialog opened.
     */
    private val onDeleteConfirmed: () -> Unit = {
        (widgetLibraryViewModel.deletingWidget)?.let {
            widgetLibraryViewModel.delete(it, widgetSize)
            MinePageTrack.trackDelete(
                MinePageTrack.buildSpec(
                    5,
                    5,
                    it.title,
                    it.key,
                    category = it.type.toString()
                )
            )
        }
    }
    /**
     * Clears the pending widget when the dialog closes so it is not carried over to a later
     * confirmation.
     */
    private val onDeleteConfirmDialogDismissed = {
        widgetLibraryViewModel.deletingWidget = null
    }

    /**
     * The widget is recorded in the library first, then either pinned through the system request
     * or, on older APIs and on the two excluded manufacturers, handed to the guide screen.
     */
    private fun addWidget(activity: FragmentActivity, data: Widget) {
        WidgetManager.addWidgetToLibrary(widgetSize, data)
        // Lowercased so that, for example, "Xiaomi" and "XIAOMI" both match "xiaomi".
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        if (Build.VERSION.SDK_INT >= 26 && manufacturer != "xiaomi" && manufacturer != "vivo") {
            // The pin-requested mark is set before the pin request is issued.
            WidgetReceiver.markPinRequested(true)
            WidgetManager.requestPinWidget(activity, widgetSize, data)
        } else ThemePackGuideActivity.start(
            activity,
            1
        )
    }

    private fun initAdapter() {
        // widgetSize is passed as a lambda, so the adapter reads the current value each time
        // instead of a copy taken here.
        widgetAdapter = WidgetAdapter(widgetSizeLookup = { widgetSize }, editMode = editMode)

        binding.rvWidgets.run {
            adapter = widgetAdapter

            val gridLayoutManager = GridLayoutManager(activity, 2)
            layoutManager = gridLayoutManager

            // With 2 columns, String headers and FindMore rows fill the whole row. Widgets take
            // one cell when SMALL (two per row) and the full row otherwise (one per row). Any
            // other item takes one cell.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = widgetAdapter?.getItem(position)
                    if (item is String || item is FindMore) return 2
                    if (item !is Widget || widgetSize == WidgetSize.SMALL) {
                        return 1
                    }
                    return 2
                }
            }

            // Install and unlock clicks both go to itemClick with the first element of the event
            // pair.
            widgetAdapter?.installClickEvent?.observe(viewLifecycleOwner, EventObserver {
                itemClick(it.first)
            })
            widgetAdapter?.unlockClickEvent?.observe(viewLifecycleOwner, EventObserver {
                itemClick(it.first)
            })
            widgetAdapter?.deleteClickEvent?.observe(viewLifecycleOwner, EventObserver {
                // The widget is stored in the view model before the dialog opens;
                // onDeleteConfirmed reads it back from there.
                widgetLibraryViewModel.deletingWidget = it
                confirmDelete(onDeleteConfirmed, onDeleteConfirmDialogDismissed)
                MinePageTrack.trackDeleteClick(
                    MinePageTrack.buildSpec(
                        5,
                        5,
                        it.title,
                        it.key,
                        category = it.type.toString()
                    )
                )
            })
            widgetAdapter?.themePackItemClickEvent?.observe(viewLifecycleOwner, EventObserver { item ->
                ThemePackPreviewActivity.startFromContext(
                    requireActivity(), item,
                    "my_widget_recommend"
                )
                MinePageTrack.trackRecommendClick(
                    MinePageTrack.buildSpec(
                        5,
                        5,
                        item.title,
                        item.key,
                        item.title,
                        widgetLibraryViewModel.getReportCategory()
                    )
                )
            })
            widgetAdapter?.findMoreClickEvent?.observe(viewLifecycleOwner, EventObserver {
                // Opens MainActivity on child tab 2, the same target as the empty-state click.
                startActivity(
                    MainActivity.createIntentWithChildTab(
                        requireActivity(),
                        2
                    )
                )
            })
        }
    }

    private fun itemClick(data: Widget) {
        val activity = activity ?: return

        // This check runs before clickWidgetData is set, so leaving for alarm settings does not
        // record a pending widget.
        if (data.needAlarmPermission && !activity.canScheduleExactAlarms()) {
            activity.openExactAlarmSettings()
            return
        }

        clickWidgetData = data
        // A non-zero widgetId means the widget is already bound, so only a toast is shown.
        if (data.widgetId != 0) {
            ToastUtils.showToast(
                R.string.successfully_added,
                0
            )
            return
        }
        when (source) {
            "widget" -> {
                // Reconfigure path: any widget already on this slot is removed, the clicked widget
                // takes the slot id, its data is saved, and the host activity finishes with a
                // result.
                if (appWidgetId != 0) {
                    WidgetManager.removeWidget(appWidgetId, activity, widgetSize)
                }
                data.widgetId = appWidgetId
                updateWidget(data)
                ActivityHelper.finishWithResult()
            }

            else -> {
                // Type 6 widgets need location. If permission is missing, permissionApproved
                // starts a request and returns false, and onRequestPermissionsResult continues the
                // flow.
                if (data.type == 6) {
                    if (permissionApproved(this, activity)) {
                        startLocation(activity, data)
                    }
                } else {
                    addWidget(activity, data)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadData() {
        // Guards against reloads from sizeFlow or refreshUi after the fragment has left its
        // activity.
        if (!isAdded || isDetached || fragmentManager == null) return

        // Online content is loaded only outside the slot-reconfigure flow.
        widgetLibraryViewModel.loadData(widgetSize, loadOnline = source != "widget")
    }

    /**
     * Returns the current fine-location state; when it is missing, it requests the permission as a
     * side effect. Below Q it uses the rationale helper, and on Q and later it shows a rationale
     * whose action issues the request.
     */
    private fun permissionApproved(fragment: Fragment, context: FragmentActivity): Boolean {
        var hasPermission =
            context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!hasPermission) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                fragment.requestPermissionWithRationale(
                    context.getString(R.string.weather_location_permissions),
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    REQUEST_LOCATION
                )
            } else {
                context.showPermissionRationale(
                    context.getString(R.string.weather_location_permissions_q)
                ) {
                    fragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        REQUEST_LOCATION
                    )
                }
            }
        }
        return hasPermission
    }

    private fun startLocation(activity: FragmentActivity, widget: Widget) {
        if (WeatherRepository.isLocationEnabled(activity)) {
            // A null result is treated as a failed location fetch and shows a toast; any non-null
            // result lets the widget be added.
            WeatherRepository.requestLocation { weatherBean: WeatherBean? ->
                if (weatherBean != null) {
                    addWidget(activity, widget)
                } else {
                    ToastUtils.showToast(R.string.request_location_failed, 0)
                }
            }
        } else {
            // When location services are off, the rationale only opens device location settings,
            // and the widget is not added in this pass.
            activity.showPermissionRationale(
                activity.getString(R.string.open_location_services)
            ) {
                DeviceStatus.openLocationSettings(activity)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity ?: return
        if (requestCode == REQUEST_LOCATION) {
            // On Q and later, a fine-location grant leads to the background request, and
            // startLocation waits for that second result.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), REQUEST_BACKGROUND_LOCATION)
                } else {
                    if (!TextUtils.isEmpty(source)) {
                        clickWidgetData?.let { startLocation(activity, it) }
                    }
                }
            } else {
                // If the system would not show a rationale after this denial, below Q a rationale
                // text is shown; on Q and later the app settings screen opens.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        activity.showPermissionRationale(
                            activity.getString(R.string.weather_location_permissions)
                        )
                    } else {
                        DeviceStatus.openAppSettings(activity)
                    }
                }
            }
        }

        // The background result's grantResults are not checked; startLocation runs either way if a
        // widget is pending.
        if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            if (!TextUtils.isEmpty(source)) {
                clickWidgetData?.let { startLocation(activity, it) }
            }
        }
    }

    override fun confirmEdit() {
        editMode = false
        widgetAdapter?.disableEditMode()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWidgetLibraryBinding {
        return FragmentWidgetLibraryBinding.inflate(inflater, container, false)
    }

    fun getReportCategory(): String? {
        // Returns null while detached instead of touching the view model.
        if (!isAdded) return null

        return widgetLibraryViewModel.getReportCategory()
    }

    override fun initObservers() {
        // sizeFlow carries a size ordinal; only this fragment's size triggers a reload, and
        // exceptions from the reload are dropped.
        WidgetManager.sizeFlow.onEach {
            try {
                if (it == widgetSize.ordinal) refreshUi()
            } catch (ignored: Exception) {
            }
        }.launchIn(lifecycleScope)
        widgetLibraryViewModel.widgetsList.observe(viewLifecycleOwner) { list ->
            widgetAdapter?.submitList(list)
            binding.statusPage.isVisible = list.isEmpty()
        }
        binding.statusPage.bindClick {
            startActivity(MainActivity.createIntentWithChildTab(requireActivity(), 2))
        }
        // The grid's GridLayoutManager is a LinearLayoutManager, so this check passes. When
        // scrolling stops, the widget entry is hidden unless the first visible item uses the
        // widget_item layout.
        binding.rvWidgets.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isAdded) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layout = recyclerView.layoutManager
                    if (layout is LinearLayoutManager) {
                        val pos = layout.findFirstVisibleItemPosition()
                        if (pos >= 0) {
                            val viewType = widgetAdapter?.getItemViewType(pos)
                            MinePageTrack.setHideWidgetEntry(viewType == null || viewType != R.layout.widget_item)
                        }
                    }
                }
            }
        })
    }

    override fun initViews() {
        // getOrElse maps an index outside WidgetSize.entries to SMALL.
        widgetSize =
            WidgetSize.entries.getOrElse(arguments?.getInt("widget_size") ?: 0) { WidgetSize.SMALL }
        source = arguments?.getString("source") ?: "widget"

        appWidgetId = arguments?.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID) ?: 0
        initAdapter()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the flag this fragment's scroll listener may have set, so it does not persist
        // after destroy.
        MinePageTrack.setHideWidgetEntry(false)
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            MinePageTrack.setTarget(WidgetSizeHelper.sizeName(widgetSize))
        }
    }

    override fun toEditStatus() {
        editMode = true
        widgetAdapter?.enableEditMode()
    }

    fun updateWidget(widget: Widget) {
        // A copy is used for the key, e.g. slot 42 gives "new_widget_42". If serialization or
        // saving fails, the library update and the update broadcast still happen; the broadcast is
        // skipped only when detached.
        val appWidgetId = appWidgetId
        val key = "new_widget_$appWidgetId"
        try {
            val json = PreferenceHelper.gson.toJson(widget)
            FileUtils.saveObject(
                AppContextHolder.appContext,
                key,
                json
            )
        } catch (e: Throwable) {
        }
        WidgetManager.addWidgetToLibrary(widgetSize, widget, true)
        val context = activity ?: return
        WidgetUpdateSender.sendUpdateForWidget(
            context,
            "android.kk.widget.action.ACTION_APPWIDGET_UPDATE",
            widgetSize.ordinal,
            appWidgetId
        )
    }

    /**
     * Just reloads; loadData's own guard skips the call when detached.
     */
    fun refreshUi() {
        loadData()
    }
}
