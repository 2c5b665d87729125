package com.lorlera.android.features.feature.album.presentation.fragments

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.album.databinding.CollapsingScreenBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp

/** The album home tab on the app's own start, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class HomeFragmentTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun openHome(): Pair<HomeFragment, CollapsingScreenBinding> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        return home to CollapsingScreenBinding.bind(home.requireView())
    }

    @Test
    fun showsTheAlbumsTitleDateAndItsContainer() {
        val (home, binding) = openHome()
        idleUntil { binding.titleText.text.isNotEmpty() && home.childFragmentManager.fragments.isNotEmpty() }
        assertEquals("Our day", binding.titleText.text.toString())
        assertTrue(binding.subtitleText.text.toString(), binding.subtitleText.text.contains("2026"))
        assertTrue(home.childFragmentManager.fragments.single() is AlbumContainerFragment)
    }
}
