/*
 * Hides and unhides media, comments and guests for a moment by storing or deleting references
 * through the hidden item DAO. Hide calls build the reference with idMoment first and itemId
 * second, while unhide calls pass itemId first. Any change to these signatures must keep that
 * argument order.
 */
package app.ugc

import app.album.refs.CommentRef
import app.album.refs.GuestRef
import app.album.refs.MediaRef
import app.hiddenitems.HiddenItemDao

class UgcRepositoryImpl(
    private val ugcDao: HiddenItemDao
) : UgcDataSource {

    override suspend fun unhideContent(itemId: String, idMoment: String) {
        ugcDao.deleteHiddenMedia(itemId, idMoment)
    }

    override suspend fun hideContent(itemId: String, idMoment: String) {
        ugcDao.insertHiddenContent(MediaRef(idMoment, itemId))
    }

    override suspend fun hideComment(itemId: String, idMoment: String) {
        ugcDao.insertHiddenComment(CommentRef(idMoment, itemId))
    }

    override suspend fun hideGuest(itemId: String, idMoment: String) {
        ugcDao.insertHiddenGuest(GuestRef(idMoment, itemId))
    }

    override suspend fun unhideComment(itemId: String, idMoment: String) {
        ugcDao.deleteHiddenComment(itemId, idMoment)
    }

    override suspend fun unhideGuest(itemId: String, idMoment: String) {
        ugcDao.deleteHiddenGuest(itemId, idMoment)
    }
}
