/*
 * Value holder for one stored session: ids, optional profile fields and ac timing.
 */
package com.lorlera.android.lib_persistance.tables.auth

import androidx.annotation.NonNull

/**
 * Only acSavedDate is a var, so it can change after construction.
 */
data class LocalSessionEntity(
    @NonNull val id: String,
    val name: String?,
    val idPhone: String,
    val urlSmall: String?,
    val ac: String?,
    val acExpireTime: Long?,
    var acSavedDate: Long,
    val albumCode: String?,
)
