package com.bralerix.application

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Hands out the application context to code that has none at hand. [IMEApplication] sets it up
 * when the process starts; a screen calls [init] again, which keeps the same application context.
 */
class AppInstance private constructor() {
    lateinit var context: Context
        private set

    val handler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = AppInstance()

        @JvmStatic
        fun getInstance(): AppInstance = instance
    }
}
