package app.onboarding;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FacebookLoginView {

    /**
     * Only id may be null; every callback argument is required and must be non-null.
     */
    void loginWithFacebook(
            String id,
            @NotNull Function0<Unit> successCallBack,
            @NotNull Function0<Unit> cancelCallBack,
            @NotNull Function0<Unit> errorCallBack,
            @NotNull Function1<? super Map<String, String>, Unit> userInfoCallBack,
            @NotNull Function0<Unit> client
    );

    @NotNull
    LiveData<ViewState> getViewState();

    /**
     * Lets callers invoke loginWithFacebook with omitted arguments, chosen through a bitmask, then
     * delegates.
     */
    final class FacebookLoginViewDefaults {
        // Bit 1 of the mask means the id argument was omitted.
        public static void loginWithFacebookDefault(FacebookLoginView receiver, String id,
                                                    Function0 successCallBack, Function0 cancelCallBack,
                                                    Function0 errorCallBack,
                                                    Function1 userInfoCallBack, Function0 client,
                                                    int mask, Object marker) {
            // A non-null marker means a super call, which is rejected with
            // UnsupportedOperationException.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginWithFacebook");
            }
            if ((mask & 1) != 0) {
                id = null;
            }
            // The callbacks pass through untouched; the mask can affect only id.
            receiver.loginWithFacebook(id, successCallBack, cancelCallBack, errorCallBack, userInfoCallBack, client);
        }
    }
}
