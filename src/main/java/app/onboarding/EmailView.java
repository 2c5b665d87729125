package app.onboarding;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface EmailView {

    void onEmailSubmitted(@NotNull String email, @NotNull String token, @NotNull String userId);

    /**
     * Called on each email edit; both email and debounce must be non-null.
     */
    void onEmailChanged(@NotNull String email, @NotNull String debounce);

    @NotNull
    LiveData<ViewState> getViewState();
}
