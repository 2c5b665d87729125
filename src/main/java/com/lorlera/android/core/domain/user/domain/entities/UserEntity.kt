/*
 * Domain form of a user; only id is required.
 */
package com.lorlera.android.core.domain.user.domain.entities

class UserEntity(
    val id: String,
    val name: String?,
    val idPhone: String?,
    val valid: String?,
    val isExcluded: Boolean?,
    val urlSmall: String?
)
