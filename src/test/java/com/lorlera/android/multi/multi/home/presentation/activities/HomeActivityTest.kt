package com.lorlera.android.multi.multi.home.presentation.activities

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorlera.android.features.feature.album.presentation.fragments.HomeFragment
import com.lorlera.android.multi.multi.home.presentation.fragments.GuestsFragment
import com.lorlera.android.multi.multi.home.presentation.fragments.UserFragment
import app.resources3.ResourceIds
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil

/** The home shell on the app's own start: the album tab first, the bottom navigation to the guests and user tabs. */
@RunWith(AppTestRunner::class)
class HomeActivityTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theBottomNavigationSwitchesFromTheAlbumToTheGuestsAndUserTabs() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.navHostFragment) as NavHostFragment
        fun shown(): Fragment? = host.childFragmentManager.fragments.lastOrNull { it.isVisible }
        idleUntil(15_000, 50) { shown() is HomeFragment }
        assertTrue(shown().toString(), shown() is HomeFragment)

        val bottomNav = activity.findViewById<BottomNavigationView>(ResourceIds.bottomNav)
        bottomNav.selectedItemId = bottomNav.menu.getItem(1).itemId
        idleUntil(15_000, 50) { shown() is GuestsFragment }
        assertTrue(shown().toString(), shown() is GuestsFragment)

        bottomNav.selectedItemId = bottomNav.menu.getItem(bottomNav.menu.size() - 1).itemId
        idleUntil(15_000, 50) { shown() is UserFragment }
        assertTrue(shown().toString(), shown() is UserFragment)
    }
}
