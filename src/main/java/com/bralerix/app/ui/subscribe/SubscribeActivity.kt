/*
 * Runs the subscription screen: a looping banner of SubscribeCard items, a product list from
 * SubscribeAdapter, and a pulsing continue button that buys the selected product through
 * SubscribeViewModel. initViews reads the source and TrackSpec from the launching intent, passes
 * them to the view model and builds the product list. initObservers then wires the clicks and
 * LiveData, so the view model's cards, items, toasts and subscribed flag drive the views. Back
 * press and the close icon both go through onClose, which for a britenix launch with an active
 * timer shows LimitUnlockDialogFragment once before a later close finishes the activity.
 */
package com.bralerix.app.ui.subscribe

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.ResumeAd
import base.BindingActivity
import com.bralerix.app.ad.loadAdWithCallback
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.UnlockTrackHelper
import com.synovik.inputmethod.databinding.ActivitySubscribeBinding
import com.tallatro.util.EventObserver
import com.tallatro.util.LifecycleAnimator
import app.extension.applicationViewModelFactory
import app.extension.getSource
import app.extension.getSubscribeSource
import app.extension.putSource
import app.extension.putSubscribeSource
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.Navigation
import app.security.StatusBarHelper
import app.track.ins.SubscribeTracker
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.util.showToast

class SubscribeActivity : BindingActivity<ActivitySubscribeBinding>() {

    private val viewModel by viewModels<SubscribeViewModel> { applicationViewModelFactory() }
    private lateinit var subscribeAdapter: SubscribeAdapter
    private lateinit var showListAdapter: SubscribeShowListAdapter
    /**
     * Read from the intent in initViews and checked by onClose; it holds "" until then.
     */
    private var source: String = ""

    companion object {
        private const val TAG = "SubscribeActivity"

        /**
         * The TrackSpec's pageName doubles as the source, and the spec itself is stored so that
         * onClose and onPurchase can read it back.
         */
        @JvmStatic
        fun createIntent(context: Context, trackSpec: TrackSpec): Intent {
            val intent = Intent(context, SubscribeActivity::class.java)
            intent.putSource(trackSpec.pageName)
            intent.putSpecInIntent(trackSpec)
            return intent
        }

        /**
         * subscribeSource 1 makes onClose treat this launch as the britenix flow, whatever the
         * source string is.
         */
        @JvmStatic
        fun createIntent(context: Context, trackSpec: TrackSpec, subscribeSource: Int): Intent {
            val intent = Intent(context, SubscribeActivity::class.java)
            intent.putSource(trackSpec.pageName)
            intent.putSpecInIntent(trackSpec)
            intent.putSubscribeSource(subscribeSource)
            return intent
        }

        /**
         * Stores only the source, with no TrackSpec and no subscribeSource, so such a launch
         * counts as britenix only through its source string.
         */
        @JvmStatic
        fun createIntent(context: Context, source: String): Intent {
            val intent = Intent(context, SubscribeActivity::class.java)
            intent.putSource(source)
            return intent
        }
    }

    override fun getViewBinding(): ActivitySubscribeBinding {
        return ActivitySubscribeBinding.inflate(
            layoutInflater, null, false
        )
    }

    override val hasDefaultStatusBar: Boolean
        get() = false

