/*
 * A LinearLayout that shows an icon next to a countdown text and builds those two children in one
 * of two ways, chosen by the styled "model" attribute. startCountDownTime registers the shared
 * listener with LimitUnlockManager. Each tick's onText writes the text and re-shows the views;
 * onFinished and cancelCountDownTime hide them again and clear hasStartCountDown so a new
 * countdown can start. As a LifecycleEventObserver it also changes the listener's finished flag
 * and unregisters it, but only once the owner adds it as an observer.
 */
package com.bralerix.app.ui.coolfonts

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.UnlockCountdownTimer
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.R
import com.synovik.inputmethod.databinding.ViewZallerioTimeLayoutBinding
import util.DisplayUtil
import app.util.LogConfig
import config.AppConfig

class ZalleRioTimeLayout(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), LifecycleEventObserver {

    /**
     * Blocks a second startTimer registration while a countdown runs; cancel, finish, ON_CREATE
     * and ON_DESTROY all reset it.
     */
    private var hasStartCountDown = false

    //时间
    var isTextVisible: Boolean = false
        set(value) {
            // textTime is lateinit, so setting this before initAttr assigns it throws
            // UninitializedPropertyAccessException; initAttr sets both flags only after the views
            // exist.
            field = value
            textTime.visibility = if (value) VISIBLE else GONE
        }

    lateinit var textTime: AppCompatTextView

    //icon
    var isIconVisible: Boolean = false
        set(value) {
            field = value
            icon.visibility = if (value) VISIBLE else GONE
        }

    lateinit var icon: AppCompatImageView

    /**
     * With null attrs every styled value takes its default, so the MODE_NORMAL branch builds the
     * children in code.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Initializers run in declaration order, so this block must stay below the two visibility
     * properties; above them, their false initializers would overwrite the flags set here while
     * the views stay visible.
     */
    init {
        initAttr(context, attrs)
    }

    /**
     * The same instance is passed to startTimer and removeTimerListener, which lets removal find
     * the registered listener.
     */
    private val listener = object : UnlockCountdownTimer.AbstractTickListener() {
        override fun onText(content: String) {
            textTime.text = content
            // Re-shows only when this layout or the text is not VISIBLE, instead of on every tick.
            if (visibility != VISIBLE || textTime.visibility != VISIBLE) {
                ViewVisibilityUtils.show(textTime)
                ViewVisibilityUtils.show(this@ZalleRioTimeLayout)
            }
        }

        override fun matchesMode(mode: Int): Boolean = true
        override fun onFinished() {
            countDownFinish()
        }
    }

    /**
     * The listener is removed before hiding, so no later tick can show the views again.
     */
    fun cancelCountDownTime() {
        LimitUnlockManager.removeTimerListener(listener)
        hasStartCountDown = false
        ViewVisibilityUtils.hide(textTime)
        ViewVisibilityUtils.hide(this@ZalleRioTimeLayout)
    }

    fun startCountDownTime(totalTime: Long) {
        // A negative total, or a countdown that is already running, is ignored; zero still starts.
        // Calling twice with 60000 makes the second call return here, and it logs only in DEV
        // builds.
        if (totalTime < 0 || hasStartCountDown) {
            if (AppConfig.DEV) {
                LogConfig.debug(TAG, "startCountDownTime: 已经开启倒计时 totalTime = $totalTime , hasStartCountDown = $hasStartCountDown")
            }
            return
        }
        hasStartCountDown = true
        LimitUnlockManager.startTimer(2, totalTime, listener)
    }

