/*
 * Contract for a profile screen's state holder: callers observe getViewState, trigger
 * refreshProfile, updateField or uploadAvatar, and read the profile and avatar URL.
 */
package changepassword;

import androidx.lifecycle.LiveData;

import com.lorlera.android.feature.user.presentation.models.ProfileInfo;
import com.bravatec.android.lib.base.classes.ViewState;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Screen state holder contract.
 */
public interface ProfileViewModel {
    @NotNull
    String getLocalizedString(@NotNull String key);

    void refreshProfile();

    ProfileInfo getProfileInfo();

    void updateField(@NotNull String field, @NotNull String value);

    @NotNull
    LiveData<ViewState> getViewState();

    @NotNull
    String formatValue(@NotNull String value);

    void dismiss();

    boolean isLoading();

    void uploadAvatar(@NotNull File file);

    String getAvatarUrl();

}
