package navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * The "fragment" navigator of a screen whose nav host is a container view: it swaps the graph's
 * fragment destinations inside [containerId] through the host's child fragment manager.
 */
@Navigator.Name("fragment")
class FragmentContainerNavigator(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    containerId: Int,
) : FragmentNavigator(activity, fragmentManager, containerId)
