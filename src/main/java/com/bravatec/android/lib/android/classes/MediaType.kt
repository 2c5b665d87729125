/*
 * Each constant pairs a MIME type with a standard Environment folder: JPEG goes to Pictures, MP4
 * goes to Movies.
 */
package com.bravatec.android.lib.android.classes

import android.os.Environment

/**
 * Kind of media file the app saves: its MIME type and the shared folder it goes to.
 */
enum class MediaType(val mimeType: String, val directory: String) {
    IMAGE("image/jpeg", Environment.DIRECTORY_PICTURES),
    VIDEO("video/mp4", Environment.DIRECTORY_MOVIES)
}
