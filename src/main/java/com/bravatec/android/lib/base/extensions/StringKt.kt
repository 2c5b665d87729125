/*
 * String, Boolean and Date helpers for parsing API values, checking input, formatting dates with a
 * pattern in the default locale, and comparing version strings.
 */
package com.bravatec.android.lib.base.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

/** The string with its first character in upper case. */
val String.capitalize: String
    get() = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

val String.toUpperCase: String
    get() = uppercase(Locale.getDefault())

/** API flags come as "1"/"0" or "true"/"false"; anything else, or null, is false. */
val String?.toBoolean: Boolean
    get() = this == "1" || equals("true", ignoreCase = true)

val Boolean.toInt: Int
    get() = if (this) 1 else 0

/**
 * Surrounding whitespace is ignored before matching.
 */
fun CharSequence.isEmail(): Boolean = EMAIL_REGEX.matches(trim())

/** Parses the string with [pattern]; null when it does not match. */
fun String.toDate(pattern: String): Date? = try {
    // A new SimpleDateFormat on each call means no formatter is shared between threads; parse
    // reads a matching prefix and ignores any trailing text.
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
} catch (e: ParseException) {
    null
}

fun Date.toString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * Compares dotted version numbers part by part ("3.9.1" against "4.0" is MINOR); a missing or
 * non-numeric part counts as 0.
 */
fun String.compareVersionTo(other: String): AppVersion {
    val mine = split('.').map { it.toIntOrNull() ?: 0 }
    val theirs = other.split('.').map { it.toIntOrNull() ?: 0 }
    // The shorter list is padded with 0, so 1.0 and 1.0.0 compare equal; 3.9.1 against 4.0 stops
    // at the first part, whose compareTo sign is clamped to -1..1 before the lookup.
    for (i in 0 until maxOf(mine.size, theirs.size)) {
        val result = mine.getOrElse(i) { 0 }.compareTo(theirs.getOrElse(i) { 0 })
        if (result != 0) return AppVersion.valueOf(result.coerceIn(-1, 1))
    }
    return AppVersion.EQUALS
}
