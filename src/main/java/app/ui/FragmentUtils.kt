/*
 * Extensions that treat a FrameLayout as a host. One swaps a fragment into it, using the layout's
 * own view id as the container, and the other shows an error toast inside it.
 */
package app.ui

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType

fun FrameLayout.replaceFragment(
    fragment: Fragment,
    fragmentManager: FragmentManager
) {
    // Failures are only printed, so for example an IllegalStateException from committing after
    // state was saved leaves the old fragment in place without notice.
    runCatching {
        val fragmentContainerId = id
        // commit is asynchronous, so the fragment is attached on a later main-thread pass, not
        // before this returns.
        fragmentManager.beginTransaction().replace(fragmentContainerId, fragment).commit()
    }.onFailure { exception ->
        exception.printStackTrace()
    }
}

fun FrameLayout.showErrorToast(message: String) {
    GPToast.show(
        parentView = this,
        type = GPToastType.Error,
        text = message
    )
}
