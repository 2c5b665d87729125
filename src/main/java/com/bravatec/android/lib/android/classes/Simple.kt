package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

/** Snackbar with just a message. */
class Simple(@StringRes text: Int) : SnackBarParams(text)
