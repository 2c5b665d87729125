package com.lorlera.android.core.upload.api.data.datasources.remote.model

import ee.c_2

/**
 * The regionId property carries the c_2 name identityId, not its own.
 */
class RemoteAmazonCredentialsResponse(
    @c_2("identityId")
    val regionId: String,
    val token: String
)
