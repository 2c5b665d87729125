package com.bravatec.android.lib.android.extensions

/**
 * Marks a fragment that is shown through [navigateTo] rather than through a navigation graph.
 */
interface CustomNavGraphItem
