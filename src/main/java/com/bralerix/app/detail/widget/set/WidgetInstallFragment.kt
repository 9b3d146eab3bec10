/*
 * Shows a bottom sheet where the user picks a widget size in a horizontally snapping list and then
 * installs the widget. A save tap first checks the exact-alarm permission. When the widget needs
 * location, the save continues through the foreground and background location prompts and a
 * location lookup before addWidget runs. addWidget adds the widget to the library, then either
 * requests a pinned widget or opens a guide, and posts a fragment result. The `widget` field set
 * in initViews and the visibility of the loading view are the shared state that the click handler
 * and the async callbacks read.
 */
package com.bralerix.app.detail.widget.set

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ads.RewardAdManager
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.widget.manager.WeatherRepository
import com.widget.manager.WidgetManager
import com.widget.manager.WidgetSizeHelper
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.widget.detail.WidgetSharedViewModel
import com.bralerix.app.widget.adapter.WidgetChoiceAdapter
import com.synovik.inputmethod.databinding.FragmentWidgetInstallBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.ui.canScheduleExactAlarms
import app.util.ui.hasPermission
import app.util.ui.openExactAlarmSettings
import app.util.ui.requestPermissionWithRationale
import app.util.ui.showPermissionRationale
import app.util.ui.showPermissionSettingsDialog
import app.track.ins.ThemePackTrack
import app.track.ins.getSpecFromBundle
import app.track.ins.putSpecInBundle
import widget.util.DeviceStatus
import widget.util.ToastUtils
import java.util.Locale

class WidgetInstallFragment : BindingBottomSheetDialogFragment<FragmentWidgetInstallBinding>() {
    private val sharedViewModel: WidgetSharedViewModel by activityViewModels()

    /**
     * Set only in initViews when the arguments hold a widget; while it is null the save button
     * does nothing.
     */
    private var widget: Widget? = null

