/*
 * Pairs a phone id with its country code; plain class, so no value equality.
 */
package com.lorlera.android.lib_persistance.tables.auth

class LocalSessionIdEntity(
    val phoneId: String,
    val countryCode: String,
)
