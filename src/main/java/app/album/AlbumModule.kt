/*
 * Koin module wiring the album screens' view models. viewModelOf resolves every constructor
 * argument by type. The explicit viewModel blocks pass named definitions for some parameters, and
 * there each positional get() is resolved by the type of the parameter at its position. Reordering
 * a constructor therefore means reordering its block here.
 */
package app.album

import album.AlbumContainerViewModelImpl
import album.interaction.AlbumDataSource
import album.interaction.AlbumInfoLiveDataImpl
import album.viewmodel.AlbumContentViewModelImpl
import album.viewmodel.AlbumViewModelImpl
import guests.viewmodel.GuestsViewModelImpl
import album.viewmodel.DownloadAlbumViewModelImpl
import album.viewmodel.ShareAlbumViewModelImpl
import albumslist.viewmodel.AlbumsListViewModelImpl
import app.likes.LikesViewModelImpl
import app.profile.viewmodel.ProfileViewModel
import app.profile.viewmodel.ProfileViewModelImpl
import com.lorlera.android.core.domain.album.domain.entities.MediaUserInfo
import comments.viewmodel.CommentsViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The view models of the album screens: the album and its container, comments, likes, download,
 * share, a guest's profile and the list of the user's albums. The visibility flows are the shared
 * ones of the main module, found by name. The album's content is held once per process, in the
 * album-info source every album screen reads and updates.
 */
fun albumModule(): Module = module {
    // Single instance: every screen that gets AlbumDataSource shares it, so updates made by one
    // screen are seen by the others.
    single<AlbumDataSource> { AlbumInfoLiveDataImpl() }
    // Exposes the user-info update as a named suspend function, so a consumer can update the
    // shared source by asking only for the function type and the name.
    single<suspend (MediaUserInfo) -> Unit>(named("updateAlbumInfoLiveDataUserInfo")) {
        { userInfo -> get<AlbumDataSource>().updateUserInfo(userInfo) }
    }
    // True when the shared source holds a media item with this id, that is, when getMediaById
    // returned non-null.
    single<(String) -> Boolean>(named("getMediaById")) {
        { mediaId -> get<AlbumDataSource>().getMediaById(mediaId) != null }
    }

    viewModelOf(::AlbumContentViewModelImpl)
    viewModelOf(::AlbumViewModelImpl)
    viewModel {
        AlbumContainerViewModelImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(named("guestsVisibilityFlow")),
        )
    }
    // Argument order matters: the comments flow must sit at the twelfth parameter and the guests
    // flow at the thirteenth. If both flows share a type, swapping the names would still compile.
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
    viewModel { GuestsViewModelImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(named("guestsVisibilityFlow")), get()) }
    // The trailing bind also registers this view model under ProfileViewModel, so it can be
    // requested by the interface.
    viewModel {
        ProfileViewModelImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(named("guestsVisibilityFlow")), get(),
        )
    } bind ProfileViewModel::class
}
