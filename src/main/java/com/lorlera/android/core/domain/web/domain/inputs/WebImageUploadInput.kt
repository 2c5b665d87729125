/*
 * Holds the same four string fields as RemoteWebImageUploadInput, for an image upload.
 */
package com.lorlera.android.core.domain.web.domain.inputs

class WebImageUploadInput(
    val filePath: String,
    val type: String,
    val userAgent: String,
    val cookies: String
)
