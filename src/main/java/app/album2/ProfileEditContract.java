package app.album2;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Profile editing actions. The email, the name and the view state are declared non-null.
 */
public interface ProfileEditContract {
    void cancel();

    void discardChanges();

    @NotNull LiveData<ViewState> getViewState();

    @NotNull String getEmail();

    @NotNull String getName();

    boolean isEnabled();

    void refresh();

    void retry();

    void saveChanges();

    /**
     * An empty name is still a legal non-null argument.
     */
    void setName(@NotNull String name);

    void setPhoto(@NotNull File file);

    void showCamera();

    void showGallery();

    void showDialog();

    void submit();

    void dismiss();
}
