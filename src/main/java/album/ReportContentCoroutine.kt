/*
 * Reports a media item by id, calling onReported only when check returns non-null.
 */
package album

internal suspend fun AlbumContainerViewModelImpl.reportContentCoroutine(
    callback: suspend (Boolean) -> Unit,
    viewModel: AlbumContainerViewModelImpl,
    mediaId: String,
    onReported: () -> Unit
) {
    callback(true)
    viewModel.reportContentUseCaseOf().check(mediaId)?.also {
        onReported()
    }
    callback(false)
}
