package app.ugc

import app.album.refs.CommentRef
import app.album.refs.GuestRef
import app.album.refs.MediaRef
import app.hiddenitems.HiddenItemDao

class UgcRepositoryImpl(
    private val ugcDao: HiddenItemDao
) : UgcDataSource {

    override suspend fun saveComment(itemId: String, idMoment: String) {
        ugcDao.deleteHiddenMedia(itemId, idMoment)
    }

    override suspend fun deleteUgc(itemId: String, idMoment: String) {
        // The ref types take the moment id first and the item id second. The delete calls take the
        // item id first. Keep that order when adding calls.
        ugcDao.insertHiddenMedia(MediaRef(idMoment, itemId))
    }

    override suspend fun updateUgc(itemId: String, idMoment: String) {
        ugcDao.insertHiddenComment(CommentRef(idMoment, itemId))
    }

    override suspend fun updateLike(itemId: String, idMoment: String) {
        ugcDao.insertHiddenGuest(GuestRef(idMoment, itemId))
    }

    override suspend fun savePhoto(itemId: String, idMoment: String) {
        ugcDao.deleteHiddenComment(itemId, idMoment)
    }

    override suspend fun saveVideo(itemId: String, idMoment: String) {
        ugcDao.deleteHiddenGuest(itemId, idMoment)
    }
}
