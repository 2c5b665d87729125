package app.onboarding;

import androidx.lifecycle.LiveData;

import com.lorlera.android.multi.onboarding.presentation.model.Country;
import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface CountryView {

    /**
     * weddingDay and weeklyNewsLetter are doubles, not booleans or dates, so callers pass numbers.
     */
    void saveLocation(
            @NotNull String countryCode,
            @NotNull String countryDialCode,
            @NotNull String isoCode,
            boolean hideCalendar,
            double weddingDay,
            double weeklyNewsLetter,
            @NotNull String ourStory
    );

    @NotNull
    Country findCountry(@NotNull String isoCode);

    @NotNull
    LiveData<ViewState> getViewState();
}
