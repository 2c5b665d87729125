/*
 * Contract for the reset-password screen: onPasswordReset takes a token, a password and a
 * confirmation, and getViewState exposes observable view state.
 */
package app.onboarding;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface ResetPasswordView {

    void onPasswordReset(@NotNull String token, @NotNull String password, @NotNull String confirmation);

    @NotNull
    LiveData<ViewState> getViewState();
}
