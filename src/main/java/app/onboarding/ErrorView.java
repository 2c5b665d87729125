package app.onboarding;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface ErrorView {

    /**
     * Takes a non-null message; how it is rendered is left to the implementing view.
     */
    void showError(@NotNull String message);

    @NotNull
    LiveData<ViewState> getViewState();
}
