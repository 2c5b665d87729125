/*
 * String helpers that convert a date string from one SimpleDateFormat pattern to another and find
 * a leading prefix using PrefixMatcher.
 */
package app.helpers

import java.text.SimpleDateFormat
import textparsing.PrefixMatcher

fun String.reformatDate(oldPattern: String? = "yyyy-MM-dd", countryFormat: String): String {
    return try {
        if (isNotEmpty()) {
            val oldDateFormat = SimpleDateFormat(oldPattern)
            val date = oldDateFormat.parse(this)
            val newDateFormat = SimpleDateFormat(countryFormat)
            newDateFormat.format(date)
        } else ""
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        ""
    }
}

fun String.findLeadingPrefix(): String? {
    val prefixes: List<String> = PrefixMatcher.findPrefixes(this)
    // Only the first match is considered, and only if the string begins with it; otherwise the
    // result is null.
    return if (!prefixes.isNullOrEmpty() && this.startsWith(prefixes[0])) prefixes[0] else null
}

fun String.hasLeadingPrefix(): Boolean {
    return findLeadingPrefix() != null
}

// Returns the leading prefix when present, otherwise the first character
fun String.leadingPrefixOrFirstChar(): String? {
    val leadingPrefix = if (hasLeadingPrefix()) findLeadingPrefix() else null
    return leadingPrefix ?: firstOrNull()?.toString()
}
