/*
 * Runs the reward countdown on the partner web page. initTimeParams turns seconds into
 * milliseconds and starts a TickCountDown. Each tick stores the remaining time and refreshes the
 * label, and the finish shows the finish layout and posts true to reward. As a lifecycle observer
 * it cancels the timer on pause and rebuilds it from the stored remaining time on resume, unless
 * the exit dialog is showing, which setExitDialogShow also pauses and resumes directly.
 * canShowRewardExit lets the exit page appear once, and only while time remains.
 */
package com.bralerix.appluck

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityPartnerWebPageBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.LogConfig

/**
 * Applucky-time-manager
 */
internal class AppluckTimeManager(private val mBinding: ActivityPartnerWebPageBinding) :
    LifecycleEventObserver {

    private val TAG = "AppluckTimeManager"

    /**
     * One tick per second, which is why the label shows whole seconds.
     */
    private val interval: Long = 1000

    /**
     * Null whenever paused; a fresh timer is built on resume, starting from the remaining time.
     */
    private var mTimer: TickCountDown? = null

    var requestCode = 0
    var rewardTime = 0L
    var oid: String? = null

    /**
     * Guards against starting a second timer while one is already running.
     */
    private var mOnTicking = false
    private var showExitDialog = false
    private var isShownExit = false

    private var mTime = 0L//剩余时间(ms)

    /**
     * Clearing mTimer forces startCountDown to build a new timer from mTime, not reuse the old
     * duration.
     */
    private fun onPause() {
        mTimer?.cancel()
        mTimer = null
        mOnTicking = false
    }

    private fun onResume() {
        // Does nothing before the first tick or after the reward, because mTime is 0 in both
        // cases.
        if (!mOnTicking && mTime > 0) startCountDown(mTime)
    }

    private val _reward = MutableLiveData<Boolean>()
    val reward: LiveData<Boolean> = _reward

    /**
     * 完成奖励
     */
    internal fun onReward() {
        ViewVisibilityUtils.hide(mBinding.tvCountDown)
        ViewVisibilityUtils.show(mBinding.llAppluckFinish)
        _reward.value = true
        // A zero remaining time stops resume restarts and makes canShowRewardExit return false.
        mTime = 0L
        mOnTicking = false
    }

    /**
     * 开始倒数计时
     */
    private fun startCountDown(time: Long) {
        if (time <= 0) return
        if (mTimer == null) mTimer = TickCountDown(time, this, interval)
        mTimer?.start()
        mOnTicking = true
    }

    /**
     * 更新倒数计时
     */
    internal fun updateTick(time: Long) {
        val context = mBinding.tvCountDown.context
        mTime = time
        mBinding.tvCountDown.text =
            String.format(context.getString(R.string.appluck_count_down), (time / 1000).toInt())
        if (mBinding.tvCountDown.visibility == View.GONE) ViewVisibilityUtils.show(mBinding.tvCountDown)
    }

    /**
     * 记录退出事件 & 判断可否显示退出页
     */
    fun canShowRewardExit(): Boolean {
        // During a countdown the first call returns true and every later call returns false.
        val can = mTime > 0 && !isShownExit
        if (can) isShownExit = true
        return can
    }

    /**
     * 初始化参数 & 启动倒数
     */
    fun initTimeParams(requestCode: Int, rewardTime: Int, oid: String?) {
        this.requestCode = requestCode
        // For example, 30 becomes 30000; zero or a negative value starts no countdown.
        this.rewardTime = rewardTime * 1000L
        this.oid = oid
        if (LogConfig.isEnabled) {
            Log.d(TAG, "requestCode=$requestCode, rewardTime=$rewardTime, oid=$oid")
        }
        startCountDown(this.rewardTime)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // While the exit dialog is open, resuming the screen does not restart the timer.
            Lifecycle.Event.ON_RESUME -> if (!showExitDialog) onResume()
            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }
            else -> {}
        }
    }

    fun setExitDialogShow(show: Boolean) {
        this.showExitDialog = show
        // true pauses the timer and false resumes from the remaining time.
        if (show) onPause() else onResume()
    }
}
