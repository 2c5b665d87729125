package changepassword;

import androidx.lifecycle.LiveData;

import com.lorlera.android.feature.user.presentation.models.Country;
import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface CountryPickerViewModel {
    @NotNull
    LiveData<ViewState> getViewState();

    void dismiss();

    boolean isLoading();

    /**
     * Unlike the other getters here, getCountry is declared non-null.
     */
    @NotNull
    Country getCountry();

    /**
     * The three flags are positional only; swapping arguments changes behaviour without any
     * compile error.
     */
    void applyFilters(boolean first, boolean second, boolean third);

    void reloadCountries();

    void clearSelection();

}
