/*
 * Turns upload queue statuses from a shared flow into album Media objects and passes them to
 * caller-supplied callbacks according to their upload state. The implementer provides
 * uploadStatusFlow, and the two LifecycleOwner extensions launch collectors on it in the owner's
 * lifecycleScope. Each status goes through buildMedia, which maps the queue enums to media enums
 * and fills in the user. collectFromQueue routes every state through dispatchMedia, while
 * collectFirstFromQueue only reports indeterminate items whose phone and album pass its predicate.
 */
package album.media

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.MediaUploadStatus
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.core.upload.queue.models.UploadStatus
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

interface UploadStatusObserver {
    /**
     * Implementers must supply this flow, and every collector launched below reads from it.
     */
    val uploadStatusFlow: MutableSharedFlow<UploadStatus>

    /**
     * The when has no else branch, so adding a queue state stops this from compiling until the new
     * state is mapped here.
     */
    private fun toMediaState(state: UploadStatus.State) = when (state) {
        UploadStatus.State.INDETERMINATE -> MediaUploadStatus.State.INDETERMINATE
        UploadStatus.State.IN_PROGRESS -> MediaUploadStatus.State.IN_PROGRESS
        UploadStatus.State.COMPLETED -> MediaUploadStatus.State.COMPLETED
        UploadStatus.State.ERROR -> MediaUploadStatus.State.ERROR
        UploadStatus.State.POSTING -> MediaUploadStatus.State.POSTING
        UploadStatus.State.FINISHED -> MediaUploadStatus.State.FINISHED
    }

    private fun toMediaFatalType(fatalType: UploadStatus.FatalType) = when (fatalType) {
        UploadStatus.FatalType.USER_ERROR -> MediaUploadStatus.FatalType.USER_ERROR
        UploadStatus.FatalType.ALBUM_ERROR -> MediaUploadStatus.FatalType.ALBUM_ERROR
        UploadStatus.FatalType.ITEM_ERROR -> MediaUploadStatus.FatalType.ITEM_ERROR
    }

    private fun buildMedia(
        status: UploadStatus,
        userId: String,
        userName: String,
        avatarUrl: String
    ): Media {
        // Any type other than PHOTO is built as VIDEO.
        val isPhotoType = status.type == UploadStatus.Type.PHOTO
        // The id is empty when there is no remoteMedia yet. A photo uses imagePath as smallUrl; a
        // video uses videoPath, so its smallUrl and videoUrl are the same.
        return Media(
            id = status.remoteMedia?.id ?: "",
            type = if (isPhotoType) Media.Type.PHOTO else Media.Type.VIDEO,
            date = status.date,
            bigUrl = status.imagePath,
            smallUrl = status.imagePath.takeIf { isPhotoType } ?: status.videoPath,
            videoUrl = status.videoPath,
            user = User(
                // The remote guest id wins; otherwise the local user id is used, or 0 if it is not a number
                status.remoteMedia?.guestId?.toInt() ?: try {
                    // For example, userId "42" gives 42, while a non-numeric userId such as "abc"
                    // throws here and falls back to 0.
                    userId.toInt()
                } catch (e: Throwable) {
                    0
                },
                userName,
                0,
                null,
                false,
                avatarUrl,
                false,
                false,
                false,
                false
            ),
            uploadStatus = MediaUploadStatus(
                queueItemId = status.queueItemId,
                state = toMediaState(status.state),
                progress = status.progress,
                fatalType = status.fatalType?.let { toMediaFatalType(it) }
            )
        )
    }

