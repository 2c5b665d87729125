/*
 * Holds the file path, type, user agent and cookies for an image upload.
 */
package com.lorlera.android.core.domain.web.data.remote.model

class RemoteWebImageUploadInput(
    val filePath: String,
    val type: String,
    val userAgent: String,
    val cookies: String
)
