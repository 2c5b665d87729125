/*
 * Shows ItemPickerSheet in a bare FragmentActivity, checks the title and the row labels, taps a
 * row and checks that the callback got that item and the sheet was removed. closeApp runs after
 * each test.
 */
package app.picker

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import media.SelectorItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.closeApp
import start.tap

/** The picker sheet lists its choices under its title and hands the tapped one to the caller, closing itself. */
@RunWith(AppTestRunner::class)
class ItemPickerSheetTest {

    @After
    fun tearDown() = closeApp()

    @Test
    fun aTappedChoiceGoesToTheCallerAndTheSheetCloses() {
        // setup() moves the activity to resumed, so the sheet can be shown on its fragment
        // manager.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: SelectorItem? = null
        val sheet = ItemPickerSheet.newInstance("Share", listOf(SelectorItem("Link", 1), SelectorItem("File", 2))) { picked = it }
        sheet.show(activity.supportFragmentManager, "picker")
        // Draining the main looper commits the show transaction and creates the sheet's view.
        shadowOf(Looper.getMainLooper()).idle()

        val root = sheet.requireView()
        assertEquals("Share", root.findViewById<TextView>(app.R.id.header_title).text.toString())
        val list = root.findViewById<RecyclerView>(app.R.id.recycler_view)
        // The RecyclerView creates no child rows until it is measured and laid out; 1080×1920 is
        // large enough to hold both rows.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Each row is a TextView, in the order of the list passed to newInstance.
        assertEquals(listOf("Link", "File"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        // The rows ignore taps within a second of the last one, counted from the device's start.
        tap(list.getChildAt(1), 2000)
        shadowOf(Looper.getMainLooper()).idle()
        // Row 1 is SelectorItem("File", 2), so the callback received id 2.
        assertEquals(2, picked?.id)
        // isAdded being false shows that the sheet dismissed itself after the pick.
        assertFalse(sheet.isAdded)
    }
}
