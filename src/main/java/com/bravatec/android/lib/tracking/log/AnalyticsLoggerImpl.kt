/*
 * Provides a logger whose log is always empty, whatever is added.
 */
package com.bravatec.android.lib.tracking.log

internal class AnalyticsLoggerImpl : AnalyticsLogger {

    override val log: List<AnalyticsEvent> by lazy { emptyList() }

    override fun add(event: AnalyticsEvent) {
        // Events are not stored
    }

}
