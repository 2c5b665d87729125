package app.onboarding;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface SignUpView {

    /**
     * ourStory is the only optional argument here and may be null.
     */
    void onSignUpSubmitted(
            @NotNull String firstName,
            @NotNull String lastName,
            String ourStory
    );

    void showSignUpError(@NotNull String forgotPassword);

    @NotNull
    LiveData<ViewState> getViewState();
}
