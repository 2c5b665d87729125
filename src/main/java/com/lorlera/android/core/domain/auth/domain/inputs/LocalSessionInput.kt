/*
 * Plain holder of session values. Unlike AuthEntity, idPhone is non-null and acSavedDate is added.
 */
package com.lorlera.android.core.domain.auth.domain.inputs

class LocalSessionInput(
    val id: String,
    val name: String?,
    val idPhone: String,
    val urlSmall: String?,
    val ac: String?,
    val acExpireTime: Long?,
    val acSavedDate: Long,
    val albumCode: String?
)
