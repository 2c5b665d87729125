package com.bravatec.android.lib.android.extensions

import android.os.Build

/** True on Android 13 (API 33) and later. */
fun isTiramisuOrGreater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
