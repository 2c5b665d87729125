/*
 * Loads the store's full country list and converts each entry to the requested type, keeping the
 * store's order.
 */
package countries2

import app.countries.CountryStore
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass

class CountryListConverter(private val repository: CountryStore) : ApiRepository, Converter {

    override fun <T : Any> invoke(type: KClass<T>) =
        repository.getCountries().map { it.convert(type) }
}
