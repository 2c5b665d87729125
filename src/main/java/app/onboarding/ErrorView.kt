/*
 * showError takes only the album code and reports through viewState, returning nothing.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/** Join-wedding contract: after a Facebook login, joins the album with [albumCode]. */
interface ErrorView {

    fun showError(albumCode: String)

    val viewState: LiveData<ViewState>
}
