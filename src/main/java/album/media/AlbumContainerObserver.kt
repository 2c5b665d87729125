/*
 * Implementers supply a screen identity and a shared stream of container events, and the extension
 * turns that stream into optional UI callbacks. Collection runs in the owner's lifecycleScope and
 * restarts through repeatOnLifecycle, so the caller only starts it once, usually during setup.
 * Each event is checked against containerInstance, so several containers can share one flow and
 * each sees only its own events. A callback left null makes its event a no-op. The item-count
 * bounds are defaults that implementers may override.
 */
package album.media

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

interface AlbumContainerObserver {
    fun LifecycleOwner.collectFromAlbumContainer(
        onShowLoading: (() -> Unit)? = null,
        onHideLoading: (() -> Unit)? = null,
        onRefreshFinished: (() -> Unit)? = null,
        onShowEmptyState: ((titleText: String?, subTitleText: String?) -> Unit)? = null,
        onHideEmptyState: (() -> Unit)? = null,
        onItemsReceived: ((isEmptyContent: Boolean) -> Unit)? = null
    ) {
        // The coroutine is tied to the owner and is cancelled when the owner is destroyed, so no
        // manual unsubscribe is needed.
        lifecycleScope
            .launch {
                // With CREATED, collection starts once the owner reaches CREATED and stays active
                // through STARTED and RESUMED, so events still arrive while the screen is stopped.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    eventsFlow.collect { event ->
                        // Only events sent to this container are handled
                        if (containerInstance == event.instance) {
                            // The event type is captured as viewEvent so the smart cast exposes
                            // the payloads of ShowEmptyState and ItemsReceived.
                            when (val viewEvent = event.type) {
                                is AlbumContainerEvents.ViewEvent.ShowLoading -> {
                                    onShowLoading?.invoke()
                                }
                                is AlbumContainerEvents.ViewEvent.HideLoading -> {
                                    onHideLoading?.invoke()
                                }
                                is AlbumContainerEvents.ViewEvent.RefreshFinished -> {
                                    onRefreshFinished?.invoke()
                                }
                                is AlbumContainerEvents.ViewEvent.ShowEmptyState -> onShowEmptyState?.invoke(
                                    viewEvent.titleText, viewEvent.subTitleText
                                )
                                is AlbumContainerEvents.ViewEvent.HideEmptyState -> onHideEmptyState?.invoke()
                                is AlbumContainerEvents.ViewEvent.ItemsReceived -> {
                                    onItemsReceived?.invoke(viewEvent.isEmptyContent)
                                }
                            }
                        }
                    }
                }
            }
    }

    fun getMinItemCount() = 1

    fun getMaxItemCount() = 99999

    /**
     * Compared with each event's instance. Events carrying another origin are ignored.
     */
    val containerInstance: AlbumContainerEvents.ScreenOrigin
    /**
     * This one flow may carry events for several containers, which is why the origin check is
     * needed.
     */
    val eventsFlow: SharedFlow<AlbumContainerEvents>
}