    /**
     * setSubscribeList relies on subscribeAdapter, which is assigned only in initSubscribeView
     * here, so this has to run before the items observer delivers a list.
     */
    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        source = intent.getSource()
        viewModel.attach(source, intent.getSpecFromIntent())
        initSubscribeView()
        // This callback replaces the default back handling, so back never finishes the activity
        // directly and takes the same path as the close icon.
        onBackPressedDispatcher.addCallback {
            onClose()
        }
    }

    override fun initObservers() {
        super.initObservers()
        lifecycle.addObserver(viewModel.billingRepository)
        lifecycle.addObserver(LifecycleAnimator(createCtaAnim()))
        binding.closeIV.setOnClickListener(viewClickListener)
        binding.continueLayout.setOnClickListener(viewClickListener)
        binding.tvTerms.setOnClickListener(viewClickListener)
        binding.tvPolicy.setOnClickListener(viewClickListener)
        viewModel.cardListEvent.observe(this) { list ->
            initLoopShowView(list.toMutableList())
        }
        viewModel.items.observe(this) {
            setSubscribeList(it)
        }
        viewModel.subscribeToastEvent.observe(this, EventObserver {
            showToast(it)
        })

        // isGone sets GONE for true and VISIBLE for false, so the call-to-action group hides once
        // subscribed and shows again if the flag turns false.
        viewModel.subscribed.observe(this) {
            binding.ctaGroup.isGone = it
        }
    }

    /**
     * The first animator scales X and the second scales Y, both from 1 to 0.9 and back; with 1300
     * ms and a linear interpolator each shrinks for 650 ms, grows for 650 ms and repeats without
     * end.
     */
    private fun createCtaAnim(): AnimatorSet {
        val animationSet = AnimatorSet()
        val target = binding.continueLayout
        val scaleUpAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.9f, 1f)
        val scaleDownAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.9f, 1f)
        scaleUpAnimator.repeatCount = ValueAnimator.INFINITE
        scaleDownAnimator.repeatCount = ValueAnimator.INFINITE
        animationSet.playTogether(scaleUpAnimator, scaleDownAnimator)
        animationSet.setDuration(1300)
        animationSet.interpolator = LinearInterpolator()
        return animationSet
    }

    private fun adaptUI() {
        // Posting defers the read until after layout, when bannerView has its measured width and
        // height; read earlier, both could still be 0.
        binding.root.post {
            val height = binding.bannerView.height
            val width = binding.bannerView.width
            // Lowers the banner height so its width-to-height ratio is at least 3.42
            if (width / height < 3.42) {
                binding.bannerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = (width / 3.42).toInt()
                }
            }
        }
    }

    /**
     * Runs on every cardListEvent emission and builds a new SubscribeShowListAdapter each time, so
     * the banner shows only the latest list before adaptUI resizes it.
     */
    private fun initLoopShowView(list: MutableList<SubscribeCard>) {

        showListAdapter = SubscribeShowListAdapter(this).apply {
            setList(list)
        }

        binding.bannerView.apply {
            setAdapter(showListAdapter, true)
            addLifecycleObserver(this@SubscribeActivity)
        }

        adaptUI()
    }

    private fun initSubscribeView() {
        subscribeAdapter = SubscribeAdapter(this)
        binding.recyclerItems.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        binding.recyclerItems.adapter = subscribeAdapter
    }

    /**
     * Replaces the whole list; the selection shown comes from isSelect on the Item objects in the
     * new list.
     */
    private fun setSubscribeList(list: List<Item>) {
        subscribeAdapter.submitList(list)
    }

    override fun onResume() {
        super.onResume()

        // Loads the resume ad on every resume while the britenix timer runs.
        if (LimitUnlockManager.isBritenixTimerActive()) {
            ResumeAd.loadAdWithCallback(this)
        }
    }

    /**
     * A null view or an id not matched here does nothing.
     */
    private fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.closeIV -> {
                onClose()
            }

            R.id.continueLayout -> {
                onPurchase()
            }

            R.id.tvTerms -> {
                Navigation.openUrl(this, "https://app.example/terms_of_service")
            }

            R.id.tvPolicy -> {
                Navigation.openUrl(this, "https://app.example/privacy_policy")
            }
        }
    }

    /**
     * Checks run in order: dialog already shown, then not a britenix launch, then timer inactive.
     * Each of these just finishes. Only a britenix launch with an active timer reaches the dialog.
     */
    private fun onClose() {
        if (isShownLeaveDialog) {
            finish()
            return
        }

        // A britenix launch is one from a source containing "coolfonts_page" or one with
        // subscribeSource 1.
        val isBritenix = source.contains("coolfonts_page") ||
                (intent?.getSubscribeSource() == 1)
        if (!isBritenix) {
            finish()
            return
        }

        if (!LimitUnlockManager.isBritenixTimerActive()) {
            finish()
            return
        }

        // When the intent holds no spec, the dialog gets a default TrackSpec() with the
        // subscription params added.
        val specWithSubscription =
            UnlockTrackHelper.addSubscriptionParams(intent.getSpecFromIntent() ?: TrackSpec())
        val dialog = LimitUnlockDialogFragment.newInstance(specWithSubscription)
        dialog.showAllowingStateLoss(supportFragmentManager, "temUnlock")
        // Set after showing, so the next close of either kind takes the first branch and finishes.
        isShownLeaveDialog = true
    }


    private fun onPurchase() {
        // With no product selected the click does nothing: there is no purchase and no tracking.
        val product = subscribeAdapter.getSelectProduct() ?: return
        viewModel.purchase(this, product)
        // Tracked after the purchase is started, using the intent's spec, which may be null.
        SubscribeTracker.trackSubscriptionClick(intent?.getSpecFromIntent(), product)
    }

    private var isShownLeaveDialog = false

    private val viewClickListener = View.OnClickListener { v ->
        onViewClick(v)
    }
}
