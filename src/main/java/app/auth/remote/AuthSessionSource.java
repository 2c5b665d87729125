package app.auth.remote;

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface AuthSessionSource {

    Object getCurrentGuest(String idPhone, @NotNull String token, @NotNull Continuation<? super RemoteAuthResponse> continuation);
}
