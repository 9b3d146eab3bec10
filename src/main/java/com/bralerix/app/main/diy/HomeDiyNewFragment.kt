/*
 * Home tab screen offering creation shortcuts: each menu item opens a font, keyboard, text,
 * wallpaper or other creator screen and logs a click type, while header icons open the account,
 * subscription and voucher screens. initObservers gives every menu and header view one shared
 * click listener that dispatches on view id, and gives the voucher text its own bindClick handler.
 * The VIP icon follows the subscription LiveData and is also refreshed on resume, together with
 * the voucher views. Each resume also starts loading four ad placements, and each time the tab
 * becomes visible a page show is logged.
 */
package com.bralerix.app.main.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import valtara.diy.DiyBoBannerAd
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.FragmentHomeDiyNewBinding
import zallerio.ZalleRioNavigator
import app.callatix.CallaTixIntents
import app.obvitor.DiyRouter
import app.diy.DiyLauncher
import app.diy.DiyThemeTracker
import app.track.ins.DiyNewPageTracker
import app.track.ins.ResType
import app.extension.startFragmentSafely
import navigation.FontPageNavigator
import valtara.placement.HomepageBoNab
import nativead.DiyNativeAd
import ad.diy.placement.TaBaPlacement
import widget.util.PreferenceHelper
import app.util.bindClick
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id as IdResources

class HomeDiyNewFragment : MainTabFragment<FragmentHomeDiyNewBinding>() {

    companion object {

        private const val TAG = "HomeDiyFragment"

        /**
         * Returns a new instance carrying an empty arguments Bundle.
         */
        fun create(): HomeDiyNewFragment {
            val args = Bundle()
            val fragment = HomeDiyNewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeDiyNewBinding {
        return FragmentHomeDiyNewBinding.inflate(inflater, container, false)
    }

    /**
     * One listener instance is shared by all eight views registered in initObservers, so routing
     * depends only on the clicked view's id.
     */
    private val clickListener = View.OnClickListener {
        onViewClick(it)
    }

    /**
     * Tracking info for the subscription screen opened from the VIP icon: font resource type,
     * source "icon", an empty page name and "0" for key, title and tp.
     */
    private fun buildSubscribeTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = ""
        trackSpec.type = ResType.FONT.typeName
        trackSpec.putExtra("source", "icon")
        trackSpec.key = "0"
        trackSpec.title = "0"
        trackSpec.setTp("0")
        return trackSpec
    }

    /**
     * A null view or an id not matched below does nothing. For menu items the click is logged
     * after the target screen is started.
     */
    private fun onViewClick(view: View?) {
        when (view?.id) {
            IdResources.ivMine -> {
                startActivity(MineActivity.createIntent(requireContext()))
            }
            IdResources.ivFontVip -> {
                startFragmentSafely(this, SubscribeActivity.createIntent(requireActivity(), buildSubscribeTrackSpec()))
            }
            IdResources.menuFont -> {
                val trackSpec = FontPageNavigator.createTrackSpec("diy_font", "diy_font_add")
                FontPageNavigator.openCreate(requireActivity(), trackSpec)
                DiyNewPageTracker.trackClickByType("addfont")
            }
            IdResources.menuKeyboard -> {
                val trackSpec = DiyThemeTracker.newPageSpec("diy_keyboard")
                DiyLauncher.launch(requireActivity(), trackSpec)
                DiyNewPageTracker.trackClickByType("addkeyboard")
            }
            IdResources.menuZalleRio -> {
                val trackSpec = ZalleRioNavigator.createTrackSpec("diy_font", "diy_cf_add")
                ZalleRioNavigator.openCreate(requireActivity(), trackSpec)
                DiyNewPageTracker.trackClickByType("addcoolfont")
            }
            IdResources.menuTalleTor -> {
                val trackSpec = DiyRouter.createTrackSpec("diy_font", "diy_cf_add")
                DiyRouter.openCreate(requireActivity(), trackSpec)
                DiyNewPageTracker.trackClickByType("addtextart")
            }
            IdResources.menuWallpaper -> {
                // Opens MainActivity on a child tab chosen by the two numeric arguments, and adds
                // a "position" extra of 0.
                val intent = MainActivity.createIntentWithChildTab(
                    requireActivity(),
                    2,
                    70
                )
                intent.putExtra("position", 0)
                startActivity(intent)
                DiyNewPageTracker.trackClickByType("addwallpaper")
            }
            IdResources.menuIns -> {
                CallaTixIntents.openCallaTixPage(requireActivity(), "diy_page")
                DiyNewPageTracker.trackClickByType("addins")
            }
        }
    }

    /**
     * The VIP icon is VISIBLE only for non-subscribers, otherwise GONE, so it takes no layout
     * space once subscribed.
     */
    private fun refreshSubscribe() {
        binding.ivFontVip.visibility = if (!Subscribe2.isSubscribed()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Reads realBinding null-safely, so this does nothing when no binding is present. Both voucher
     * views show only for non-subscribers, and the count comes from the "energy_amount"
     * preference, defaulting to 0.
     */
    private fun refreshVoucher() {
        realBinding?.ivVoucher?.setVisible(!Subscribe2.isSubscribed())
        realBinding?.tvVoucher?.setVisible(!Subscribe2.isSubscribed())
        realBinding?.tvVoucher?.text = PreferenceHelper.getInt("energy_amount", 0).toString()

    }

    /**
     * super runs first so the base class's observers are set up before this screen's.
     */
    override fun initObservers() {
        super.initObservers()
        arrayOf(
            binding.ivFontVip, binding.ivMine,
            binding.menuFont, binding.menuZalleRio, binding.menuKeyboard,
            binding.menuIns, binding.menuTalleTor, binding.menuWallpaper
        ).forEach {
            it.setOnClickListener(clickListener)
        }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed and resume
        // on a recreated view.
        Subscribe2.getSubscribedState().observe(viewLifecycleOwner) { refreshSubscribe() }
        // The voucher text is left out of the shared listener and uses bindClick with 300 instead.
        binding.tvVoucher.bindClick(300) {
            startActivity(VoucherActivity.newIntent(requireContext()))
        }
    }

    /**
     * The voucher views have no observer, so resuming is the only point where they and the energy
     * count are refreshed. The subscription icon is refreshed here as well as by its observer.
     */
    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        val activity = requireActivity()
        DiyNativeAd.loadAd(activity)
        DiyBoBannerAd.loadAd(activity)
        TaBaPlacement.loadAd(activity)
        HomepageBoNab.loadAd(activity)
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // Only the change to visible is logged; hiding the tab logs nothing.
        if (isVisibleToUser) {
            DiyNewPageTracker.trackShowDefault()
        }
    }
}
