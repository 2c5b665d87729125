/*
 * Contract for keeping tracked analytics events readable as a list.
 */
package com.bravatec.android.lib.tracking.log

/**
 * Record of tracked events, kept for debugging.
 */
interface AnalyticsLogger {
    val log: List<AnalyticsEvent>

    fun add(event: AnalyticsEvent)
}
