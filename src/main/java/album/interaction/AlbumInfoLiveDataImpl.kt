/*
 * Keeps one mutable AlbumState holding album media, guest media, album interactions and
 * activities, and publishes it to lifecycle-bound observers as LiveData. Incoming pages, likes,
 * comments, user-info changes, visibility toggles and deletions edit the lists inside that same
 * state object in place, mostly on the Default dispatcher. After such an edit, onUpdate stamps an
 * UpdateType on both media sections and posts the object again. Observers therefore receive the
 * instance held in interactionSource, and its updateType tells them what kind of change happened.
 * Only refresh replaces that object within this class; startObserving and stopObserving publish
 * synchronously instead of posting.
 */
package album.interaction

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lorlera.android.core.domain.album.domain.entities.Activities
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction
import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.GuestMedia
import com.lorlera.android.core.domain.album.domain.entities.Like
import com.lorlera.android.core.domain.album.domain.entities.LikeUser
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.MediaUserInfo
import com.lorlera.android.core.domain.album.domain.entities.UpdateType
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.core.domain.album.domain.entities.UserAlbumData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import st.Logger
import album.interaction.AlbumDataSource.AlbumSection

/**
 * The class is the LiveData itself and also every interface it serves, so all write paths and
 * observe paths share the single state below.
 */
