/*
 * Polls the ActivityManager every 500 ms on one background thread for processes in the
 * not-responding state that share this app's uid, and saves a report built from the main thread's
 * description for each such process. checkMainThread looks up the ActivityManager and hands it to
 * reportAnrProcesses, and lastReportedThread keeps the last saved description so an unchanged one
 * is not saved again. Nothing runs until start is called.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import core.AppContextProvider

import reporting.FeedAdItem
import reporting.ReportUtils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {

    private val myUid = android.os.Process.myUid()
    private val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    private var lastReportedThread = ""

    private val checkTask = Runnable {
        checkMainThread()
    }

    private fun checkMainThread() {
        // Any exception is swallowed here because a scheduleWithFixedDelay task that throws stops
        // all of its later runs.
        try {
            val context = AppContextProvider.getApplicationContext()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportAnrProcesses(am)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun reportAnrProcesses(am: ActivityManager?) {
        // A null manager or a null process list makes the loop run zero times.
        for (proc in am?.getProcessesInErrorState() ?: emptyList()) {
            if (proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                proc.uid == myUid
            ) {
                val thread = Looper.getMainLooper().thread
                val status = ReportUtils.describeThread(thread)
                // While a hang lasts, each 500 ms poll sees the same description and saves nothing
                // new, so one hang yields one report.
                if (status != lastReportedThread && ReportUtils.isReportable(thread)) {
                    lastReportedThread = status
                    FeedAdItem.Factory.fromAnr(proc.shortMsg, status).save()
                }
            }
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun start() {
        executor.scheduleWithFixedDelay(
            checkTask,
            0,
            500,
            TimeUnit.MILLISECONDS
        )
    }
}
