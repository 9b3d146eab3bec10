/*
 * Counts down an unlock period and sends each tick to registered listeners as HH:mm:ss text. It
 * keeps the last text so a listener added later gets it at once. On finish it calls onFinished on
 * every listener not yet marked finished. It then asks LimitUnlockManager to handle the end only
 * if every listener matches this timer's mode. The timer never sets a listener's finished flag
 * itself; listeners set it to stop getting updates.
 */
package com.bralerix.app.ui.limit

import android.os.CountDownTimer

class UnlockCountdownTimer(
    private val mode: Int,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    private var totalMillis: Long = 0
    private var intervalMillis: Long = 0
    private val listeners = mutableListOf<AbstractTickListener>()
    /**
     * This reused buffer holds the last formatted text, and addListener reads it back as the
     * current display.
     */
    private val textBuilder = StringBuilder()

    init {
        totalMillis = millisInFuture
        intervalMillis = countDownInterval
    }

    fun addListener(tickListener: AbstractTickListener?) {
        tickListener ?: return
        // Duplicates are ignored, so a listener added twice still gets one callback per tick.
        if (!listeners.contains(tickListener)) {
            // Before the first tick the buffer is empty, so a new listener gets no text until the
            // next onTick.
            if (textBuilder.isNotEmpty()) {
                val text = textBuilder.toString()
                tickListener.onText(text)
            }
            listeners.add(tickListener)
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(listener: AbstractTickListener) {
        listeners.remove(listener)
    }

    override fun onFinish() {
        listeners.forEach { listener ->
            if (!listener.finished) listener.onFinished()
        }
        // With no listeners, all() returns true, so the manager is still notified.
        val allFinish = listeners.all { it.matchesMode(mode) }
        if (allFinish) {
            LimitUnlockManager.onUnlockTimerFinish()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        listeners.forEach { listener ->
            if (!listener.finished) {
                listener.onText(formatTime(millisUntilFinished))
            }
        }
    }

    // Formats the remaining time as HH:mm:ss, hours wrapping at 24.
    private fun formatTime(millis: Long): String {
        // For example, 3,725,000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and hours 1,
        // so the text is 01:02:05.
        textBuilder.clear()
        val seconds = (millis / 1000) % 60
        val minutes = ((millis / (1000 * 60)) % 60)
        val hours = ((millis / (1000 * 60 * 60)) % 24)
        if (hours > 0) {
            textBuilder.append(if (hours > 9) "$hours:" else "0$hours:")
        } else {
            textBuilder.append("00:")
        }
        when {
            minutes > 9 -> textBuilder.append("$minutes:")
            minutes > 0 -> textBuilder.append("0$minutes:")
            else -> textBuilder.append("00:")
        }
        when {
            seconds > 9 -> textBuilder.append(seconds)
            seconds > 0 -> textBuilder.append("0$seconds")
            else -> textBuilder.append("00")
        }
        return textBuilder.toString()
    }

    interface TickListener {

        fun matchesMode(mode: Int): Boolean

        fun onFinished()

        fun onText(content: String)
    }

    abstract class AbstractTickListener : TickListener {

        /**
         * Once true, onTick and onFinish both skip this listener.
         */
        var finished = false
    }
}
