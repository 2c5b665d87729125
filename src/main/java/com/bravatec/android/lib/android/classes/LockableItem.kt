package com.bravatec.android.lib.android.classes

/**
 * Something a screen can lock (disable) while it is busy: a [LockableView] or a [LockableMenu].
 */
sealed class LockableItem
