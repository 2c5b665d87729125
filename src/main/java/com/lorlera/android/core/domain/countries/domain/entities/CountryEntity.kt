/*
 * Immutable per-country configuration that bundles API and web endpoints, sharing and legal links,
 * date formats, time zone, language tag and feature flags such as GDPR and newsletter support.
 */
package com.lorlera.android.core.domain.countries.domain.entities

/**
 * A plain class rather than a data class, so instances compare by reference and have no generated
 * copy.
 */
class CountryEntity(
    val id: String,
    val code: String,
    val api: String,
    val subdomainWeb: String,
    val site: String,
    val url: String,
    val baseUrl: String,
    val coordinate: CoordinateEntity,
    val shareUrl: String,
    val invitationUrl: String,
    val appPackage: String,
    val conditionsOfUseUrl: String,
    val privacyPolicy: String,
    val unsubscribeUrl: String,
    val hasGdpr: Boolean,
    val hasNewsLetter: Boolean,
    val newsletterCountryName: String,
    val dateFormat: String,
    val dateFormatExtended: String,
    val timeZone: String,
    val hasAlbumCreationRoles: Boolean,
    val languageTag: String,
    val legalHubUrl: String,
    val transparencyHubUrl: String
)
