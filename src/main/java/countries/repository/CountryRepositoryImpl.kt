/*
 * Adapts a CountryRepository to CountryStore, converting each country it returns into
 * CountryEntity through Converter's convert.
 */
package countries.repository

import countries.CountryRepository
import com.lorlera.android.core.domain.countries.domain.entities.CountryEntity
import com.bravatec.android.lib.base.interfaces.Converter
import app.countries.CountryStore

data class CountryRepositoryImpl(
    private val inMemoryDS: CountryRepository
) : CountryStore, Converter {

    override fun getCountries() = inMemoryDS.getCountries().map { it.convert(CountryEntity::class) }

    override fun getDefaultCountry() = inMemoryDS.getDefaultCountry().convert(CountryEntity::class)

    override fun getCountryByName(countryCode: String) = inMemoryDS.findCountry(countryCode).convert(CountryEntity::class)

    /**
     * This check passes straight through, with no conversion step.
     */
    override fun containsCountry(countryCode: String) = inMemoryDS.hasCountry(countryCode)
}
