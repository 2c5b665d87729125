/*
 * Installs a process-wide uncaught-exception handler that logs and sends crash reports, then
 * passes the crash on to the handler that was installed before it. enable installs it at most
 * once, checking the companion's instance under a lock. Before that, enable uploads stored reports
 * when the feature flag allows. sendReports reads the report files and keeps the valid ones,
 * sorted. It uploads at most five as a JSON array and deletes those five only when the reply
 * reports success.
 */
package crash

import android.util.Log
import core.FeatureFlags
import core.UploadResponse
import json.JsonArray
import json.JsonException
import reports.CrashLogger
import reports.CrashReport
import reports.CrashReport.CrashReportSender
import reports.CrashReport.CrashReportType
import reports.CrashUtils
import settings.AppSettings
import kotlin.math.min

class CrashHandler: Thread.UncaughtExceptionHandler {
    private val defaultHandler: Thread.UncaughtExceptionHandler?

    private constructor(defaultHandler: Thread.UncaughtExceptionHandler?) {
        this.defaultHandler = defaultHandler
    }

    /**
     * Only throwables that CrashUtils accepts are logged and reported, but the previous handler is
     * called in every case.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashUtils.isCrashable(e)) {
            CrashLogger.log(e)
            CrashReportSender.create(e, CrashReportType.CrashReport).send()
        }
        defaultHandler?.uncaughtException(t, e)
    }

    companion object Installer {
        private val TAG: String? = CrashHandler::class.java.getCanonicalName()
        private var instance: CrashHandler? = null

        @Synchronized
        fun enable() {
            if (FeatureFlags.isCrashReportingEnabled()) {
                sendReports()
            }
            // The upload above runs on every call, even when the handler is already enabled; only
            // the installation is skipped.
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            // Captures the existing handler before replacing it, so uncaughtException can chain to
            // it.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(defaultHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        fun sendReports() {
            if (AppSettings.isDisabled()) return
            val files = CrashUtils.listReportFiles()
            val reports = ArrayList<CrashReport>(files.size)
            for (file in files) {
                val report: CrashReport = CrashReportSender.fromFile(file)
                if (report.isValid()) {
                    reports.add(report)
                }
            }
            val sortedReports = reports.sortedWith { c: CrashReport, o: CrashReport ->
                compareReports(c, o)
            }

            val jsonArray = JsonArray()
            // Caps each upload at five reports. With eight valid reports, only the first five in
            // compareWith order are sent and later deleted, leaving three for a later call.
            val count = min(sortedReports.size, 5)
            for (i in 0 until count) {
                jsonArray.put(sortedReports[i])
            }
            CrashUtils.upload("crash_reports", jsonArray) { response ->
                onUploadResponse(sortedReports.subList(0, count), response)
            }
        }

        private fun compareReports(c: CrashReport, o: CrashReport): Int {
            return c.compareWith(o)
        }

        private fun onUploadResponse(reports: List<CrashReport>, response: UploadResponse) {
            try {
                // If there's an error, ignore it
                if (response.error != null) {
                    return
                }
                val body = response.body
                val success = body?.getBoolean("success") == true
                if (!success) {
                    return
                }
                // Delete the reports once the upload succeeded
                for (report in reports) {
                    report.delete()
                }
            } catch (ignored: JsonException) {
            }
        }
    }
}
