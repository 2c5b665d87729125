/*
 * Read-only tab settings; each parameter has a default, so callers may omit any.
 */
package com.lorlera.android.multi.multi.home.presentation.model

import androidx.annotation.Keep

@Keep
class BottomNavigationTabItem(
    val fragmentId: Int = 0,
    val icon: Int = 0,
    val className: String = "",
    val showSavedState: Boolean = true
)
