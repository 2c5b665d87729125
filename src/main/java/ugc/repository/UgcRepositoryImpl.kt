/*
 * Routes moderation actions on album content, comments and guests to a remote source, with each
 * call tagged with the session album code, the phone id and the target id. Hide and unhide calls
 * go to the remote source first. Only when the remote call returns true do they repeat the same
 * change on the local source, keyed by album code and id, so local state follows only confirmed
 * remote changes. Report calls touch only the remote source. Every method returns the remote
 * result unchanged.
 */
package ugc.repository

import app.ugc.UgcDataSource
import ugcdata.UgcRepository
import app.ugc.remote.UgcDataSource as RemoteUgcDataSource
import com.bravatec.android.lib.base.interfaces.Converter

/**
 * Implementation of [UgcRepository] that sends moderation actions through the [RemoteUgcDataSource].
 *
 * When a hide or unhide action succeeds remotely, it is also applied to the local [UgcDataSource].
 */
internal class UgcRepositoryImpl(
    private val remoteDS: RemoteUgcDataSource,
    private val localDS: UgcDataSource,
    private val albumCodeFromSession: suspend () -> String,
    private val phoneId: suspend () -> String
) : UgcRepository, Converter {

    /**
     * Both suppliers are invoked on every call, and albumCodeFromSession is invoked again for the
     * local update, so a hide costs two album code lookups.
     */
    override suspend fun hideContent(id: String): Boolean {
        val moderateContent = remoteDS.hideContent(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
        // On false the local copy stays as it was and false is returned; the local call's own
        // result is not used.
        if (moderateContent) {
            localDS.hideContent(albumCodeFromSession(), id)
        }
        return moderateContent
    }

    override suspend fun hideComment(id: String): Boolean {
        val moderateContent = remoteDS.hideComment(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
        if (moderateContent) {
            localDS.hideComment(albumCodeFromSession(), id)
        }
        return moderateContent
    }

    /**
     * Reporting has no local counterpart, so nothing is mirrored whatever the remote answer.
     */
    override suspend fun reportContent(id: String): Boolean {
        return remoteDS.reportContent(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
    }

    /**
     * The guest id travels to the remote source under the contentId parameter, as it does for the
     * other kinds.
     */
    override suspend fun hideGuest(id: String): Boolean {
        val moderateContent = remoteDS.hideGuest(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
        if (moderateContent) {
            localDS.hideGuest(albumCodeFromSession(), id)
        }
        return moderateContent
    }

    override suspend fun unhideGuest(id: String): Boolean {
        val moderateContent = remoteDS.unhideGuest(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
        if (moderateContent) {
            localDS.unhideGuest(albumCodeFromSession(), id)
        }
        return moderateContent
    }

    override suspend fun unhideContent(id: String): Boolean {
        val moderateContent = remoteDS.unhideContent(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
        if (moderateContent) {
            localDS.unhideContent(albumCodeFromSession(), id)
        }
        return moderateContent
    }

    override suspend fun reportGuest(id: String): Boolean {
        return remoteDS.reportGuest(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
    }

    override suspend fun unhideComment(id: String): Boolean {
        val moderateContent = remoteDS.unhideComment(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
        if (moderateContent) {
            localDS.unhideComment(albumCodeFromSession(), id)
        }
        return moderateContent
    }

    /**
     * As with the other reports, the result is the remote answer alone.
     */
    override suspend fun reportComment(id: String): Boolean {
        return remoteDS.reportComment(
            albumCode = albumCodeFromSession(),
            phoneId = phoneId(),
            contentId = id
        )
    }
}
