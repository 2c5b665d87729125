package app.onboarding;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface UserNameView {

    /**
     * debounce may be null here, unlike in EmailView.onEmailChanged.
     */
    void onUserNameChanged(@NotNull String userName, String debounce);

    @NotNull
    LiveData<ViewState> getViewState();
}
