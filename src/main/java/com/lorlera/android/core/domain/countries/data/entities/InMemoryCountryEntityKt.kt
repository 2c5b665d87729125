/*
 * Maps the in-memory country record to the domain CountryEntity field by field. The nested
 * coordinate is converted through its own getMap extension.
 */
@file:JvmName("InMemoryCountryEntityKt")

package com.lorlera.android.core.domain.countries.data.entities

import com.lorlera.android.core.domain.countries.domain.entities.CountryEntity

fun InMemoryCountryEntity.getMap(): CountryEntity {

    // url and baseUrl are passed as stored. Any defaults were already applied when the
    // InMemoryCountryEntity was built, so changing the format there changes what the domain sees.
    return CountryEntity(
        id = id,
        code = code,
        api = api,
        subdomainWeb = subdomainWeb,
        site = site,
        url = url,
        baseUrl = baseUrl,
        coordinate = coordinate.getMap(),
        shareUrl = shareUrl,
        invitationUrl = invitationUrl,
        appPackage = appPackage,
        conditionsOfUseUrl = conditionsOfUseUrl,
        privacyPolicy = privacyPolicy,
        unsubscribeUrl = unsubscribeUrl,
        hasGdpr = hasGdpr,
        hasNewsLetter = hasNewsLetter,
        newsletterCountryName = newsletterCountryName,
        dateFormat = dateFormat,
        dateFormatExtended = dateFormatExtended,
        timeZone = timeZone,
        hasAlbumCreationRoles = hasAlbumCreationRoles,
        languageTag = languageTag,
        legalHubUrl = legalHubUrl,
        transparencyHubUrl = transparencyHubUrl
    )

}
