/*
 * A Java contract that uses Kotlin's Function1 and Unit types, so a Kotlin lambda taking an Int
 * can be passed as the thumbnail listener. The view state is exposed as a MutableLiveData, so
 * holders of the interface can post to it as well as observe it.
 */
package camera;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.bravatec.android.lib.base.classes.ViewState;
import com.lorlera.android.feature.camera.presentation.models.TrimVideoData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The video trimmer's view model: the video being trimmed, its cover-frame thumbnails and the
 * upload request built from them. Written in Java so Kotlin callers read viewState and
 * trimVideoData as properties.
 */
public interface VideoTrimmerViewModel {
    MutableLiveData<ViewState> getViewState();

    void upload();

    float getVideoDuration(String videoPath);

    String formatDuration(long durationInMillis);

    void loadThumbnailsInBackground();

    void setThumbnailListener(Function1<? super Integer, Unit> listener);

    TrimVideoData getTrimVideoData();

    void setVideoData(Uri trimVideoUri);
}
