package auth;

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity;

import org.jetbrains.annotations.NotNull;

import pp.Continuation;

public interface LoginService {

    Object login(String email, @NotNull String password, @NotNull Continuation<? super AuthEntity> continuation);

}
