/*
 * Session data marked @Keep against code shrinking; only id, idPhone and acSavedDate are non-null.
 */
package com.lorlera.android.core.migration.models

import androidx.annotation.Keep

@Keep
data class SessionInput(
    val id: String,
    val name: String?,
    val idPhone: String,
    val urlSmall: String?,
    val ac: String?,
    val acExpireTime: Long?,
    val acSavedDate: Long,
    val albumCode: String?
)