    /**
     * 倒计时结束
     */
    private fun countDownFinish() {
        ViewVisibilityUtils.hide(textTime)
        ViewVisibilityUtils.hide(this)
        hasStartCountDown = false
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                hasStartCountDown = false
                // ON_PAUSE and ON_RESUME change only the listener flag; ON_DESTROY also
                // unregisters the listener and clears hasStartCountDown, so a later start is
                // accepted.
                listener.finished = false
            }
            Lifecycle.Event.ON_DESTROY -> {
                hasStartCountDown = false
                listener.finished = true
                LimitUnlockManager.removeTimerListener(listener)
            }
            Lifecycle.Event.ON_PAUSE -> {
                listener.finished = true
            }
            Lifecycle.Event.ON_RESUME -> {
                listener.finished = false
            }
            else -> {
            }
        }
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        // Inside run, this is the TypedArray, so the view needs this@ZalleRioTimeLayout; every
        // read, including the two booleans below, must come before recycle.
        context.obtainStyledAttributes(attrs, R.styleable.ZalleRioTimeLayout).run {
            val displayModel =
                this.getInt(R.styleable.ZalleRioTimeLayout_model, MODE_NORMAL)
            // The inflated root is added with attachToRoot false plus addView, and the text and
            // icon style attributes are not applied on this branch.
            if (displayModel == MODE_SPECIAL) {
                ViewZallerioTimeLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    this@ZalleRioTimeLayout,
                    false
                ).run {
                    icon = this.ivIcon
                    textTime = this.tvTime
                    addView(this.root)
                }
            } else {
                // The icon is added first, so it sits before the text along the horizontal row.
                this@ZalleRioTimeLayout.orientation = HORIZONTAL
                this@ZalleRioTimeLayout.gravity = Gravity.CENTER_VERTICAL
                icon = AppCompatImageView(context)
                initIconAttr(this)

                textTime = AppCompatTextView(context)
                initTextAttr(this)

                addView(icon)
                addView(textTime)
            }

            // Both default to true when the attribute is absent.
            isIconVisible = getBoolean(R.styleable.ZalleRioTimeLayout_isIconVisible, true)
            isTextVisible = getBoolean(R.styleable.ZalleRioTimeLayout_isTimeTvVisible, true)
            recycle()
        }
    }

    private fun initTextAttr(typedArray: TypedArray) {
        // 1 gives the text the full parent width; any other value, including the default 0, wraps
        // the content.
        val layoutWidth = typedArray.getInt(R.styleable.ZalleRioTimeLayout_clock_layout_width, 0)
        val textColor = typedArray.getColor(R.styleable.ZalleRioTimeLayout_time_tv_text_color, Color.WHITE)
        val textSize = typedArray.getDimensionPixelSize(
            R.styleable.ZalleRioTimeLayout_time_tv_text_size,
            DEFAULT_TEXT_SIZE
        ).toFloat()
        val layoutParams: LayoutParams = if (layoutWidth == 1) {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        } else {
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        layoutParams.gravity = Gravity.CENTER
        textTime.layoutParams = layoutParams
        // The size is already in pixels from getDimensionPixelSize, so PX is used; the plain float
        // overload would read it as sp and scale it a second time.
        textTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textTime.setTextColor(textColor)
        val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textTime.typeface = typeface
    }

    private fun initIconAttr(typedArray: TypedArray) {
        val width =
            typedArray.getDimensionPixelSize(
                R.styleable.ZalleRioTimeLayout_icon_layout_width,
                DEFAULT_ICON_SIZE
            )
        val height =
            typedArray.getDimensionPixelSize(
                R.styleable.ZalleRioTimeLayout_icon_layout_height,
                DEFAULT_ICON_SIZE
            )
        val drawable = typedArray.getDrawable(R.styleable.ZalleRioTimeLayout_icon_background)
        val padding =
            typedArray.getDimensionPixelSize(R.styleable.ZalleRioTimeLayout_icon_padding, -1)
        val layoutParams = LayoutParams(width, height)
        if (padding > 0) {
            layoutParams.setMargins(padding, padding, padding, padding)
        }
        icon.layoutParams = layoutParams
        // The drawable goes into the background, not the image source.
        icon.scaleType = ImageView.ScaleType.FIT_XY
        icon.background = drawable
    }

    companion object {
        private const val TAG = "ZalleRioTimeLayout"
        private const val MODE_NORMAL = 0
        private const val MODE_SPECIAL = 1
        /**
         * Converted once to whole pixels when the companion object is initialised.
         */
        private val DEFAULT_ICON_SIZE = DisplayUtil.dpToPx(32).toInt()
        private val DEFAULT_TEXT_SIZE = DisplayUtil.spToPx(16).toInt()
    }
}
