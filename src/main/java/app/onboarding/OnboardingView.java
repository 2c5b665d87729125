package app.onboarding;

import androidx.lifecycle.LiveData;

import app.album.model.AlbumSummary;

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity;
import com.lorlera.android.multi.onboarding.presentation.model.Country;
import com.bravatec.android.lib.base.classes.ViewState;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface OnboardingView {

    void registerUser(@NotNull String firstName, @NotNull String lastName, @NotNull String phone,
                      @NotNull AuthEntity authEntity, boolean isVendor);

    @NotNull
    Country getCountry();

    @NotNull
    List<AlbumSummary> getAlbumList();

    void onAlbumSelected(@NotNull String albumId);

    void onAlbumUpdated(@NotNull String albumId);

    /**
     * Deletion takes a numeric id, unlike the string ids used for selection and updates.
     */
    void onAlbumDeleted(long id);

    /**
     * file may be null; title and description must not be.
     */
    void createAlbum(@NotNull String title, @NotNull String description, File file);

    void createPlace(@NotNull String place, @NotNull String visible, int type, @NotNull String city,
                     double latitude, double longitude, @NotNull String url, @NotNull Function0<Unit> callBack);

    @NotNull
    LiveData<ViewState> getViewState();

    /**
     * Lets callers invoke createAlbum with omitted trailing arguments, chosen through a bitmask.
     */
    final class OnboardingViewDefaults {
        // Bit 4 of the mask means the file argument was omitted.
        public static void createAlbumDefault(OnboardingView receiver, String title, String description,
                                              File file, int mask, Object marker) {
            // A non-null marker means a super call, which this helper rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createAlbum");
            }
            if ((mask & 4) != 0) {
                file = (File) null;
            }
            // Always dispatches through the receiver, so any override of createAlbum still runs.
            receiver.createAlbum(title, description, file);
        }
    }
}
