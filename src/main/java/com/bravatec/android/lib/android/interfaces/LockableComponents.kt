/*
 * Enables or disables a set of views and menu items in one pass. Implementers supply
 * lockableItems, and the lock, unlock and set methods each pass every item through changeStatus.
 * The optional callback runs only after all items have been updated.
 */
package com.bravatec.android.lib.android.interfaces

import android.view.ViewGroup
import androidx.core.view.children
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableMenu
import com.bravatec.android.lib.android.classes.LockableView

interface LockableComponents {
    val lockableItems: List<LockableItem>

    fun lockViews(callback: (() -> Unit)? = null) {
        lockableItems.forEach { changeStatus(it, false) }
        callback?.invoke()
    }

    fun unlockViews(callback: (() -> Unit)? = null) {
        lockableItems.forEach { changeStatus(it, true) }
        callback?.invoke()
    }

    /**
     * The callback receives the same flag that was applied, so true means the items were unlocked.
     */
    fun lockOrUnlockViews(enabled: Boolean, callback: ((Boolean) -> Unit)? = null) {
        lockableItems.forEach { changeStatus(it, enabled) }
        callback?.invoke(enabled)
    }

    /**
     * Only the direct children of a ViewGroup are toggled, not deeper descendants. ignoredChildren
     * are handled last, so they end up enabled even after a lock.
     */
    private fun changeStatus(lockableItem: LockableItem, isEnabled: Boolean) {
        when (lockableItem) {
            is LockableView -> {
                lockableItem.view.isEnabled = isEnabled
                (lockableItem.view as? ViewGroup)?.let { view ->
                    view.children.forEach { child ->
                        child.isEnabled = isEnabled
                    }
                }
                // Ignored children always stay enabled
                lockableItem.ignoredChildren?.forEach { changeStatus(it, true) }
            }
            is LockableMenu -> {
                lockableItem.menuChildren.forEach { menuItem ->
                    menuItem.isEnabled = isEnabled
                }
            }
        }
    }
}
