package app.album

import album.AlbumContainerViewModelImpl
import album.viewmodel.AlbumViewModelImpl
import album.viewmodel.DownloadAlbumViewModelImpl
import album.viewmodel.ShareAlbumViewModelImpl
import albumslist.viewmodel.AlbumsListViewModelImpl
import app.likes.LikesViewModelImpl
import comments.viewmodel.CommentsViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The view models of the album screens: the album and its container, comments, likes, download,
 * share and the list of the user's albums. The visibility flows are the shared ones of the main
 * module, found by name.
 */
fun albumModule(): Module = module {
    viewModelOf(::AlbumViewModelImpl)
    viewModel {
        AlbumContainerViewModelImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(named("guestsVisibilityFlow")),
        )
    }
    viewModel {
        CommentsViewModelImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(named("commentsVisibilityFlow")),
            get(named("guestsVisibilityFlow")),
            get(), get(),
        )
    }
    viewModel { LikesViewModelImpl(get(), get(), get(named("guestsVisibilityFlow")), get(), get()) }
    viewModelOf(::DownloadAlbumViewModelImpl)
    viewModelOf(::ShareAlbumViewModelImpl)
    viewModelOf(::AlbumsListViewModelImpl)
}
