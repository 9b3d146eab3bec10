package com.bralerix.application

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.network.RetrofitClient
import app.security.HandlerCallbackInstaller
import app.hostentry.HostEntryManager
import appopen.AppOpenPlacement
import com.bralerix.app.ui.subscribe.Subscribe2
import com.tencent.mmkv.MMKV
import network.HttpClientProvider
import network.ServerConfig
import widget.util.AppContextHolder

/**
 * The application: sets up [AppInstance] and makes the program's start-up calls. It also keeps the
 * component of the activity that paused last, which the recommend page reads.
 */
class IMEApplication : Application() {
    val mainHandler = Handler(Looper.getMainLooper())

    var lastPausedActivityComponentName: ComponentName? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        HandlerCallbackInstaller.installHandlerHook()
        AppInstance.getInstance().init(this)
        AppContextHolder.appContext = this
        MMKV.initialize(this)
        RetrofitClient.init(HttpClientProvider.okHttpClient(), ServerConfig.baseUrl)
        Subscribe2.init(this)
        registerActivityLifecycleCallbacks(AppOpenPlacement())
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                lastPausedActivityComponentName = activity.componentName
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) = HostEntryManager.onHostStart(activity)
            override fun onActivityResumed(activity: Activity) = HostEntryManager.onHostResume(activity)
            override fun onActivityStopped(activity: Activity) = HostEntryManager.onHostStop(activity)
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private lateinit var instance: IMEApplication

        @JvmStatic
        fun getInstance(): IMEApplication = instance
    }
}
