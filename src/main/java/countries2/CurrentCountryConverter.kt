/*
 * Reads the store's default country and converts it into the requested type on every call, without
 * caching the result.
 */
package countries2

import app.countries.CountryStore
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass

class CurrentCountryConverter(private val repository: CountryStore) : GetDefaultCountryUseCase, Converter {

    override fun <T : Any> invoke(type: KClass<T>): T {
        return repository.getDefaultCountry().convert(type)
    }

}
