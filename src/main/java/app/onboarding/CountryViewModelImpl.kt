/*
 * Supplies country data to onboarding screens by delegating to use cases. The list is fetched
 * once, while the stored-code lookup and the default lookup run again on every read. Choosing a
 * country stores only its code.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.SaveCurrentCountryCodeUseCase
import com.lorlera.android.multi.onboarding.presentation.model.Country
import countries2.ApiRepository
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase

class CountryViewModelImpl(
    getCountriesUC: ApiRepository,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
    private val saveCurrentCountryCodeUC: SaveCurrentCountryCodeUseCase,
) : CountryProvider, ViewModel() {

    /**
     * Loaded on first access and kept for the life of this instance.
     */
    override val countries: List<Country> by lazy { getCountriesUC(Country::class) }

    /**
     * Null when no code is stored; otherwise the country matching the stored code, looked up again
     * on each access.
     */
    override val defaultCountry: Country?
        get() = getCurrentCountryCodeUC()?.let { code -> getCountryByCodeUC(code, Country::class) }

    override val selectedCountry: Country
        get() = getDefaultCountryUC(Country::class)

    override fun setSelectedCountry(selectedCountry: Country) {
        saveCurrentCountryCodeUC(selectedCountry.code)
    }

}
