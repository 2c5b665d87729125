/*
 * Defines a country lookup where implementers supply the list and a fallback code, and shared
 * default methods resolve the device-locale country, look countries up by code and test
 * membership.
 */
package countries

import com.lorlera.android.core.domain.countries.data.entities.InMemoryCountryEntity
import java.util.Locale

interface CountryRepository {
    fun getCountries(): List<InMemoryCountryEntity>

    // Matches the device locale by country code or language tag, else falls back to the default country code
    fun getDefaultCountry(): InMemoryCountryEntity {
        val locale = Locale.getDefault()
        // first throws when no country has the fallback code.
        return getCountries().firstOrNull {
            it.code.equals(locale.country, ignoreCase = true) ||
                it.languageTag.equals(locale.toLanguageTag(), ignoreCase = true)
        } ?: getCountries().first { it.code.equals(getDefaultCountryCode(), ignoreCase = true) }
    }

    fun findCountry(countryCode: String): InMemoryCountryEntity =
        getCountries().firstOrNull { it.code.equals(countryCode, ignoreCase = true) } ?: getDefaultCountry()

    /**
     * Unlike findCountry, this compares codes case-sensitively.
     */
    fun hasCountry(countryCode: String): Boolean =
        getCountries().any { it.code == countryCode }

    fun getDefaultCountryCode(): String
}
