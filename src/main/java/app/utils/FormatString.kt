package app.utils

import app.ui.joinNonEmptyNames

/**
 * The album's display name from its stored title and the couple's two names: the title, or else the
 * couple's names as the album screens show them ([joinNonEmptyNames]).
 */
fun formatString(title: String?, name: String?, partnerName: String?): String =
    joinNonEmptyNames(title, name, partnerName)
