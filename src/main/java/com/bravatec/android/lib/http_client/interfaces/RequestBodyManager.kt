/*
 * Adds helpers to implementing classes that build multipart request parts: plain-text UTF-8 bodies
 * for strings and booleans, and JPEG form parts for files.
 */
package com.bravatec.android.lib.http_client.interfaces

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

interface RequestBodyManager {

    fun String.getToRequestBody() = toRequestBody(
        "text/plain; charset=UTF-8".toMediaType()
    )

    fun Boolean.getToRequestBody() = toString().toRequestBody(
        "text/plain; charset=UTF-8".toMediaType()
    )

    /**
     * Returns null for an empty path. Otherwise it streams the file under the given form key and
     * filename.
     */
    fun File.toJPGMultipartBody(key: String, filename: String) =
        if (path.isNullOrEmpty())
            null
        else
            MultipartBody.Part.createFormData(
                key,
                filename,
                this.asRequestBody("image/jpeg".toMediaType())
            )
}
