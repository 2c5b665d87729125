/*
 * Emits one ViewState into the given shared flow, suspending while its buffer is full.
 */
package album

import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun AlbumContainerViewModelImpl.emitStateCoroutine(
    stateFlow: MutableSharedFlow<ViewState>,
    state: ViewState
) {
    stateFlow.emit(state)
}
