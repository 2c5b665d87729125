package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

/**
 * Text of a snackbar shown by the permissions helper: [Simple] or [WithAction]. text is a string
 * resource.
 */
sealed class SnackBarParams(
    @StringRes val text: Int)
