package app.onboarding;

import androidx.lifecycle.LiveData;

import com.lorlera.android.multi.onboarding.presentation.model.Country;
import com.bravatec.android.lib.base.classes.ViewState;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface RegistrationView {

    @NotNull
    Country findRegistrationCountry(@NotNull String isoCode);

    /**
     * newsletter and isVendor are doubles, not booleans; callBack is required and non-null.
     */
    void registerWithLocation(
            @NotNull String firstName,
            @NotNull String lastName,
            @NotNull String phoneNumber,
            @NotNull String countryCode,
            boolean enabled,
            double newsletter,
            double isVendor,
            @NotNull String plus,
            @NotNull Function0<Unit> callBack
    );

    /**
     * file may be null; token may not.
     */
    void onUserRegistered(File file, @NotNull String token);

    @NotNull
    LiveData<ViewState> getViewState();

    /**
     * Lets callers invoke onUserRegistered with an omitted file, chosen through a bitmask, then
     * calls the receiver.
     */
    final class RegistrationViewDefaults {
        // Bit 1 of the mask means the file argument was omitted.
        public static void handleUserRegisteredDefault(RegistrationView receiver, File file,
                                                       String token, int mask, Object marker) {
            // A non-null marker means a super call, which is rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleUserRegistered");
            }
            if ((mask & 1) != 0) {
                file = (File) null;
            }
            receiver.onUserRegistered(file, token);
        }
    }
}
