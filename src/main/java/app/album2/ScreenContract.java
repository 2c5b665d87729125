package app.album2;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

/**
 * Screen actions. The search query and the returned LiveData are both declared non-null.
 */
public interface ScreenContract {
    void clearSearch();

    void showPicker();

    void refresh();

    @NotNull LiveData<ViewState> getViewState();

    boolean isEnabled();

    void search(@NotNull String query);
}
