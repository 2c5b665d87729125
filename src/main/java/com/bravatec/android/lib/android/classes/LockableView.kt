package com.bravatec.android.lib.android.classes

import android.view.View

/**
 * Lockable wrapper of a [View], with [ignoredChildren] to be left out of the lock.
 */
class LockableView(
    val view: View,
    val ignoredChildren: List<LockableView>? = null
) : LockableItem()
