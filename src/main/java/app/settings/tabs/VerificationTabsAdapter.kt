/*
 * Builds a ViewPager2 page for each verification tab, where the tab at a position picks the code
 * or e-mail access fragment and both share one callback reporting whether their data has loaded.
 */
package app.settings.tabs

import accesscode.ui.AccessWithCodeFragment
import accesscode.ui.AccessWithEmailFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.album.model.VerificationTab

class VerificationTabsAdapter(
    private val tabs: List<VerificationTab>,
    private val onViewsStatusChanged: (dataLoaded: Boolean) -> Unit,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        when (tabs[position]) {
            VerificationTab.CODE -> AccessWithCodeFragment.newInstance(onViewsStatusChanged)
            VerificationTab.EMAIL -> AccessWithEmailFragment.newInstance(onViewsStatusChanged)
        }

    /**
     * The tag is "f" plus the item id, which by default is the position, so position 1 gives "f1".
     */
    fun getFragmentTag(position: Int) = "f${getItemId(position).toInt()}"
}
