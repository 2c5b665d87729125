package album

import com.bravatec.android.lib.base.classes.ViewState
import app.flow.l_2

/**
 * Passes state to stateFlow unchanged, with no filtering or mapping.
 */
internal suspend fun AlbumContainerViewModelImpl.emitStateCoroutine(
    stateFlow: l_2<ViewState>,
    state: ViewState
) {
    stateFlow.c(state)
}
