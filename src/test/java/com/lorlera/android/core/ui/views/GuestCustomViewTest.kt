/*
 * Builds GuestCustomView on a themed context, passes two likes to setLikes, then finds each avatar
 * slot by id. The letter shown is the name's first character with its case kept. When no image is
 * shown, the image view is gone. With only two likes, the third slot is hidden.
 */
package com.lorlera.android.core.ui.views

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import media.MediaItemInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resources.R

/**
 * The guest strip shows one avatar per like, up to three, each with the initial of the guest's name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestCustomViewTest {

    @Test
    fun likesShowInitialsInTheirSlots() {
        // The view is built with a Material Components theme wrapped around the application
        // context.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val view = GuestCustomView(context)

        // The second name is lowercase to show that the initial keeps its case.
        view.setLikes(
            listOf(
                MediaItemInfo(null, null, "Anna", 0xFFFF0000.toInt(), false),
                MediaItemInfo(null, null, "bob", 0xFF00FF00.toInt(), false),
            )
        )

        val first = view.findViewById<AvatarView>(R.id.guest_first)
        val second = view.findViewById<AvatarView>(R.id.guest_second)
        assertEquals("A", first.findViewById<TextView>(R.id.avatar_letter).text.toString())
        assertEquals("b", second.findViewById<TextView>(R.id.avatar_letter).text.toString())
        // The first like has no image, so its image view is gone and only the letter shows.
        assertEquals(View.GONE, first.findViewById<View>(R.id.avatar_image).visibility)
        assertEquals(View.VISIBLE, second.visibility)
        // Two likes fill two slots, so the third slot stays gone.
        assertEquals(View.GONE, view.findViewById<View>(R.id.guest_third).visibility)
    }
}
