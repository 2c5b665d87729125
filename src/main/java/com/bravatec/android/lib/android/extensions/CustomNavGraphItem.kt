package com.bravatec.android.lib.android.extensions

/**
 * Marks a fragment that is shown through [navigateTo] rather than through a navigation graph.
 */
interface CustomNavGraphItem {
    /** The fragment became the shown one. */
    fun onShow() {}

    /** Another fragment replaces it. */
    fun onHide() {}
}
