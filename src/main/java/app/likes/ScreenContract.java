package app.likes;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

/**
 * Screen contract exposing view state and user actions.
 */
public interface ScreenContract {
    /** The photo or video whose likes reloadData lists. */
    void setPhotoId(@NotNull String photoId);

    void reloadData();

    @NotNull
    LiveData<ViewState> getViewState();

    void dismiss();

    boolean isLoading();

    void openUrl(@NotNull String guestId);

}
