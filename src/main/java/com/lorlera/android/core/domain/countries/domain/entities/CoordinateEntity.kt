package com.lorlera.android.core.domain.countries.domain.entities

/** A country's default map position, as the domain hands it out. */
class CoordinateEntity(
    val latitude: Double,
    val longitude: Double
)
