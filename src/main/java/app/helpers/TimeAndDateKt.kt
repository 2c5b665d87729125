/*
 * Time helpers that render a millisecond duration as a clock string, or a Date as a relative
 * phrase measured against the current time. The phrases come from string resources, and some dates
 * fall back to a formatted date instead. Both relative formatters take the difference in whole
 * seconds, which is negative for future dates, and use the first `when` branch that matches.
 */
package app.helpers

import android.content.Context
import app.toolbar.Strings
import app.toolbar.Styles
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

fun Long.formatDuration(): String {
    val h = TimeUnit.MILLISECONDS.toHours(this)
    // Minutes and seconds are remainders after the larger unit, and hours are not capped: 90000000
    // ms gives 25:00:00, while 83000 ms gives 01:23 because the hour field is dropped when it is
    // zero.
    val m = TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(this))
    val s = TimeUnit.MILLISECONDS.toSeconds(this) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this))
    return if (h == 0L) {
        String.format("%02d:%02d", m, s)
    } else {
        String.format("%02d:%02d:%02d", h, m, s)
    }
}

fun Date.formatToHumanReadable(context: Context, datePattern: String?): String {
    val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - time)

    return when {
        // A date more than a minute in the future shows as a date. From -60 to 0 seconds reads as
        // just now, and 1 to 59 seconds reads as seconds ago.
        diffInSeconds < -TimeUnit.MINUTES.toSeconds(1) -> dateWithFormat(datePattern, this)
        diffInSeconds in -TimeUnit.MINUTES.toSeconds(1)..0 -> context.getString(Styles.justNow)
        diffInSeconds < TimeUnit.MINUTES.toSeconds(1) -> {
            context.getString(Styles.secondsAgo)
        }
        diffInSeconds < TimeUnit.MINUTES.toSeconds(2) -> context.getString(Styles.oneMinuteAgo)
        // From 120 up to 3599 seconds the count is formatted in: 150 s gives 2.
        diffInSeconds < TimeUnit.HOURS.toSeconds(1) -> String.format(context.getString(Styles.minutesAgo), TimeUnit.SECONDS.toMinutes(diffInSeconds))
        diffInSeconds < TimeUnit.HOURS.toSeconds(2) -> context.getString(Styles.oneHourAgo)
        diffInSeconds < TimeUnit.DAYS.toSeconds(1) -> String.format(context.getString(Styles.hoursAgo), TimeUnit.SECONDS.toHours(diffInSeconds))
        diffInSeconds < TimeUnit.DAYS.toSeconds(2) -> context.getString(Styles.yesterday)
        // Two to six days show a count, and seven days or more falls back to a date.
        diffInSeconds < TimeUnit.DAYS.toSeconds(7) -> String.format(context.getString(Styles.daysAgo), TimeUnit.SECONDS.toDays(diffInSeconds))
        else -> dateWithFormat(datePattern, this)
    }
}

// Uses the given pattern when present, otherwise the default date format
fun dateWithFormat(datePattern: String?, date: Date) =
    datePattern?.let {
        // A new SimpleDateFormat is created on each call with the default locale.
        SimpleDateFormat(it).format(date)
    } ?: DateFormat.getDateInstance().format(date)

/**
 * Unlike formatToHumanReadable, this treats 1 to 59 seconds as just now and uses plural resources,
 * passing the count as both the quantity and the format argument.
 */
fun Date.formatRelativeDateWithPlurals(context: Context): String {
    val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - time)

    return when {
        diffInSeconds < -TimeUnit.MINUTES.toSeconds(1) -> DateFormat.getDateInstance().format(this)
        diffInSeconds < TimeUnit.MINUTES.toSeconds(1) && diffInSeconds >= -TimeUnit.MINUTES.toSeconds(1) -> context.getString(Styles.justNow)
        diffInSeconds < TimeUnit.HOURS.toSeconds(1) -> {
            val minutes = TimeUnit.SECONDS.toMinutes(diffInSeconds).toInt()
            context.resources.getQuantityString(Strings.minutesAgoPlural, minutes, minutes)
        }
        diffInSeconds < TimeUnit.DAYS.toSeconds(1) -> {
            val hours = TimeUnit.SECONDS.toHours(diffInSeconds).toInt()
            context.resources.getQuantityString(Strings.hoursAgoPlural, hours, hours)
        }
        diffInSeconds < TimeUnit.DAYS.toSeconds(365) -> {
            val days = TimeUnit.SECONDS.toDays(diffInSeconds).toInt()
            context.resources.getQuantityString(Strings.daysAgoPlural, days, days)
        }
        diffInSeconds >= TimeUnit.DAYS.toSeconds(365) -> {
            // Years are counted as whole 365-day blocks, so 800 days gives 2.
            val years = TimeUnit.SECONDS.toDays(diffInSeconds).toInt() / 365
            context.resources.getQuantityString(Strings.yearsAgoPlural, years, years)
        }
        else -> DateFormat.getDateInstance().format(this)
    }
}
