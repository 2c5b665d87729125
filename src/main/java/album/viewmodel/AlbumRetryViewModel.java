/*
 * Declares retry, refresh, loading and view-state methods with the same signatures as in
 * AlbumDownloadViewModel, which does not extend it.
 */
package album.viewmodel;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface AlbumRetryViewModel {
    void onRetry();

    @NotNull
    LiveData<ViewState> getViewState();

    void refresh();

    boolean isLoading();
}
