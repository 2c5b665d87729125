/*
 * Declares country lookups returning CountryEntity values: the whole list, a default entry, one
 * entry by name, and a name membership check.
 */
package app.countries;

import com.lorlera.android.core.domain.countries.domain.entities.CountryEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CountryStore {

    @NotNull
    List<CountryEntity> getCountries();

    @NotNull
    CountryEntity getDefaultCountry();

    @NotNull
    CountryEntity getCountryByName(@NotNull String countryName);

    boolean containsCountry(@NotNull String countryName);

}
