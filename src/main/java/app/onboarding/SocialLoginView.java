package app.onboarding;

import androidx.lifecycle.LiveData;

import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo;
import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

/**
 * Screen contract for social sign-in; its view state is observed through LiveData.
 */
public interface SocialLoginView {

    void onSocialLoginStarted(@NotNull SocialUserInfo userInfo, String result);

    @NotNull
    LiveData<ViewState> getViewState();
}
