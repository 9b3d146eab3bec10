/*
 * Adapts Android's CountDownTimer to AppluckTimeManager, forwarding each tick's remaining
 * milliseconds and the final finish.
 */
package com.bralerix.appluck

import android.os.CountDownTimer

internal class TickCountDown(
    millisInFuture: Long,
    private val manager: AppluckTimeManager,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        manager.onReward()
    }

    override fun onTick(millisUntilFinished: Long) {
        manager.updateTick(millisUntilFinished)
    }

}
