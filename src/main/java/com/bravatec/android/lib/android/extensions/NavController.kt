package com.bravatec.android.lib.android.extensions

import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator

public fun NavController.prepareNavigationGraph(resourceId: Int, navigator: FragmentNavigator, startDestId: Int? = null) {
    // The navigator is registered before inflating so that fragment destinations in the graph can
    // be resolved.
    this.navigatorProvider.addNavigator(navigator)
    val iGraph = this.navInflater.inflate(resourceId)
    if (startDestId != null) {
        // This replaces the start destination declared in the graph resource.
        iGraph.setStartDestination(startDestId)
    }
    this.graph = iGraph
}
