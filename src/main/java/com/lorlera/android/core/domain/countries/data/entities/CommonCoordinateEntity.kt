package com.lorlera.android.core.domain.countries.data.entities

/** A country's default map position, as the in-memory country list holds it. */
class CommonCoordinateEntity(
    val latitude: Double,
    val longitude: Double
)
