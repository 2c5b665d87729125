package com.lorlera.android.core.upload.api.domain.entities

import ee.c_2

/**
 * Same fields as RemoteAmazonCredentialsResponse, but a data class with value equality.
 */
data class AmazonCredentials(
    @c_2("identityId") val regionId: String,
    val token: String
)
