package album.viewmodel;

import androidx.lifecycle.LiveData;

import album.interaction.AlbumDataSource;

import com.lorlera.android.features.feature.album.presentation.model.Album;
import com.lorlera.android.features.feature.album.presentation.model.Country;
import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface AlbumViewModel {
    @NotNull
    LiveData<Album> getAlbum();

    @NotNull
    LiveData<ViewState> getViewState();

    @NotNull
    Country findCountry(@NotNull String countryId);

    void requestStoragePermission();

    void showPermissionRationale();

    void refresh();

    boolean isLoading();

    boolean isDownloading();

    @NotNull
    String getAlbumId();

    @NotNull
    String getTitle();

    @NotNull
    String getDate();

    @NotNull
    String getCoverUrl();

    @NotNull
    String getShareUrl();

    @NotNull
    AlbumDataSource getDispatcher();
}
