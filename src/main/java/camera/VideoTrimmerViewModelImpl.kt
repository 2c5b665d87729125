/*
 * Prepares one video for trimming and upload and reports progress through a single LiveData of
 * ViewState. setVideoData reads the album code from the session and fills the shared TrimVideoData
 * with the video uri, output path and file path. loadThumbnailsInBackground fills that same
 * object's thumbnail images and notifies the listener by index. upload combines the selected
 * thumbnail, trim range and session values into a VideoUploadData and posts it as Uploading
 * content. setVideoData must have stored an album code before upload runs; otherwise upload throws
 * Unexpected and posts an error.
 */
package camera

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zalsato.GetAlbumNameFromSessionUseCase
import app.camera.VideoMediaSource
import app.media.UploadError
import app.media.UploadState
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import com.lorlera.android.core.upload.queue.models.VideoUploadData
import com.lorlera.android.feature.camera.presentation.models.Country
import com.lorlera.android.feature.camera.presentation.models.TrimVideoData
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import countries2.GetCountryByCodeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoTrimmerViewModelImpl(
  private val mediaDataManager: VideoMediaSource,
  private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
  private val getAlbumCodeFromSessionUC: GetAlbumCodeFromSessionUseCase,
  private val getCountryByCodeUC: GetCountryByCodeUseCase,
  private val getAlbumNameUC: GetAlbumNameFromSessionUseCase,
  private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase
) : ViewModel(), VideoTrimmerViewModel {

  /**
   * Written by setVideoData on an IO coroutine; upload uses the first two characters for the
   * country lookup and the whole code as the session album code.
   */
  private var albumCode: String? = null
  private val viewStateLiveData by lazy { MutableLiveData<ViewState>() }
  private var thumbnailListener: ((Int) -> Unit)? = null
  /**
   * Renames the generated getter so it does not clash on the JVM with the explicit
   * getTrimVideoData().
   */
  @get:JvmName("lazyTrimVideoData")
  private val trimVideoData by lazy { TrimVideoData() }

  override fun getViewState(): MutableLiveData<ViewState> {
    return viewStateLiveData
  }

  override fun upload() {
    // Loading is posted before the background work starts, so observers see it even if the
    // coroutine fails straight away.
    viewStateLiveData.postValue(ViewState.Loading)
    viewModelScope.launch(Dispatchers.IO) {
      try {
        val uiState = trimVideoData
        val frameThumbnail = uiState
          .thumbnails.firstOrNull { it.isSelected }

        // Without a selected thumbnail there is nothing to send as the frame interval, so upload
        // stops with an error.
        if (frameThumbnail == null) {
          postErrorState("Thumbnail not available")
          return@launch
        }

        // The selected thumbnail's framesInterval is sent as thumbnailFrameInterval.
        val thumbnail = frameThumbnail.framesInterval

        val video = VideoUploadData.Video(
          uri = uiState.uri,
          trimStartInMillis = uiState.trimStartInMillis,
          trimEndInMillis = uiState.trimEndInMillis,
          outputPath = uiState.outputPath,
        )

        // The first two characters of the album code are the country code
        val albumCode = getAlbumCode()?.substring(0, 2) ?: throw Unexpected("Country code null")
        // A code shorter than two characters makes substring throw; the catch below turns that
        // into the error state.
        val country = getCountryByCodeUC(albumCode, Country::class)

        val userId = getUserIdFromSessionUC()
          ?.takeIf { it.isNotEmpty() }
          ?: throw Unexpected("User ID not exists")

        // The session carries the full album code, not the two-character prefix used for the
        // country.
        val uuid = getAlbumCode() ?: ""
        val albumName = getAlbumNameUC()
        val phoneId = getPhoneIdFromSessionUC() ?: throw Unexpected("Phone ID null")

        val session = VideoUploadData.Session(
          domain = country.site,
          userId = userId,
          phoneId = phoneId,
          albumCode = uuid,
          albumName = albumName
        )

        val videoUploadData = VideoUploadData(
          video = video,
          thumbnailFrameInterval = thumbnail,
          session = session
        )

        // This posts only the assembled data as Uploading content; the upload itself is not
        // started here.
        viewStateLiveData.postValue(ViewState.Content(UploadState.Uploading(videoUploadData)))
      } catch (t: Throwable) {
        // Every failure, including each Unexpected above, ends in the same VideoNotUploaded error.
        postErrorState(t.message)
      }
    }
  }

  /**
   * The message is only printed; observers always get VideoNotUploaded, whatever the message is.
   */
  private fun postErrorState(message: String?) {
    if (message != null) {
      Throwable(message).printStackTrace()
    }
    viewStateLiveData.postValue(ViewState.Error(UploadError.VideoNotUploaded))
  }

  override fun getVideoDuration(videoPath: String): Float {
    return mediaDataManager.getVideoDuration(videoPath)
  }

  override fun formatDuration(durationInMillis: Long): String {
    return mediaDataManager.formatDuration(durationInMillis)
  }

  override fun loadThumbnailsInBackground() {
    viewModelScope.launch(Dispatchers.Default) {
      // The callback stores each bitmap at its index in the shared thumbnails list and then passes
      // that index to the current listener, if one is set.
      mediaDataManager.loadThumbnailsInBackground(trimVideoData) { index, bitmap ->
        trimVideoData.thumbnails[index].image = bitmap
        getThumbnailListener()?.invoke(index)
      }
    }
  }

  fun getThumbnailListener(): ((Int) -> Unit)? {
    return thumbnailListener
  }

  override fun setThumbnailListener(listener: ((Int) -> Unit)?) {
    thumbnailListener = listener
  }

  fun getAlbumCode(): String? {
    return albumCode
  }

  fun setAlbumCode(albumCode: String?) {
    this.albumCode = albumCode
  }

  override fun getTrimVideoData(): TrimVideoData {
    return trimVideoData
  }

  /**
   * Album code lookup and path resolution run on IO; if either throws, AlbumCodeNotLoaded is
   * posted and the trim data may stay partly filled.
   */
  override fun setVideoData(trimVideoUri: Uri) {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        val albumCode = getAlbumCodeFromSessionUC()
        setAlbumCode(albumCode)
        trimVideoData.apply {
          uri = trimVideoUri
          outputPath =
            mediaDataManager.getEvidencePath(
              albumCode,
              trimVideoUri
            )
          filePath =
            mediaDataManager.getPathFromUri(
              trimVideoUri
            )
        }
      } catch (t: Throwable) {
        t.printStackTrace()
        viewStateLiveData.postValue(ViewState.Error(UploadError.AlbumCodeNotLoaded))
      }
    }
  }

  override fun onCleared() {
    // Recycles every thumbnail and frame-bar bitmap before the ViewModel goes away, so their
    // memory is freed.
    getTrimVideoData().apply {
      thumbnails.forEach {
        it.image?.recycle()
      }
      frameThumbnailsBar.forEach {
        it.recycle()
      }
    }
    super.onCleared()
  }
}
