package countries

import com.lorlera.android.core.domain.countries.data.entities.CommonCoordinateEntity
import com.lorlera.android.core.domain.countries.data.entities.InMemoryCountryEntity

class CountryRepositoryImpl (subdomainApi: String, subdomainWeb: String): CountryRepository {

    /**
     * The list is built once on first access. Every getCountries call returns this same
     * single-entry list, with the subdomains fixed at construction.
     */
    private val countriesLazy by lazy {
        listOf(
            InMemoryCountryEntity(
                phoneCode = "55",
                code = "US",
                apiSubdomain = subdomainApi,
                webSubdomain = subdomainWeb,
                webDomain = "vendorsite.example",
                defaultCoordinates = CommonCoordinateEntity(
                    latitude = 38.90720,
                    longitude = 77.03690
                ),
                shareLink = "https://links.example/share",
                invitationLink = "https://links.example/invitation",
                packageName = "com.weddingwire.user",
                termsOfUseUrl = "https://$subdomainWeb.vendorsite.example/corp/legal/terms-of-use",
                privacyPoliceUrl = "https://$subdomainWeb.vendorsite.example/corp/legal/privacy-policy",
                loginForgotPasswordUrl = "https://$subdomainWeb.vendorsite.example/com-SimpleLogin.php?isFromWedshoots=1&r=https://$subdomainWeb.vendorsite.example/com-Preferencias.php",
                isVideoEnabled = false,
                isBokehEnabled = false,
                dateDayMonthYear = "MM/dd/yyyy",
                dateDayMonthYearHour = "MM/dd/yyyy HH:mm",
                timezone = "US/Eastern",
                isGoogleSearchPlaceEnabled = false
            )
        )
    }

    override fun getCountries(): List<InMemoryCountryEntity> {
        return countriesLazy
    }

    /**
     * This must equal some entry's code, or the fallback in getDefaultCountry throws. Here "US"
     * matches the only entry.
     */
    override fun getDefaultCountryCode(): String = "US"
}
