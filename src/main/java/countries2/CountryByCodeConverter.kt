/*
 * Passes the given code string to the store's getCountryByName and converts the country found into
 * the requested type.
 */
package countries2

import app.countries.CountryStore
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass

class CountryByCodeConverter(private val repository: CountryStore) : GetCountryByCodeUseCase, Converter {

    override fun <T : Any> invoke(countryCode: String, type: KClass<T>): T {
        return repository.getCountryByName(countryCode).convert(type)
    }
}