    private fun dispatchMedia(
        status: UploadStatus,
        userId: String,
        userName: String,
        avatarUrl: String,
        onIndeterminateState: (Media) -> Unit,
        onUpdateState: (Media) -> Unit,
        onCompletedState: (Media) -> Unit,
        onError: (Media) -> Unit,
        onFatalAlbumError: (Media) -> Unit,
        onFatalUserError: (Media) -> Unit,
        onFatalItemError: (Media) -> Unit,
    ) {
        // Every status is first turned into a Media, so each callback receives the same mapped
        // object.
        val media = buildMedia(status, userId, userName, avatarUrl)
        val uploadStatus = media.uploadStatus
        // No callback runs when the built media has no upload status.
        if (uploadStatus != null) {
            // Any state not listed, which means IN_PROGRESS and POSTING, falls through to
            // onUpdateState.
            when (uploadStatus.state) {
                MediaUploadStatus.State.INDETERMINATE -> onIndeterminateState(media)
                MediaUploadStatus.State.COMPLETED     -> onCompletedState(media)
                // FINISHED is deliberately dropped, so it triggers no callback.
                MediaUploadStatus.State.FINISHED      -> Unit
                // An ERROR with a fatal type goes only to its matching fatal callback. An ERROR
                // with a null fatalType goes to onError.
                MediaUploadStatus.State.ERROR         -> when (uploadStatus.fatalType) {
                    MediaUploadStatus.FatalType.ALBUM_ERROR -> onFatalAlbumError(media)
                    MediaUploadStatus.FatalType.USER_ERROR  -> onFatalUserError(media)
                    MediaUploadStatus.FatalType.ITEM_ERROR  -> onFatalItemError(media)
                    else                                     -> onError(media)
                }
                else -> onUpdateState(media)
            }
        }
    }

    // Forwards every queue status of the given phone and album to the matching state callback
    fun LifecycleOwner.collectFromQueue(
        phoneId: String,
        albumCode: String,
        userId: String,
        userName: String,
        avatarUrl: String,
        onIndeterminateState: (Media) -> Unit,
        onUpdateState: (Media) -> Unit,
        onCompletedState: (Media) -> Unit,
        onError: (Media) -> Unit,
        onFatalAlbumError: (Media) -> Unit,
        onFatalUserError: (Media) -> Unit,
        onFatalItemError: (Media) -> Unit,
    ) {
        // The collector runs until lifecycleScope is cancelled and is not paused while the owner
        // is stopped. Each call adds one more collector.
        lifecycleScope.launch {
            // Statuses for any other phone or album are skipped before any logging happens.
            uploadStatusFlow.collect { status ->
                if (status.phoneId != phoneId || status.albumCode != albumCode) return@collect
                Timber.tag("QUEUE_FLOW").d("{OBSERVER.${this@UploadStatusObserver.javaClass.simpleName}}: Item collected")
                Timber.tag("QUEUE_FLOW").d("{OBSERVER.${this@UploadStatusObserver.javaClass.simpleName}}: status received = ${status.state.name}")
                dispatchMedia(
                    status, userId, userName, avatarUrl,
                    onIndeterminateState, onUpdateState, onCompletedState,
                    onError, onFatalAlbumError, onFatalUserError, onFatalItemError
                )
            }
        }
    }

    // Reports the first indeterminate item of an album that canCollect accepts
    fun LifecycleOwner.collectFirstFromQueue(
        userId: String,
        userName: String,
        avatarUrl: String,
        canCollect: (phoneId: String, albumCode: String) -> Boolean,
        onCollected: () -> Unit,
        onIndeterminateState: (Media) -> Unit
    ) {
        lifecycleScope.launch {
            // Collection restarts each time the owner returns to CREATED. It does not end after a
            // match, so later items are limited only by canCollect and the state check below.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                uploadStatusFlow.collect { status ->
                    Timber.tag("QUEUE_FLOW").d("{OBSERVER.${this@UploadStatusObserver.javaClass.simpleName}}: Try to collect the first album item...")
                    // canCollect decides per emission; an accepted status is still ignored unless
                    // it is INDETERMINATE.
                    if (canCollect(status.phoneId, status.albumCode)) {
                        Timber.tag("QUEUE_FLOW").d("{OBSERVER.${this@UploadStatusObserver.javaClass.simpleName}}: First album item collected")
                        Timber.tag("QUEUE_FLOW").d("{OBSERVER.${this@UploadStatusObserver.javaClass.simpleName}}: status received = ${status.state.name}")
                        if (status.state == UploadStatus.State.INDETERMINATE) {
                            // onCollected runs before onIndeterminateState, so any state it
                            // changes is already set when the media callback runs and when
                            // canCollect sees the next emission.
                            onCollected()
                            onIndeterminateState(
                                buildMedia(status, userId, userName, avatarUrl)
                            )
                        }
                    } else {
                        // This is logged for every rejected status, whatever its state.
                        Timber.tag("QUEUE_FLOW").d("{OBSERVER.${this@UploadStatusObserver.javaClass.simpleName}}: Album is not empty. First album item not collect")
                    }
                }
            }
        }
    }
}
