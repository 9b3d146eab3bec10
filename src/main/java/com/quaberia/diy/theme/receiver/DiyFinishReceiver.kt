/*
 * Calls the abstract onFinish when a broadcast carries the DIY-finish action; subclasses implement
 * onFinish and register using the filter from createFilter.
 */
package com.quaberia.diy.theme.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 主题diy流程结束通知类
 */
abstract class DiyFinishReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // A null intent or any other action is ignored.
        if (action == Event.ACTION_FINISH_DIY_EVENT) {
            onFinish()
        }
    }

    object Event {
        // 主题diy流程结束事件
        const val ACTION_FINISH_DIY_EVENT = "action_finish_diy_event"
    }

    abstract fun onFinish()

    fun createFilter() = IntentFilter().apply {
        addAction(Event.ACTION_FINISH_DIY_EVENT)
    }
}
