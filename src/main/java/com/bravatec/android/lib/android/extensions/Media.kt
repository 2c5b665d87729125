/*
 * Uri and intent helpers: resolving a uri to a file path, handing a file to the media scanner, and
 * reading a typed Parcelable extra on every API level.
 */
package com.bravatec.android.lib.android.extensions

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore

/**
 * File-system path of this uri: the path of a file uri, or the media store's data column of a
 * content uri; null when the provider has none.
 */
fun Uri.getPath(context: Context): String? = when (scheme) {
    ContentResolver.SCHEME_FILE, null -> path
    // Any exception from the provider query yields null rather than propagating to the caller.
    ContentResolver.SCHEME_CONTENT -> runCatching {
        context.contentResolver.query(this, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            // Only the first row is read; an empty cursor or a missing column gives null.
            if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
        }
    }.getOrNull()
    else -> null
}

/** Adds the file at [path] to the media store; a null path does nothing. */
fun Context.scanFile(path: String?) {
    path ?: return
    MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
}

/** The activity intent's Parcelable extra [key] of type [clazz], on every API level. */
@Suppress("DEPRECATION")
fun <T : Parcelable> Activity.getParcelableExtra(key: String, clazz: Class<T>): T? =
    if (isTiramisuOrGreater()) {
        intent?.getParcelableExtra(key, clazz)
    } else {
        // Older API levels fetch the untyped extra and drop it when it is not an instance of
        // clazz, so a wrong type gives null instead of a cast exception.
        intent?.getParcelableExtra<Parcelable>(key)?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }
    }
