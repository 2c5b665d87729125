/*
 * Exposes the offered countries, a non-null current choice and a nullable default; only the
 * current choice has a setter.
 */
package app.onboarding

import com.lorlera.android.multi.onboarding.presentation.model.Country

/** Countries offered on the onboarding screen and the one the user picked. */
interface CountryProvider {

    val countries: List<Country>

    val selectedCountry: Country

    fun setSelectedCountry(country: Country)

    /** Null when no country code has been saved. */
    val defaultCountry: Country?
}
