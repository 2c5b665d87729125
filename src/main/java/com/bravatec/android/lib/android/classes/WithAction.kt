package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

/** Snackbar with a message and an action button. */
class WithAction(@StringRes text: Int) : SnackBarParams(text)
