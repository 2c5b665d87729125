/*
 * Polls the system every 500 ms for processes in the not-responding state. When this app's uid is
 * among them, it sends the main thread's stack as a crash report. The single scheduler thread runs
 * every check, so lastReportedStack is read and written only on that thread.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import app.crash.CrashGuard
import crashreport.CrashReport
import crashreport.CrashUtils
import sdk.FeatureFlags
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrWatchdog {
    private val myUid = android.os.Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var lastReportedStack: String = ""

    private val checkTask = Runnable { checkForAnr() }

    fun startMonitoring() {
        CrashGuard.runLambdaGuarded<AnrWatchdog> {
            scheduler.scheduleWithFixedDelay(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        }
    }

    private fun checkForAnr() {
        CrashGuard.runLambdaGuarded<AnrWatchdog> {
            // Every exception is swallowed here because a task that throws under
            // scheduleWithFixedDelay gets no further runs.
            try {
                val activityManager =
                    FeatureFlags.context().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                reportAnrProcesses(activityManager)
            } catch (ex: Exception) {
                // Ignore
            }

        }
    }

    private fun reportAnrProcesses(activityManager: ActivityManager?) {
        CrashGuard.runLambdaGuarded<AnrWatchdog> {
            activityManager?.processesInErrorState?.forEach { info ->
                if (
                    info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    info.uid == myUid
                ) {
                    val mainThread = Looper.getMainLooper().thread
                    val threadStack = CrashUtils.getStackTrace(mainThread)
                    //              We want report only unique stacks
                    if (threadStack != lastReportedStack &&
                        CrashUtils.isInAppStack(mainThread)
                    ) {
                        lastReportedStack = threadStack
                        CrashReport.CrashReportSender.report(info.shortMsg, threadStack).send()
                    }
                }
            }
        }
    }
}
