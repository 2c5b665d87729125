/*
 * Models a tracked event as native or web, each timestamped when constructed.
 */
package com.bravatec.android.lib.tracking.log

import java.util.Date

sealed class AnalyticsEvent(
    open val value: String,
    val timestamp: Date = Date()
) {

    class Native(override val value: String) : AnalyticsEvent(value)

    class Web(override val value: String) : AnalyticsEvent(value)

}
