/*
 * Toolbar menu-item listener with the same throttle: within defaultInterval ms of the last
 * accepted click it returns false, leaving the event unconsumed.
 */
package com.bravatec.android.lib.android.classes

import android.os.SystemClock
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

class SafeMenuItemClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeMenuItemCLick: (MenuItem) -> Boolean
) : Toolbar.OnMenuItemClickListener {
    private var lastTimeClicked: Long = 0
    
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return false
        }
        // The timestamp is set before the null check, so a null item still starts a new interval.
        lastTimeClicked = SystemClock.elapsedRealtime()
        return if (item == null) false else onSafeMenuItemCLick(item)
    }
}
