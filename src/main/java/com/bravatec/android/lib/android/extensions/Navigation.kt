/*
 * Helpers for showing fragments outside a navigation graph. They look up a navigator in a
 * NavHostFragment, build fragment destinations from it, and place a destination's fragment into a
 * container with a plain fragment transaction. The primary navigation fragment that navigateTo
 * sets is what absolutPrimaryNavigationFragment later walks down to find the innermost fragment.
 */
package com.bravatec.android.lib.android.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

/**
 * The navigator of type [navigatorClass] registered in the NavHostFragment held by [containerId];
 * null when the container holds no NavHostFragment.
 */
fun <T : Navigator<*>> FragmentActivity.getNavigator(containerId: Int, navigatorClass: Class<T>): T? =
    (supportFragmentManager.findFragmentById(containerId) as? NavHostFragment)
        ?.navController?.navigatorProvider?.getNavigator(navigatorClass)

/** A fragment destination with [id] that shows the fragment class [className]. */
fun FragmentNavigator.createDestination(id: Int, className: String): FragmentNavigator.Destination =
    createDestination().apply {
        // id is set through this so that it reaches the destination's property rather than the
        // parameter of the same name.
        this.id = id
        setClassName(className)
    }

/**
 * Shows [destination]'s fragment in [viewIdToReplace] and makes it the primary navigation
 * fragment; [resetBackStack] first clears the back stack so the fragment becomes its new root.
 * The step itself stays off the back stack: the NavHostFragment's navigator attached to this
 * manager (navigation 2.6 and later) refuses back-stack entries for fragments it did not add.
 */
fun FragmentManager.navigateTo(
    destination: FragmentNavigator.Destination,
    viewIdToReplace: Int,
    classLoader: ClassLoader,
    resetBackStack: Boolean = false
) {
    if (resetBackStack && backStackEntryCount > 0) {
        // Popping inclusively up to the first entry empties the whole stack; the pop is queued and
        // runs before the commit below, since both go through the manager's queue in order.
        popBackStack(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
    // The fragment is built through the manager's fragment factory, so a custom factory set on it
    // is used.
    val fragment = fragmentFactory.instantiate(classLoader, destination.className)
    beginTransaction().apply {
        setReorderingAllowed(true)
        replace(viewIdToReplace, fragment)
        setPrimaryNavigationFragment(fragment)
    }.commit()
}

/** The innermost primary navigation fragment below this fragment, or null when it has none. */
val Fragment.absolutPrimaryNavigationFragment: Fragment?
    get() {
        var current: Fragment? = childFragmentManager.primaryNavigationFragment ?: return null
        while (true) {
            // Goes one level deeper on each pass until a fragment has no primary child, and
            // returns the last fragment found.
            val next = current?.childFragmentManager?.primaryNavigationFragment ?: return current
            current = next
        }
    }