class AlbumInfoLiveDataImpl(
) : MutableLiveData<AlbumState>(), AlbumDataSource, MediaInteractions, AlbumInfoUgcManager {

    /**
     * Every method reads this reference at call time and mutates the object it points to, so the
     * posted value and the edited value are the same instance.
     */
    override var interactionSource = AlbumState()
    private val mediaItems = mutableListOf<Media>()

    /**
     * Returns the private list itself, not a copy, so edits made through mediaList2 change
     * mediaItems; within this class it is a different list from albumMedia.mediaList.
     */
    override val mediaList2: MutableList<Media>
        get() = mediaItems

    /**
     * Searches album media only, never guest media; ids are non-null strings, so a null itemId
     * finds nothing and returns null, as does an absent album section.
     */
    override fun getMediaById(itemId: String?): Media? {
        return interactionSource.albumMedia?.mediaList?.find { it.id == itemId }
    }

    /**
     * Writes the same UpdateType to both media sections, skipping any that are null, then posts
     * the whole state. postValue lets the Default-dispatcher methods publish from a background
     * thread, and if several posts land before the main thread runs, observers see only the
     * latest.
     */
    override fun onUpdate(updateType: UpdateType) {
        val albumState = interactionSource
        albumState.guestMedia?.updateType = updateType
        albumState.albumMedia?.updateType = updateType

        postValue(albumState)
    }

    /**
     * Resets both markers to COLLECTION without posting, so observers only see the reset with the
     * next publish.
     */
    override fun resetUpdateType() {
        val albumState = interactionSource
        albumState.albumMedia?.updateType = UpdateType.COLLECTION
        albumState.guestMedia?.updateType = UpdateType.COLLECTION
    }

    /**
     * Posts a brand-new empty state and then points interactionSource at it, so later edits go to
     * the same object that was posted.
     */
    override fun refresh() {
        val albumState = AlbumState()
        postValue(albumState)
        interactionSource = albumState
    }

    /**
     * Copies only guest media and activities from the incoming state; album media and album
     * interactions stay as they were.
     */
    override fun updateGuestContent(newAlbumInfo: AlbumState) {
        val albumState = interactionSource
        albumState.guestMedia = newAlbumInfo.guestMedia
        albumState.activities = newAlbumInfo.activities
        onUpdate(UpdateType.COLLECTION)
    }

    override fun updateAlbumContent(newAlbumInfo: AlbumState) {
        val albumState = interactionSource
        albumState.albumMedia = newAlbumInfo.albumMedia
        // The merge runs on the list just assigned, after albumMedia was replaced, so it sees the
        // new page rather than the previous one.
        albumState.albumMedia?.mediaList?.let { mergeMediaList(it) }
        albumState.albumInteraction = newAlbumInfo.albumInteraction
        onUpdate(UpdateType.COLLECTION)
    }

    /**
     * MEDIA clears guest media and INTERACTIONS clears activities; any other section changes
     * nothing, but the state is still republished. Assigning value publishes synchronously and, as
     * LiveData requires for setValue, must happen on the main thread.
     */
    override fun startObserving(contentType: AlbumSection) {
        val albumInfo = interactionSource

        when (contentType) {
            AlbumSection.MEDIA -> albumInfo.guestMedia = null
            AlbumSection.INTERACTIONS -> albumInfo.activities = null
            else -> {
                // nothing
            }
        }

        // updating state (live data way)
        value = albumInfo
    }

    /**
     * Mirrors startObserving for the other pair: MEDIA clears album media and INTERACTIONS clears
     * album interactions, then the state is republished synchronously on the main thread.
     */
    override fun stopObserving(contentType: AlbumSection) {
        val albumInfo = interactionSource

        when (contentType) {
            AlbumSection.MEDIA -> albumInfo.albumMedia = null
            AlbumSection.INTERACTIONS -> albumInfo.albumInteraction = null
            else -> {
                // nothing
            }
        }

        // updating state (live data way)
        value = albumInfo
    }

    /**
     * Dispatches on the runtime type of data; a null or unmatched value changes nothing but still
     * posts a COLLECTION update at the end.
     */
    override suspend fun update(data: UserAlbumData?) {
        withContext(Dispatchers.Default) {
            val albumInfo = interactionSource

            when (data) {
                is AlbumMedia -> {
                    // Album media is merged and then replaced wholesale rather than deduplicated
                    // like the other sections.
                    mergeMediaList(data.mediaList)
                    albumInfo.albumMedia = data
                }
                is GuestMedia -> {
                    // Appends incoming guest items whose id is not already present; because the
                    // current list grows during the loop, repeats inside one batch are dropped
                    // too. For example, current ids [a, b] and incoming [b, c, c] give [a, b, c].
                    // With no existing list, the incoming GuestMedia becomes the section.
                    albumInfo.guestMedia?.mediaList?.let { currentList ->
                        data.mediaList.forEach { newMedia ->
                            val isDuplicate = currentList.any { newMedia.id == it.id }
                            if (!isDuplicate) {
                                currentList.add(newMedia)
                            }
                        }
                    } ?: run {
                        albumInfo.guestMedia = data
                    }
                }

                // interactions
                is AlbumInteraction -> {
                    // An interaction counts as a duplicate only when date, user, type and media id
                    // all match; new ones are appended after the existing entries.
                    albumInfo.albumInteraction?.interactions?.let { currentInteractions ->
                        data.interactions.forEach { newInteraction ->
                            val isDuplicate = currentInteractions.any { existingInteraction ->
                                newInteraction.date == existingInteraction.date &&
                                        newInteraction.user == existingInteraction.user &&
                                        newInteraction.type == existingInteraction.type &&
                                        newInteraction.media.id == existingInteraction.media.id
                            }
                            if (!isDuplicate) {
                                currentInteractions.add(newInteraction)
                            }
                        }
                    } ?: run {
                        albumInfo.albumInteraction = data
                    }


                }

                is Activities -> {
                    // Same rule as album interactions, but a null incoming list is treated as
                    // empty, so it adds nothing when activities already exist; when activities are
                    // absent, data is assigned even if its list is null.
                    albumInfo.activities?.interactions?.let { currentInteractions ->
                        (data.interactions ?: emptyList()).forEach { newInteraction ->
                            val isDuplicate = currentInteractions.any { existingInteraction ->
                                newInteraction.date == existingInteraction.date &&
                                        newInteraction.user == existingInteraction.user &&
                                        newInteraction.type == existingInteraction.type &&
                                        newInteraction.media.id == existingInteraction.media.id
                            }
                            if (!isDuplicate) {
                                currentInteractions.add(newInteraction)
                            }
                        }
                    } ?: run {
                        albumInfo.activities = data
                    }
                }
            }

            onUpdate(UpdateType.COLLECTION)
        }
    }

    /**
     * Pushes the new user info into every section that is present, media and interactions alike,
     * then posts once.
     */
    override suspend fun updateUserInfo(newUserInfo: MediaUserInfo) {
        withContext(Dispatchers.Default) {
            val albumInfo = interactionSource

            albumInfo.albumMedia?.mediaList?.updateUserInfoToMediaList(newUserInfo)
            albumInfo.guestMedia?.mediaList?.updateUserInfoToMediaList(newUserInfo)

            albumInfo.albumInteraction?.interactions?.updateUserInfoToInteractions(newUserInfo)
            albumInfo.activities?.interactions?.updateUserInfoToInteractions(newUserInfo)

            onUpdate(UpdateType.COLLECTION)
        }
    }

    /**
     * Each toggle delegates the list edit and then republishes with a COLLECTION marker; unlike
     * the methods above, they run in the caller's context rather than switching to Default.
     */
    override suspend fun toggleCommentVisibility(itemId: String, visibility: Boolean) {
        toggleCommentContentVisibility(itemId, visibility)
        onUpdate(UpdateType.COLLECTION)
    }

    override suspend fun toggleGuestVisibility(itemId: String, visibility: Boolean) {
        toggleGuestContentVisibility(itemId, visibility)
        onUpdate(UpdateType.COLLECTION)
    }

    override suspend fun toggleMediaVisibility(itemId: String, visibility: Boolean) {
        toggleMediaContentVisibility(itemId, visibility)
        onUpdate(UpdateType.COLLECTION)
    }

    /**
     * Returns false without changing anything when there is no album media list. An entry matches
     * either by equal non-empty database ids or by an equal, non-null queue id on the new item.
     * For example, a new item with an empty id and queue id q1 replaces the old entry carrying q1
     * at its own position. With no match the item is prepended at index 0, and notifyMediaChanged
     * is used instead of onUpdate.
     */
    override fun insertOrReplaceUploadingItem(newItem: Media): Boolean {
        Logger.load("QUEUE_FLOW")("{LIVE_DATA}: insertOrReplaceUploadingItem")

        val mediaList = interactionSource.albumMedia?.mediaList ?: return false

        val index = mediaList.indexOfFirst { old ->
            val sameDbId = old.id.isNotEmpty() && newItem.id.isNotEmpty() && old.id == newItem.id
            val sameQueueId = newItem.uploadStatus?.queueItemId != null &&
                    old.uploadStatus?.queueItemId == newItem.uploadStatus?.queueItemId
            sameDbId || sameQueueId
        }

        if (index >= 0) {
            mediaList[index] = newItem
            notifyMediaChanged(newItem)
            Logger.load("QUEUE_FLOW")("{LIVE_DATA}: item updated")
        } else {
            mediaList.add(0, newItem)
            notifyMediaChanged(newItem)
            Logger.load("QUEUE_FLOW")("{LIVE_DATA}: item added")
        }

        return true
    }

    /**
     * Removes the first album entry equal to item under the list's equality and posts nothing.
     */
    override fun updateMedia(item: Media) {
        interactionSource.albumMedia?.mediaList?.remove(item)
    }

    /**
     * Returns null when the album section or the item is missing, leaving every section untouched,
     * since guest media is only edited once the album copy exists. On success it yields the Unit
     * returned by onUpdate.
     */
    override suspend fun insertCommentByItemId(itemId: String, comment: CommentItem, count: Int): Unit? {
        return withContext(Dispatchers.Default) {
            val albumState = interactionSource
            val media = albumState.albumMedia
                ?.mediaList
                ?.find { it.id == itemId }
                ?: return@withContext null

            addCommentToMedia(media, comment, count)

            albumState.guestMedia
                ?.mediaList
                ?.find { it.id == itemId }
                ?.let { guestMedia ->
                    addCommentToMedia(guestMedia, comment, count)
                }

            // Both interaction feeds get the new comment at index 0, built from the album media
            // object rather than the guest copy.
            albumState.albumInteraction
                ?.interactions
                ?.add(0, buildCommentInteraction(comment, media))

            albumState.activities
                ?.interactions
                ?.add(0, buildCommentInteraction(comment, media))

            onUpdate(UpdateType.COMMENT(itemId))
        }
    }

    /**
     * Removing the comment from media needs the item in album media, but removal from both
     * interaction feeds runs regardless, and a COLLECTION update is always posted.
     */
    override suspend fun deleteCommentById(itemId: String, commentId: String) {
        withContext(Dispatchers.Default) {
            val albumState = interactionSource
            val media = albumState.albumMedia?.mediaList
                ?.find { it.id == itemId }

            if (media != null) {
                removeCommentFromMedia(media, commentId)
                albumState.guestMedia?.mediaList?.find { it.id == itemId }
                    ?.let { guestMedia ->
                        removeCommentFromMedia(guestMedia, commentId)
                    }
            }

            albumState.albumInteraction?.interactions?.let { interactions ->
                removeCommentFromInteractions(interactions, itemId, commentId)
            }

            albumState.activities?.interactions?.let { interactions ->
                removeCommentFromInteractions(interactions, itemId, commentId)
            }

            onUpdate(UpdateType.COLLECTION)
        }
    }

    /**
     * Runs on the calling thread, unlike most mutators here. When the item is absent from album
     * media, nothing changes and nothing is posted, even if guest media or the feeds hold it.
     */
    override fun addLike(itemId: String, like: Like, user: User) {
        val albumState = interactionSource

        // perform default media operation
        val media = albumState.albumMedia
            ?.mediaList
            ?.find { it.id == itemId }

        if (media != null) {
            applyLikeToMedia(media, like, user)

            // perform optional guest media operation
            albumState.guestMedia
                ?.mediaList
                ?.find { it.id == itemId }
                ?.let { guestMedia ->
                    applyLikeToMedia(guestMedia, like, user)
                }

            // perform optional interactions and activities operation
            albumState.albumInteraction?.interactions?.let { interactions ->
                updateLikeInInteractions(interactions, like.liked, media, user, itemId)
            }

            albumState.activities?.interactions?.let { interactions ->
                updateLikeInInteractions(interactions, like.liked, media, user, itemId)
            }

            onUpdate(UpdateType.LIKE(itemId))
        }
    }

    /**
     * After replacing the like users on both media copies, both interaction feeds are set to null
     * instead of being edited. Observers see them as absent until update assigns fresh pages.
     * Returns null when the item is not in album media.
     */
    override suspend fun updateLikesByItemId(itemId: String, users: List<LikeUser>): Unit? {
        return withContext(Dispatchers.Default) {
            val albumState = interactionSource

            val media = albumState.albumMedia
                ?.mediaList
                ?.find { it.id == itemId }
                ?: return@withContext null

            setLikeUsers(media, users)

            albumState.guestMedia
                ?.mediaList
                ?.find { it.id == itemId }
                ?.let { guestMedia ->
                    setLikeUsers(guestMedia, users)
                }

            albumState.albumInteraction = null
            albumState.activities = null

            onUpdate(UpdateType.LIKE(itemId))
        }
    }

    override suspend fun updateCommensByItemId(itemId: String, comments: List<CommentItem>) {
        withContext(Dispatchers.Default) {
            val albumState = interactionSource

            // Each comment is applied to the album copy and, if present, the guest copy, passing
            // the full list size as the count. Both feeds are nulled and a COMMENT update is
            // posted once per comment, so an empty list posts nothing and an unknown item changes
            // nothing.
            albumState.albumMedia?.mediaList?.find { it.id == itemId }?.let { media ->

                comments.map { comment ->
                    updateCommentInMedia(media, comment, comments.size)
                    albumState.guestMedia?.mediaList?.find { it.id == itemId }
                        ?.let { guestMedia ->
                            updateCommentInMedia(guestMedia, comment, comments.size)
                        }

                    albumState.albumInteraction = null
                    albumState.activities = null

                    onUpdate(UpdateType.COMMENT(itemId))
                }
            }

        }
    }

    /**
     * Returns null when there is no album list or the id is absent there; in either case guest
     * media and the feeds are left alone. Otherwise guest media loses its first matching entry,
     * while the feeds lose every interaction pointing at the item.
     */
    override suspend fun deleteImageOrVideo(itemId: String): Unit? {
        return withContext(Dispatchers.Default) {
            val albumState = interactionSource
            val mediaList = albumState.albumMedia?.mediaList ?: return@withContext null
            val mediaIndex = mediaList.indexOfFirst { it.id == itemId }

            if (mediaIndex >= 0) {
                mediaList.removeAt(mediaIndex)

                albumState.guestMedia?.mediaList?.let { guestMedias ->
                    val guestIndex = guestMedias.indexOfFirst { it.id == itemId }
                    if (guestIndex >= 0) {
                        guestMedias.removeAt(guestIndex)
                    }
                }

                albumState.albumInteraction?.interactions?.let { interactions ->
                    interactions.removeAll { it.media.id == itemId }
                }

                albumState.activities?.interactions?.let { interactions ->
                    interactions.removeAll { it.media.id == itemId }
                }

                onUpdate(UpdateType.DELETE(itemId))
            } else {
                null
            }
        }
    }

    /**
     * Detaches every observer registered with this owner, not a single observer.
     */
    override fun removeObserver(owner: LifecycleOwner) {

        removeObservers(owner)
    }

    override fun observeAlbumInfo(
        owner: LifecycleOwner,
        observer: Observer<in AlbumState?>
    ) {
        // Plain LiveData observe: the observer receives values only while owner is at least
        // STARTED and is removed automatically when owner is destroyed.
        super.observe(owner, observer)
    }
}
