/*
 * Supplies one hard-coded US country whose API and web hosts are built from the two constructor
 * subdomains. A server system property, when set, replaces both base URLs. The list is built on
 * the first getCountries call and reused after that.
 */
package countries

import com.lorlera.android.core.domain.countries.data.entities.CommonCoordinateEntity
import com.lorlera.android.core.domain.countries.data.entities.InMemoryCountryEntity

/**
 * server is read when the repository is constructed, so the property must be set before that.
 */
class CountryRepositoryImpl (subdomainApi: String, subdomainWeb: String): CountryRepository {

    /** A server on this machine given at start (-Dgpguest.server=http://host:port) serves both hosts. */
    private val server: String? = System.getProperty("gpguest.server")

    /**
     * The lazy block builds the list once, on first access, and every later call returns that same
     * list.
     */
    private val countriesLazy by lazy {
        listOf(
            InMemoryCountryEntity(
                id = "55",
                code = "US",
                api = subdomainApi,
                subdomainWeb = subdomainWeb,
                site = "vendorsite.example",
                url = server ?: "https://$subdomainApi.vendorsite.example",
                baseUrl = server ?: "https://$subdomainWeb.vendorsite.example",
                coordinate = CommonCoordinateEntity(
                    latitude = 38.90720,
                    longitude = -77.03690
                ),
                shareUrl = "https://links.example/share",
                invitationUrl = "https://links.example/invitation",
                appPackage = "com.weddingwire.user",
                conditionsOfUseUrl = "https://$subdomainWeb.vendorsite.example/corp/legal/terms-of-use",
                privacyPolicy = "https://$subdomainWeb.vendorsite.example/corp/legal/privacy-policy",
                unsubscribeUrl = "https://$subdomainWeb.vendorsite.example/users/unsubscribe",
                dateFormat = "MM/dd/yyyy",
                dateFormatExtended = "MM/dd/yyyy HH:mm",
                timeZone = "US/Eastern"
            )
        )
    }

    override fun getCountries(): List<InMemoryCountryEntity> {
        return countriesLazy
    }

    /**
     * This matches the single entry's code, so the interface's getDefaultCountry fallback finds
     * it.
     */
    override fun getDefaultCountryCode(): String = "US"
}
