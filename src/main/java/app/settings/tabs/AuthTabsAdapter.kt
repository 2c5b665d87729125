package app.settings.tabs

import accesscode.ui.LoginFragment
import accesscode.ui.SignUpFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.album.model.AuthTab

class AuthTabsAdapter(
    private val tabs: List<AuthTab>,
    private val onViewsStatusChanged: (dataLoaded: Boolean) -> Unit,
    private val onTitleChanged: ((title: String?) -> Unit)?,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    // E-mail of an existing account met on the sign-up tab, handed on to the login tab
    private var title = ""

    init {
        // Tabs that the system restores after a recreation are not built by createFragment, so
        // they get the callbacks here.
        fragmentActivity.supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is SignUpFragment) {
                fragment.viewsStatusCallback = onViewsStatusChanged
                fragment.accountExistsCallback = { title = it; onTitleChanged?.invoke(it) }
            }
            (fragment as? LoginFragment)?.onViewsStatusChanged = onViewsStatusChanged
        }
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * The position indexes tabs directly, so page order follows the list.
     */
    override fun createFragment(position: Int): Fragment =
        when (tabs[position]) {
            AuthTab.REGISTER -> SignUpFragment.create(
                onViewsStatusChanged = onViewsStatusChanged,
                onAccountAlreadyExists = {
                    title = it
                    onTitleChanged?.invoke(it)
                }
            )
            // The title is read only when this fragment is created, so a name typed afterwards
            // never reaches an existing login fragment.
            AuthTab.ACCESS_MARRIED -> LoginFragment.newInstance(
                albumTitle = title,
                onViewsStatusChanged = onViewsStatusChanged
            )
        }

    /**
     * Matches FragmentStateAdapter's "f" + item id tag; the default item id is the position, so
     * position 1 gives "f1".
     */
    fun getFragmentTag(position: Int) = "f${getItemId(position).toInt()}"
}
