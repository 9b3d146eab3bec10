/*
 * Shows a battery widget as a FrameLayout whose content is inflated only when the view is
 * attached, from the Widget and WidgetSize given to setData. On attach it picks a medium or a
 * small/large layout, loads four ring images and a progress image, then either binds the medium
 * text block or adds a battery sub-layout with a fading layout animation. In loop mode the shown
 * level steps through batteryList instead of the device reading. At most one repeating coroutine
 * is kept in job at a time: loop drives it for medium, startBatteryAnimation for the others.
 * onDetachedFromWindow cancels that job and clears pending Glide loads.
 */
package com.bralerix.app.ui.widget.battery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import widget.util.DeviceStatus
import widget.util.MainCoroutineScope
import widgethelper.BatteryHelper

class Battery4Layout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Null until setData runs; onAttachedToWindow builds nothing while this or widgetSize is null.
     */
    private var widget: Widget? = null
    private var widgetSize: WidgetSize? = null
    /**
     * Levels shown one after another in loop mode, indexed by batteryPos.
     */
    val batteryList = arrayListOf(10, 20, 40, 60, 80, 100)
    /**
     * The one repeating coroutine; loop and startBatteryAnimation each cancel it before storing a
     * new one.
     */
    var job: Job? = null
    var batteryPos = 0
    private var isLoop = true

    /**
     * Only stores the values, so a call takes effect at the next attach.
     */
    fun setData(item: Widget, widgetSize: WidgetSize) {
        widget = item
        this.widgetSize = widgetSize
    }

    /**
     * getCurrentBattery reads this flag on every call, so a change also affects values read later
     * by a running job.
     */
    fun setLoop(loop: Boolean) {
        isLoop = loop
    }

    /**
     * Rebuilds the whole view tree on each attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val item = widget ?: return
        val size = widgetSize ?: return
        // Resets the cycle so every attach in loop mode starts at 10%.
        batteryPos = 0
        // Removes the tree from any earlier attach so roots don't pile up.
        removeAllViews()
        var currentBattery = getCurrentBattery()
        val layout = when (size) {
            WidgetSize.MEDIUM -> R.layout.item_battery_4_m
            else -> R.layout.item_battery_4_sl
        }
        // Inflated without attaching so the subtree is fully set up before addView at the end.
        val rootView = LayoutInflater.from(context).inflate(layout, this, false)
        rootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        loadRingImages(rootView, item, size)
        val flBattery: FrameLayout = rootView.findViewById(R.id.flBattery)
        val flProgress: FrameLayout = rootView.findViewById(R.id.flProgress)
        addProgress(flProgress, item, currentBattery, size)
        if (size == WidgetSize.MEDIUM) {
            bindMediumLayout(rootView, item, currentBattery)
        } else {
            addBattery(flBattery, item, currentBattery, flProgress, size)
        }
        // The timed level cycle for medium only runs in loop mode; small and large cycle through
        // updateBatteryUi instead.
        if (isLoop && size == WidgetSize.MEDIUM) {
            loop(flProgress, item, size, rootView, flBattery)
        }
        addView(rootView)
    }

    /**
     * The job is cancelled before recycling so its coroutine stops touching the views that are
     * being cleared.
     */
    override fun onDetachedFromWindow() {
        try {
            job?.cancel()
        } catch (ignored: Throwable) {
        }
        recycleViews(this)
        super.onDetachedFromWindow()
    }

    /**
     * Walks the tree depth first, removing animation listeners and animations, and clears Glide
     * requests on every ImageView. Any error is swallowed, so detaching goes on.
     */
    private fun recycleViews(viewGroup: ViewGroup) {
        try {
            val it = viewGroup.animation
            if (it != null) {
                it.setAnimationListener(null)
            }
            viewGroup.clearAnimation()
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childAt = viewGroup.getChildAt(i)
                if (childAt is ViewGroup) {
                    recycleViews(childAt)
                }
                if (childAt is ImageView) {
                    try {
                        Glide.with(AppInstance.getInstance().context).clear(childAt)
                    } catch (t: Throwable) {
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * A null ring list leaves all four images unloaded.
     */
    private fun loadRingImages(rootView: View, item: Widget, widgetSize: WidgetSize) {
        val ivBg1: ImageView = rootView.findViewById(R.id.ivBg1)
        val ivBg2: ImageView = rootView.findViewById(R.id.ivBg2)
        val ivBg3: ImageView = rootView.findViewById(R.id.ivBg3)
        val ivBg4: ImageView = rootView.findViewById(R.id.ivBg4)
        loadImage(item.ring?.get(0), ivBg1)
        loadImage(item.ring?.get(1), ivBg2)
        loadImage(item.ring?.get(2), ivBg3)
        loadImage(item.ring?.get(3), ivBg4)
    }

    /**
     * A null URL leaves the view as inflated.
     */
    private fun loadImage(url: String?, view: ImageView) {
        if (url == null) {
            return
        }
        Glide.with(view.context).load(url).into(view)
    }

    @SuppressLint("SetTextI18n")
    private fun bindMediumLayout(rootView: View, item: Widget, battery: Int) {
        val tvBattery: TextView = rootView.findViewById(R.id.tvBattery)
        val tvModel: TextView = rootView.findViewById(R.id.tvModel)
        val ivBattery: ImageView = rootView.findViewById(R.id.ivBattery)
        try {
            // Replaces the first character of textColor with an E6 alpha prefix, so "#123456"
            // becomes "#E6123456". A null or unparsable value throws and falls back to white.
            tvBattery.setTextColor(Color.parseColor("#E6${item.textColor?.substring(1)}"))
        } catch (t: Exception) {
            tvBattery.setTextColor(Color.parseColor("#FFFFFF"))
        }
        val layoutParams = tvBattery.layoutParams  as ViewGroup.MarginLayoutParams
        // 100% gets a 5 dp start margin instead of 10 dp.
        if (battery == 100) {
            layoutParams.marginStart = DeviceStatus.dpToPxRounded(5)
        } else {
            layoutParams.marginStart = DeviceStatus.dpToPxRounded(10)
        }
        tvBattery.layoutParams = layoutParams
        tvBattery.text = "$battery%"
        try {
            // Same rule as above with a CC alpha prefix.
            tvModel.setTextColor(Color.parseColor("#CC${item.textColor?.substring(1)}"))
        } catch (t: Exception) {
            tvModel.setTextColor(Color.parseColor("#FFFFFF"))
        }
        tvModel.text = Build.BRAND
        Glide.with(AppInstance.getInstance().context).load(item.icBattery).into(ivBattery)
    }

    @SuppressLint("SetTextI18n")
    private fun addBattery(
        container: FrameLayout,
        item: Widget,
        currentBattery: Int,
        flProgress: FrameLayout,
        widgetSize: WidgetSize
    ) {
        container.removeAllViews()
        val resLayout = if (widgetSize == WidgetSize.SMALL) {
            R.layout.layout_battery_s_4
        } else {
            R.layout.layout_battery_l_4
        }
        val rootView = LayoutInflater.from(container.context).inflate(resLayout, container, false)
        val tvBattery: TextView = rootView.findViewById(R.id.tvBattery)
        val ivBattery: ImageView = rootView.findViewById(R.id.ivBattery)
        val llContainer: LinearLayout = rootView.findViewById(R.id.llContainer)
        startBatteryAnimation(llContainer, flProgress, item, currentBattery, tvBattery, widgetSize)
        try {
            tvBattery.setTextColor(Color.parseColor("#E6${item.textColor?.substring(1)}"))
        } catch (e: Exception) {
            tvBattery.setTextColor(Color.parseColor("#FFFFFF"))
        }
        tvBattery.text = "$currentBattery%"
        Glide.with(AppInstance.getInstance().context).load(item.icBattery).into(ivBattery)
        container.addView(rootView)
    }

    @SuppressLint("SetTextI18n")
    private fun loop(flProgress: FrameLayout, item: Widget, widgetSize: WidgetSize, rootView: View, flBattery: FrameLayout) {
        job?.cancel()
        job = MainCoroutineScope.launch {
            delay(3500)
            batteryPos += 1
            // Wrap example: batteryPos 5 becomes 6, which equals the list size, so it drops to 0
            // and shows 10%.
            if (batteryPos >= batteryList.size) {
                batteryPos = 0
            }
            val battery = getCurrentBattery()
            val iconPath = BatteryHelper.pickImageForBattery(item.status, battery)
            val ivProgress: ImageView = rootView.findViewById(R.id.ivProgress)
            // Passing the current drawable as placeholder keeps the old image on screen while the
            // new one loads.
            Glide.with(AppInstance.getInstance().context).load(iconPath).placeholder(ivProgress.drawable).into(ivProgress)
            val tvBattery: TextView? = rootView.findViewById(R.id.tvBattery)
            tvBattery?.let {
                it.text = "$battery%"
            }
            loop(flProgress, item, widgetSize, rootView, flBattery)
        }
    }

    /**
     * In loop mode an index outside batteryList yields 0; otherwise the device capacity from
     * DeviceStatus is used.
     */
    private fun getCurrentBattery(): Int {
        val currentBattery = if (isLoop) {
            try {
                batteryList[batteryPos]
            } catch (e: Exception) {
                0
            }
        } else {
            DeviceStatus.getBatteryCapacity()
        }
        return currentBattery
    }

    private fun startBatteryAnimation(
        llContainer: LinearLayout,
        flProgress: FrameLayout,
        item: Widget,
        currentBattery: Int,
        tvBattery: TextView,
        widgetSize: WidgetSize
    ) {
        val animationA = AnimationUtils.loadAnimation(context, R.anim.alpha_0_1_animation_5)
        val controllerA = LayoutAnimationController(animationA)
        llContainer.layoutAnimation = controllerA
        val animationB = AnimationUtils.loadAnimation(context, R.anim.alpha_0_1_animation_5_1)
        val controllerB = LayoutAnimationController(animationB)
        llContainer.startLayoutAnimation()
        job?.cancel()
        job = MainCoroutineScope.launch {
            delay(animationA.computeDurationHint() + 3000)
            updateBatteryUi(flProgress, item, widgetSize, currentBattery, tvBattery)
            llContainer.layoutAnimation = controllerB
            llContainer.startLayoutAnimation()
            delay(animationB.computeDurationHint() + 3000)
            updateBatteryUi(flProgress, item, widgetSize, currentBattery, tvBattery)
            startBatteryAnimation(llContainer, flProgress, item, currentBattery, tvBattery, widgetSize)
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun updateBatteryUi(
        flProgress: FrameLayout,
        item: Widget,
        widgetSize: WidgetSize,
        currentBattery: Int,
        tvBattery: TextView
    ) {
        var battery = currentBattery
        if (isLoop) {
            batteryPos += 1
            if (batteryPos >= batteryList.size) {
                batteryPos = 0
            }
            battery = getCurrentBattery()
            addProgress(flProgress, item, battery, widgetSize, isReload = true)
        } else {
            addProgress(flProgress, item, battery, widgetSize, isReload = true)
        }
        // Waits 320 ms, which is just past the 300 ms delay addProgress uses before showing a
        // reloaded image.
        delay(320)
        tvBattery.text = "$battery%"
    }

    private fun addProgress(
        container: FrameLayout,
        item: Widget,
        currentBattery: Int,
        widgetSize: WidgetSize,
        isReload: Boolean = false
    ) {
        container.removeAllViews()
        val rootView = LayoutInflater.from(container.context).inflate(R.layout.layout_battery_progress, container, false)
        val ivProgress: ImageView = rootView.findViewById(R.id.ivProgress)
        val flContainer: FrameLayout = rootView.findViewById(R.id.flContainer)
        val iconPath = BatteryHelper.pickImageForBattery(item.status, currentBattery)
        Glide.with(AppInstance.getInstance().context).load(iconPath).placeholder(ivProgress.drawable).into(ivProgress)
        val isRotate_2 = item.isRotateEnabled()
        // Hidden first so the image does not flash before its layout animation starts.
        ivProgress.alpha = 0f
        // Medium without rotation shows the image at once with no animation; every other case
        // animates flContainer.
        if (widgetSize == WidgetSize.MEDIUM && !isRotate_2) {
            ivProgress.alpha = 1f
        } else {
            val controller =
                LayoutAnimationController(
                    AnimationUtils.loadAnimation(
                        context,
                        getProgressAnimation(item, widgetSize, currentBattery)
                    )
                )
            flContainer.layoutAnimation = controller
            flContainer.startLayoutAnimation()
            // On reload the image becomes visible 300 ms after the animation starts, in a
            // coroutine that is not stored in job.
            if (isReload) {
                MainCoroutineScope.launch {
                    delay(300)
                    ivProgress.alpha = 1f
                }
            } else {
                ivProgress.alpha = 1f
            }
        }
        container.addView(rootView)
    }

    private fun getProgressAnimation(
        data: Widget,
        widgetSize: WidgetSize,
        currentBattery: Int
    ): Int {
        return if (data.isRotateEnabled()) {
            when (widgetSize) {
                WidgetSize.MEDIUM -> when {
                    currentBattery <= 10 -> R.anim.reverse_rotate_animation_9
                    currentBattery <= 20 -> R.anim.reverse_rotate_animation_10
                    currentBattery <= 40 -> R.anim.reverse_rotate_animation_11
                    currentBattery <= 60 -> R.anim.reverse_rotate_animation_12
                    currentBattery <= 80 -> R.anim.reverse_rotate_animation_13
                    else -> R.anim.reverse_rotate_animation_14
                }
                else -> when {
                    currentBattery <= 10 -> R.anim.reverse_rotate_alpha_animation_0
                    currentBattery <= 20 -> R.anim.reverse_rotate_alpha_animation_10
                    currentBattery <= 40 -> R.anim.reverse_rotate_alpha_animation_20
                    currentBattery <= 60 -> R.anim.reverse_rotate_alpha_animation_40
                    currentBattery <= 80 -> R.anim.reverse_rotate_alpha_animation_60
                    else -> R.anim.reverse_rotate_alpha_animation_80
                }
            }
        } else {
            // addProgress skips animation for medium without rotation, so only small and large
            // reach this branch.
            R.anim.alpha_1_0_animation_5
        }
    }
}
