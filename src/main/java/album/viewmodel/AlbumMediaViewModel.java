package album.viewmodel;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import album.interaction.AlbumDataSource;

import com.lorlera.android.core.domain.album.domain.entities.Media;
import com.lorlera.android.features.feature.album.presentation.model.Country;
import com.bravatec.android.lib.base.classes.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface AlbumMediaViewModel {
    @NotNull
    LiveData<ViewState> getViewState();

    void onMediaDeleted(@NotNull Media media);

    void onMediaSelected(@NotNull Media media);

    void onRename(@NotNull String title);

    boolean isSaving();

    void onShare(@NotNull String link);

    void onOpen(@NotNull String url);

    void onDelete(@NotNull String reason);

    @NotNull
    AlbumDataSource getDispatcher();

    @NotNull
    String getAlbumName();

    @NotNull
    Country getCountry();

    void showLink(@NotNull String link);

    void showMessage(@NotNull String message);

    void refresh();

    boolean isLoading();

    void showToast(String message);

    boolean isSelected();

    boolean isMediaDownloaded(long mediaId);

    Uri getMediaUri(long mediaId);

    String getMediaTitle();

    void onUpload(@NotNull String media);

    void confirmAction(@NotNull String reason, @NotNull Function0<Unit> onDismissAction);

    void onMediaOpened(long mediaId);
}
