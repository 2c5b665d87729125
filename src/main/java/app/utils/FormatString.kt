package app.utils

/**
 * The album's display name from its stored title, subtitle and date text: the parts that are not
 * blank, in that order, separated by a space.
 */
fun formatString(title: String?, subtitle: String?, dateText: String?): String =
    listOf(title, subtitle, dateText).filterNot { it.isNullOrBlank() }.joinToString(" ")
