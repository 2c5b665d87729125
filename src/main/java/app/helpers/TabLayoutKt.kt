/*
 * Enables or disables every tab view inside the TabLayout's first child.
 */
package app.helpers

import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout

fun TabLayout.setTabsEnabled(enable: Boolean) {
    (getChildAt(0) as? ViewGroup)?.children?.forEach { view -> view.isEnabled = enable }
}
