/*
 * Actions return nothing, so their outcome reaches the screen through viewState; hasFatalError is
 * the only query.
 */
package comments.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.multi.multi.home.presentation.model.Country

/**
 * What the comments screen asks of its view model: the photo whose comments it shows, the
 * state it observes, and the comment and guest actions (add, delete, report, hide, unhide).
 */
interface UgcDataSource {
    /**
     * A var because the comment calls take no photo id and use this one.
     */
    var photoId: String
    val viewState: MutableLiveData<ViewState>
    val country: Country
    val sessionUserId: String

    fun getCommentsByPhotoId()
    fun insertCommentByPhotoId(comment: String)
    fun hideComment(commentId: String)
    fun deleteCommentById(commentId: String)
    fun unhideComment(commentId: String)
    fun unhideGuest(guestId: String)
    fun reportComment(commentId: String)
    fun logOut()
    fun hasFatalError(): Boolean
}
