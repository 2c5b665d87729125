/*
 * Adds two carousel page fragments to a Robolectric activity in one commitNow: one from
 * newInstance with a text and one from the bare constructor. Since the commit runs at once, both
 * views exist when the descriptionText views are read.
 */
package accesscode.ui

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DescriptionFragmentTest {

    @Test
    fun carouselPageShowsItsText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = DescriptionFragment.newInstance("Share every photo of the day")
        val empty = DescriptionFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, page)
            .add(android.R.id.content, empty)
            .commitNow()

        assertEquals("Share every photo of the day", page.requireView().findViewById<TextView>(onboarding.R.id.descriptionText).text.toString())
        // The fragment built without newInstance is expected to show an empty string rather than
        // fail.
        assertEquals("", empty.requireView().findViewById<TextView>(onboarding.R.id.descriptionText).text.toString())
    }
}
