/*
 * Two empty-by-default callbacks, so an implementer overrides only the one it needs.
 */
package com.bravatec.android.lib.android.extensions

/**
 * Marks a fragment that is shown through [navigateTo] rather than through a navigation graph;
 * its host tells it when its view is shown and hidden.
 */
interface CustomNavGraphItem {
    fun onShow() {}

    fun onHide() {}
}
