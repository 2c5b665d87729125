/*
 * Interface over media scanning, so callers need not call the platform scanner directly.
 */
package com.bravatec.android.lib.android.managers

/**
 * Tells the system media store about files that were added, moved or deleted, so galleries see
 * the change.
 */
interface MediaScannerManager {
    fun scanFiles(paths: List<String>)
}
