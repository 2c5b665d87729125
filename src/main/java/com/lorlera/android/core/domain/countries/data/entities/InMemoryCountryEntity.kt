/*
 * Holds one country's configuration in memory: hosts, links, legal flags, date formats and time
 * zone.
 */
package com.lorlera.android.core.domain.countries.data.entities

class InMemoryCountryEntity(
    val id: String,
    val code: String,
    val api: String,
    val subdomainWeb: String,
    val site: String,
    val url: String = "https://$api.$site",
    val baseUrl: String = "https://$subdomainWeb.$site",
    val coordinate: CommonCoordinateEntity,
    val shareUrl: String,
    val invitationUrl: String,
    val appPackage: String,
    val conditionsOfUseUrl: String,
    val privacyPolicy: String,
    val unsubscribeUrl: String = "",
    val hasGdpr:  Boolean = false,
    val hasNewsLetter:  Boolean = false,
    val newsletterCountryName: String = "",
    val dateFormat: String,
    val dateFormatExtended: String,
    val timeZone: String,
    val hasAlbumCreationRoles: Boolean = false,
    val languageTag: String = "",
    val legalHubUrl: String = "",
    val transparencyHubUrl: String = ""
)
