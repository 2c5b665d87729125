/*
 * Describes one downloadable file by its name, extension and source URL.
 */
package com.lorlera.android.core.domain.album.domain.entities

import androidx.annotation.Keep

@Keep
class DownloadableItem(val fileName: String, val extension: String, val downloadUrl: String)
