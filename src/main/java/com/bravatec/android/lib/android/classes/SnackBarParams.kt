package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

/**
 * The private constructor means only classes nested here can extend this. text is a string
 * resource.
 */
sealed class SnackBarParams private constructor(
    @StringRes val text: Int)
