/*
 * On first start, gathers stored crash files, keeps the valid ones, orders them and uploads up to
 * five as one anr_reports batch, then starts the ANR watchdog. Once the server confirms success,
 * upload is called on every valid report. Each step runs inside CrashGuard, so a failure here does
 * not escape to the caller.
 */
package app.anr

import app.crash.CrashGuard
import json.JsonArray
import json.JsonException
import settings.AppSettings
import crashreport.CrashReport
import crashreport.CrashUtils
import sdk.FeatureFlags
import sdk.UploadResponse
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {
    private val started = AtomicBoolean(false)

    @Synchronized
    fun initialize() {
        CrashGuard.runLambdaGuarded<AnrReporter> {
            // getAndSet lets only the first call go on; later calls return at once, so reports are
            // collected and the watchdog started at most once.
            if (started.getAndSet(true)) {
                return
            }
            if (FeatureFlags.isAnrReportingEnabled()) {
                collectAndSendReports()
            }
            AnrWatchdog.startMonitoring()
        }
    }

    private fun collectAndSendReports() {
        CrashGuard.runLambdaGuarded<AnrReporter> {
            if (AppSettings.isCrashReportDisabled() == true) {
                return
            }
            val files = CrashUtils.getCrashFiles()
            val reports = files.map { CrashReport.CrashReportSender.fromFile(it) }
            val validReports = reports.filter { it.isValid() }
            val sortedReports = validReports.sortedWith { c1, c2 -> compareReports(c1, c2) }
            val array = JsonArray()
            // Caps the batch at five: with eight valid reports, only the first five in sorted
            // order go into the array.
            for (i in 0 until minOf(sortedReports.size, 5)) {
                array.add(sortedReports[i])
            }
            CrashUtils.sendReports("anr_reports", array) { result ->
                onReportsUploaded(sortedReports, result)
            }
        }
    }

    private fun compareReports(c1: CrashReport, c2: CrashReport): Int {
        CrashGuard.runLambdaGuarded<AnrReporter> {
            return c1.compareWith(c2)
        }

        return 0
    }

    private fun onReportsUploaded(
        validReports: List<CrashReport>,
        response: UploadResponse,
    ) {
        CrashGuard.runLambdaGuarded<AnrReporter> {
            try {
                if (response.error == null && response.body?.getBoolean("success") == true) {
                    validReports.forEach { crashReport ->
                        crashReport.upload()
                    }
                }
            } catch (e: JsonException) {
                // Ignore
            }
        }
    }
}
