/*
 * Creates a new ViewState shared flow without replay, so late collectors miss earlier emissions.
 */
package album

import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.flow.MutableSharedFlow

object ViewStateChannelFactory : () -> MutableSharedFlow<ViewState> {
    override fun invoke() = MutableSharedFlow<ViewState>()
}
