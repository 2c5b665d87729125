package app.onboarding;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import continuations.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface SessionView {

    /**
     * Suspend-style signature: the Object result may be a suspension marker instead of Unit.
     */
    Object refreshSession(@NotNull Continuation<? super Unit> continuation);

    void onSessionCreated(@NotNull String email, @NotNull String password);

    void onSessionCleared(@NotNull String token);

    boolean isSessionValid(@NotNull String cls);

    @NotNull
    LiveData<ViewState> getViewState();
}
