/*
 * A dialog that lists items from its view model, lets the user open one item or jump to the main
 * screen, and keeps ads loaded while it is showing. initViews creates the list adapter, attaches
 * the view model and schedules a layout check. initObservers wires the click handlers, the item
 * list and the adapter's click events, and registers the ad listener. onDestroyView removes that
 * listener again. Each resume refreshes ads and preloads placements, and each loaded ad triggers
 * another refresh while the fragment is added and started.
 */
package com.bralerix.app.ui.exit

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import adlistener.AdListener
import nd.AdPlacementB
import nd.AdPlacementE
import nd.AdPlacementL
import nd.AdPlacementM
import base.BindingDialogFragment
import com.bralerix.app.main.MainActivity
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.ui.adapter.ZalleRioListAdapter
import com.synovik.inputmethod.databinding.RedeemDialogFragmentBinding
import com.tallatro.util.EventObserver
import app.extension.putSource
import adunit.AdManager
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.security.IntentPackConverter
import app.track.ins.putSpecInIntent
import app.util.runIfAddedAndStarted

class RedeemDialogFragment : BindingDialogFragment<RedeemDialogFragmentBinding>() {

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes along
     * with the fragment.
     */
    private val viewModel: RedeemZalleRioViewModel by viewModels()
    /**
     * Null until initViews runs; initObservers only subscribes to its click events if it has been
     * set by then.
     */
    private var zalleRioAdapter: ZalleRioListAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): RedeemDialogFragmentBinding {
        return RedeemDialogFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back key swaps this dialog for the exit dialog
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Shown through the parent fragment manager so the exit dialog does not depend on
                // this fragment, which is dismissed right after.
                ExitAppDialogFragment().showAllowingStateLoss(parentFragmentManager, "exit")
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun initViews() {
        super.initViews()
        zalleRioAdapter = ZalleRioListAdapter(requireContext())
        binding.redeemRecyclerView.adapter = zalleRioAdapter
        binding.redeemRecyclerView.setHasFixedSize(true)
        viewModel.attach()
        adaptUI()
    }

    override fun initObservers() {
        binding.moreFontsTV.setOnClickListener {
            val activity = requireActivity()
            val intent = MainActivity.createIntentWithChildTab(
                activity,
                0,
                0,
            )
            // The pack is built before the source and track spec are put on the intent.
            intent.putExtra(
                "key_intent",
                IntentPackConverter.toIntentPack(intent)
            )
            intent.putSource("stay_popup")
            val spec = viewModel.buildTrackSpec(intent)
            intent.putSpecInIntent(spec)
            startActivity(intent)
            dismissAllowingStateLoss()
            // The host activity is finished unless it is MainActivity, so the user is left on the
            // newly started main screen.
            val currentActivity: Activity = requireActivity()
            if (currentActivity !is MainActivity) {
                currentActivity.finish()
            }
        }
        binding.closeIV.setOnClickListener {
            dismissAllowingStateLoss()
        }
        viewModel.items.observe(viewLifecycleOwner) {
            zalleRioAdapter?.submitList(it)
            // An empty list hides the recycler view, and the progress bar is hidden in both cases,
            // so an empty result shows neither.
            val hasData = it.isNotEmpty()
            binding.redeemRecyclerView.isVisible = hasData
            binding.loadingPB.isVisible = false
        }
        // itemClickEvent is null-safe; if it is null, tapping an item does nothing.
        zalleRioAdapter?.let {
            it.itemClickEvent?.observe(viewLifecycleOwner, EventObserver { item ->
                val activity: Activity = requireActivity()
                val intent =
                    ZalleRioContentActivity.buildIntentWithOptions(activity, item.resource)
                intent.putExtra("key_source", "stay_popup")
                activity.startActivity(intent)
                viewModel.reportDownloadClick(item)
                dismissAllowingStateLoss()
            })
        }
        // Matched by removeListener in onDestroyView, so the listener lives only as long as the
        // view.
        AdManager.addListener(adListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported in onCreate, so it fires once per fragment instance rather than on each view
        // recreation.
        viewModel.reportPageShow()
    }

    override fun onDestroyView() {
        AdManager.removeListener(adListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshAds()
        preloadAds()
    }
    private fun preloadAds() {
        val activity: Activity = requireActivity()
        AdManager.loadAd(activity)
        AdPlacementB.loadAd(activity)
        AdPlacementE.loadAd(activity)
        AdPlacementL.loadAd(activity)
        AdPlacementM.loadAd(activity)
    }

    private fun adaptUI() {
        // Posted so the views have been measured before their heights are read; the isAdded check
        // skips the work if the fragment was detached first.
        binding.root.post {
            if (!isAdded) return@post
            val ctaMinHeight = resources.getDimensionPixelSize(R.dimen.redeem_cta_height)
            // Shrink the list so the CTA area keeps its minimum height
            if (binding.ctaLayout.height < ctaMinHeight) {
                val lp = binding.listLayout.layoutParams as LinearLayout.LayoutParams
                // For example, a content height of 1000, a title of 100 and a minimum of 300 give
                // the list 600.
                lp.height =
                    binding.contentLayout.height - binding.titleTV.height - ctaMinHeight
                binding.listLayout.layoutParams = lp
            }
        }
    }

    /**
     * Created once per fragment, so the same instance is added and later removed.
     */
    private val adListener = object : AdListener {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onFeedAdLoaded()
        }
    }

    private fun onFeedAdLoaded() {
        // Ads can load after the fragment has stopped or detached, so the refresh only runs while
        // it is added and started.
        runIfAddedAndStarted {
            viewModel.refreshAds()
        }
    }
}
