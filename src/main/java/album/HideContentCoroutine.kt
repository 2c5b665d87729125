/*
 * Hides a media item by id, marking it featured when check returns non-null, with the callback
 * bracketing the call.
 */
package album

internal suspend fun AlbumContainerViewModelImpl.hideContentCoroutine(
    callback: suspend (Boolean) -> Unit,
    viewModel: AlbumContainerViewModelImpl,
    mediaId: String
){
    callback(true)
    viewModel.hideContentUseCaseOf().check(mediaId)?.also {
        viewModel.containerCallbacks?.setMediaFeatured(mediaId, true)
    }
    callback(false)
}
