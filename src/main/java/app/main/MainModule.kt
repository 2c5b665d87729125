/*
 * Registers Koin singles, each built on first request: the start-up initializer and four shared
 * flows. Emitters can inject the mutable type and collectors the read-only one under the same
 * qualifier, and both get one object.
 */
package app.main

import album.download2.DownloadInfo
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.lorlera.android.multi.multi.home.presentation.model.comments.CommentVisibility
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import startup.StartupInitializer

/**
 * What the application itself starts with: the start-up work and the app-wide event flows that
 * screens share. A flow is one instance per process, found by its name under each flow type its
 * users ask for.
 */
fun mainModule(): Module = module {
    single { StartupInitializer(get()) }

    // With no replay or buffer, an event emitted while nobody collects is lost, and emit suspends
    // until every collector has taken it.
    single<MutableSharedFlow<AlbumContainerEvents>>(named("albumContainerEventsFlow")) {
        MutableSharedFlow()
    } binds arrayOf(SharedFlow::class, Flow::class)
    // Starts from DownloadInfo(), so a new collector gets the current value at once; an update
    // equal to the current value is dropped.
    single<MutableStateFlow<DownloadInfo>>(named("downloadFlow")) {
        MutableStateFlow(DownloadInfo())
    } binds arrayOf(StateFlow::class, SharedFlow::class, Flow::class)
    single<MutableSharedFlow<CommentVisibility>>(named("commentsVisibilityFlow")) {
        MutableSharedFlow()
    } binds arrayOf(SharedFlow::class, Flow::class)
    single<MutableSharedFlow<GuestVisibility>>(named("guestsVisibilityFlow")) {
        MutableSharedFlow()
    } binds arrayOf(SharedFlow::class, Flow::class)
}
