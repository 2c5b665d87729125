/*
 * Small string helpers for display names, short prefixes, URL query parameters and a length check.
 */
package app.ui

/**
 * A non-empty first name wins outright; otherwise the second and third are joined with " & " when
 * both are non-empty, or whichever one is present is used, or "" when neither is.
 */
fun joinNonEmptyNames(
    firstName: String?,
    secondName: String?,
    thirdName: String?
): String =
    firstName?.takeIf { it.isNotEmpty() }
        ?: when {
            !secondName.isNullOrEmpty() && !thirdName.isNullOrEmpty() ->
                "$secondName & $thirdName"

            !secondName.isNullOrEmpty() -> secondName
            !thirdName.isNullOrEmpty() -> thirdName
            else -> ""
        }.orEmpty()

/**
 * Only strings longer than two characters are cut, so "abc" gives "ab", while "ab", "a" and null
 * all give "".
 */
fun firstTwoChars(text: String?): String =
    text
        ?.takeIf { it.length > 2 }
        ?.substring(0, 2)
        .orEmpty()

/**
 * Uses & when the string already contains a ?, so "a?x=1" becomes "a?x=1&ac=v" and "a" becomes
 * "a?ac=v"; ac is not URL-encoded.
 */
fun String.appendAcParam(ac: String): String = if (contains("?")) "$this&ac=$ac" else "$this?ac=$ac"

fun String.isTenCharacters(): Boolean {
    val length = 10
    return this.length == length
}