    override fun initViews() {
        super.initViews()

        val bundle = arguments
        // Without a widget argument, setup stops here, so the list has no adapter and no tracking
        // is sent.
        val widget = bundle?.getParcelable<Widget>(KEY_WIDGET) ?: return
        // Bundle.getInt returns 0 when the key is absent, so the fallback applies only when
        // arguments itself is null.
        val widgetSize =
            arguments?.getInt(KEY_WIDGET_SIZE) ?: WidgetSize.SMALL.ordinal

        this.widget = widget

        val context = requireActivity()
        val adapter = WidgetChoiceAdapter(context, widget) { onItemWidgetClick(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val snapHelper = LinearSnapHelper()
        // The snap helper settles the list on one item after a fling, and the idle-state listener
        // below reads the page from that settled layout.
        snapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onItemSelected(getCurrentPosition(recyclerView))
                }
            }
        })

        // Three pages, matching the three size labels in onItemSelected.
        binding.indicator.setPageIndicators(3)

        // Marks the incoming size before any scroll has happened, so the indicator is right even
        // if the preset scroll below never runs.
        onItemSelected(widgetSize)

        if (widgetSize > WidgetSize.SMALL.ordinal) {
            // Posted so the scroll happens after layout has measured the items. The isAdded check
            // covers the fragment being removed before the post runs.
            binding.recyclerView.post {
                if (!isAdded) {
                    return@post
                }
                val smallSize = resources.getDimensionPixelSize(
                    R.dimen.widget_choice_small_size
                )
                val mediumWidth = resources.getDimensionPixelSize(
                    R.dimen.widget_choice_medium_width
                )
                // For example, smallSize 100 and mediumWidth 200 give 150 for MEDIUM and 350 for
                // any larger size.
                var interval = (smallSize + mediumWidth) / 2
                if (widgetSize != WidgetSize.MEDIUM.ordinal) {
                    interval += mediumWidth
                }
                binding.recyclerView.scrollBy(interval, 0)
            }
        }

        // Tracking is sent only when the activity has an intent, and an empty TrackSpec is used if
        // the arguments carry none.
        context.intent?.let {
            val spec = arguments?.getSpecFromBundle() ?: TrackSpec()
            ThemePackTrack.trackRsApplyShow(it, spec)
        }
    }

    private fun onItemSelected(position: Int) {
        binding.indicator.setCurrentPage(position)

        // Any position outside 0..2 falls back to the small label.
        binding.sizeTV.text = when (position) {
            0 -> getString(R.string.widget_small)
            1 -> getString(R.string.widget_medium)
            2 -> getString(R.string.widget_large)
            else -> getString(R.string.widget_small)
        }
    }

    private fun onItemWidgetClick(size: WidgetSize) {
        // The view model is scoped to the activity, so tapping an item reaches whatever else in
        // that activity observes it.
        sharedViewModel.play(size)
    }

    override fun initObservers() {
        RewardAdManager.show(
            binding.adContainer,
            requireActivity(),
        )

        binding.closeIV.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.tvSave.setOnClickListener {
            // A visible loading view means a location request is in flight, so extra taps are
            // ignored to avoid stacking requests.
            if (binding.loading.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            val widget = widget ?: return@setOnClickListener
            val context = it.context.applicationContext
            // The alarm check comes first and returns early. After granting in settings, the user
            // has to tap save again.
            if (widget.needAlarmPermission) {
                if (!context.canScheduleExactAlarms()) {
                    requireActivity().openExactAlarmSettings()
                    return@setOnClickListener
                }
            }
            // On the location path the widget is added later: from the startLocation callback, or
            // after the permission results arrive in onRequestPermissionsResult.
            if (widget.needLocationPermission) {
                if (!context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationPermission()
                } else {
                    startLocation()
                }
            } else {
                addWidget()
            }
            // Tracking runs on every tap that passes the alarm check, even if location is later
            // denied. The target is taken from the page shown at tap time.
            activity?.intent?.let {
                val spec = arguments?.getSpecFromBundle() ?: TrackSpec()
                val position = getCurrentPosition(binding.recyclerView)
                val size = WidgetSizeHelper.widgetSizeForPage(position)
                spec.target = when (size) {
                    WidgetSize.SMALL -> "small"
                    WidgetSize.MEDIUM -> "medium"
                    WidgetSize.LARGE -> "large"
                }
                ThemePackTrack.trackRsApplySetClick(it, spec)
            }
        }
    }

    private fun addWidget() {
        // Guarded because this is also reached from the asynchronous location callback.
        if (!isAdded) {
            return
        }
        val widget = widget ?: return
        val recyclerView = binding.recyclerView
        val position = getCurrentPosition(recyclerView)
        // The size comes from the page visible now, not from the size passed in the arguments.
        val widgetSize = WidgetSizeHelper.widgetSizeForPage(position)
        WidgetManager.addWidgetToLibrary(
            widgetSize,
            widget
        )
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // On O and later, every manufacturer except the two named requests a pinned widget. Those
        // two, and older releases, get the guide activity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            "xiaomi" != manufacturer && "vivo" != manufacturer
        ) {
            // The flag is set before the pin request is made.
            WidgetReceiver.markPinRequested(true)
            WidgetManager.requestPinWidget(requireActivity(), widgetSize, widget)
        } else {
            ThemePackGuideActivity.start(requireActivity(), 1)
        }
        // Posted on both branches, carrying the widget and the chosen size ordinal for the caller.
        setFragmentResult(
            KEY_WIDGET_INSTALL,
            bundleOf(
                KEY_WIDGET to widget,
                KEY_WIDGET_SIZE to widgetSize.ordinal
            )
        )
    }

    // Maps the first completely visible item to the selected size page.
    private fun getCurrentPosition(recyclerView: RecyclerView): Int {
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // When no item is fully visible this returns -1 (NO_POSITION), which falls to the else
        // branch and gives page 2. A value of 2 gives page 1, and both 0 and 1 give page 0.
        val firstPos: Int = manager.findFirstCompletelyVisibleItemPosition()
        return when (firstPos) {
            0, 1 -> 0
            2 -> 1
            else -> 2
        }
    }

    private fun requestLocationPermission() {
        // Below Q a single helper shows the rationale and requests. From Q on, a rationale dialog
        // runs first and then the fragment's own requestPermissions, so the result comes back to
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val permissionRationale = getString(R.string.weather_location_permissions)
            requestPermissionWithRationale(
                permissionRationale,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_LOCATION
            )
        } else {
            val permissionRationale = getString(R.string.weather_location_permissions_q)
            requireActivity().showPermissionRationale(
                permissionRationale
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    REQUEST_LOCATION
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result, fine location, decides success.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    startLocation()
                } else {
                    // From Q on, a foreground grant leads to a background-location request. Its
                    // result, granted or not, then starts the location lookup below.
                    val permissions = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    requestPermissions(permissions, REQUEST_BACKGROUND_LOCATION)
                }
            } else {
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                // After a denial, a false rationale flag is taken to mean the system will not
                // prompt again, so the user is sent to a settings dialog or to the app settings.
                if (!showRationale) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val permissionRationale = getString(R.string.weather_location_permissions)
                        requireActivity().showPermissionSettingsDialog(
                            permissionRationale
                        )
                    } else {
                        DeviceStatus.openAppSettings(requireActivity())
                    }
                }
            }
        }
        if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            startLocation()
        }
    }

    private fun startLocation() {
        val weatherRepository = WeatherRepository
        // With location services off, the user is only prompted to open settings. No widget is
        // added, so save must be tapped again.
        if (!weatherRepository.isLocationEnabled(requireActivity())) {
            val rationale = getString(R.string.open_location_services)
            requireActivity().showPermissionRationale(rationale) {
                DeviceStatus.openLocationSettings(requireContext())
            }
        } else {
            // The loading view shown here is also the busy flag checked by the save click handler.
            binding.loading.visibility = View.VISIBLE
            binding.tvSave.text = ""
            weatherRepository.requestLocation {
                // The callback can arrive after the view is destroyed, so it returns before
                // touching the binding.
                if (!isAdded || view == null) {
                    return@requestLocation
                }
                binding.loading.visibility = View.GONE
                binding.tvSave.text = getString(R.string.widget_save)
                // A null result is treated as a failed lookup. The user gets a toast and the
                // widget is not added.
                if (it != null) {
                    addWidget()
                } else {
                    ToastUtils.showToast(
                        R.string.request_location_failed,
                        0
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the view is already attached to the bottom sheet container when its parent is
        // read.
        view.post {
            if (!isAdded) {
                return@post
            }
            setupDialog(view)
        }
    }

    private fun setupDialog(view: View) {
        try {
            // Any failure while casting the parent or finding its behavior is swallowed, so the
            // sheet keeps its default look and peek height.
            val parent = view.parent as View
            parent.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(parent)
            // A peek height equal to the full screen height makes the sheet open fully expanded.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (_: Exception) {
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWidgetInstallBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Loads an ad on every resume. Subscribers only have the container hidden here.
        RewardAdManager.loadAd(requireActivity())
        if (Subscribe2.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
        }
    }

    companion object {
        const val KEY_WIDGET_INSTALL = "widget_install"
        const val KEY_WIDGET = "widget"
        const val KEY_WIDGET_SIZE = "widget_size"

        /**
         * Packs the widget, the starting size ordinal and the tracking spec into the arguments
         * that initViews and the click handler read.
         */
        fun newInstance(widget: Widget, widgetSize: Int, trackSpec: TrackSpec) =
            WidgetInstallFragment().apply {
                val bundle = bundleOf(
                    KEY_WIDGET to widget,
                    KEY_WIDGET_SIZE to widgetSize
                )
                bundle.putSpecInBundle(trackSpec)
                arguments = bundle
            }

        /**
         * Separate codes let onRequestPermissionsResult tell the foreground request from the
         * background one.
         */
        private const val REQUEST_LOCATION = 1111
        private const val REQUEST_BACKGROUND_LOCATION = 1112
    }
}
