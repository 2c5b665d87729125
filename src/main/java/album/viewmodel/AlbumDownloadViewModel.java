/*
 * Declares what an album download view model offers its callers. It takes loaded media and
 * publishes view state through LiveData. It answers loading, downloading and connectivity queries
 * and supplies the downloadable items and media lists. It has no code, so any order of calls is
 * set by implementations.
 */
package album.viewmodel;

import androidx.lifecycle.LiveData;

import album.interaction.AlbumDataSource;

import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem;
import com.lorlera.android.core.domain.album.domain.entities.Media;
import com.lorlera.android.features.feature.album.presentation.model.DownloadableMedia;
import com.bravatec.android.lib.base.classes.ViewState;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AlbumDownloadViewModel {
    void onMediaLoaded(@NotNull List<Media> media);

    void onRetry();

    @NotNull
    String getAlbumId();

    @NotNull
    LiveData<ViewState> getViewState();

    boolean isInternetAvailable();

    @NotNull
    AlbumDataSource getDispatcher();

    boolean isDownloading();

    boolean isLoading();

    @NotNull
    List<DownloadableItem> getDownloadableItems();

    void onDownloadStarted();

    void refresh();

    @NotNull
    List<DownloadableMedia> getDownloadableMedia();

    void setLoading(boolean isLoading);

    void showError(@NotNull String error);
}
