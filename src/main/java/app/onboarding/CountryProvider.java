package app.onboarding;

import com.lorlera.android.multi.onboarding.presentation.model.Country;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CountryProvider {

    @NotNull
    List<Country> getCountries();

    @NotNull
    Country getSelectedCountry();

    void setSelectedCountry(@NotNull Country country);

    /**
     * Unlike the other accessors, this one is not marked non-null and may return null.
     */
    Country getDefaultCountry();
}
