/*
 * Copies latitude and longitude from the data-layer coordinate into a domain CoordinateEntity,
 * with no conversion.
 */
@file:JvmName("InMemoryCoordinateEntityKt")

package com.lorlera.android.core.domain.countries.data.entities

import com.lorlera.android.core.domain.countries.domain.entities.CoordinateEntity

fun CommonCoordinateEntity.getMap(): CoordinateEntity {
    return CoordinateEntity(
        latitude = this.latitude,
        longitude = this.longitude
    )
}
