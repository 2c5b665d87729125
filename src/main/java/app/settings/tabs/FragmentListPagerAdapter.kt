/*
 * Pages a caller-built list of fragments in its given order, and only the page in view is resumed
 * while the others stay started.
 */
package app.settings.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(fragmentManager: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(
	fragmentManager,
	BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
	
	override fun getCount(): Int = fragments.size
	override fun getItem(position: Int): Fragment = fragments[position]
}
