/*
 * Drives the feed tab of AlbumContainerFragment inside a minimal Host activity, with one like and
 * one comment seeded on the first photo. The cards helper lays the list out and waits until both
 * cards exist, and assertions read the cards' texts through the texts helper. Actions go through
 * taps that respect the click guard, and results are polled both in the backend state and on the
 * refreshed cards. Host reads the phone and album code from the companion object, so setUp has to
 * fill them before any Host is built.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import app.R as AppR
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.album.resources.ViewIds
import com.google.android.material.tabs.TabLayout
import com.lorlera.android.multi.multi.home.presentation.activities.CommentsActivity
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerOutputConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppTestRunner
import start.SignedInApp
import start.find
import start.tap
import start.texts
import start.waitUntil
import stubs.backend.BackendState

/**
 * J4, the feed tab on the app's start: the album's photos from the backend stand-in as cards with
 * their author and counters; a card's like reaches the stand-in, its comment button opens the
 * comments screen for that photo.
 */
@RunWith(AppTestRunner::class)
class AlbumFeedFragmentTest {
    private lateinit var app: SignedInApp

    /** Hosts the album container the way the home screen does, for the signed-in user's album. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // A plain FrameLayout with a generated id serves as the fragment container, and it is
            // fetched back as the first child of android.R.id.content.
            setContentView(FrameLayout(this).apply { id = View.generateViewId() })
            val root = findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
            // The configuration sets the HOME origin and a MutableSharedFlow that nothing in this
            // test collects.
            val config = AlbumContainerOutputConfig(AlbumContainerEvents.ScreenOrigin.HOME, MutableSharedFlow())
            // commitNow adds the fragment synchronously, so its views exist by the time setup()
            // returns.
            supportFragmentManager.beginTransaction()
                .add(root.id, AlbumContainerFragment.newInstance(phoneId = phone, albumCode = code, outputConfig = config))
                .commitNow()
        }
    }

    @Before
    fun setUp() {
        app = SignedInApp()
        phone = app.phone
        code = app.album.code
        val first = app.s.media.first()
        // One like and one comment on the first photo make that card read "1 like" and "1 comment"
        // and show the comment line.
        app.s.likes += BackendState.Like(app.s.nextId(), first.id, app.bob.id, app.s.now())
        app.s.comments += BackendState.Comment(app.s.nextId(), first.id, app.bob.id, "Lovely", app.s.now())
    }

    @After
    fun tearDown() = app.close()

    /** The feed's cards once both photos show (the list laid out as on a 1080x1920 screen). */
    private fun cards(host: Activity): List<View> {
        var list: RecyclerView? = null
        // Each poll finds the list again, lays it out at 1080x1920 and passes only when exactly
        // two children are attached.
        waitUntil(pauseMs = 50) {
            list = host.findViewById(ViewIds.recyclerList)
            list?.run { measure(1080, 1920); layout(0, 0, 1080, 1920); childCount == 2 } == true
        }
        return (0 until 2).map { list!!.getChildAt(it) }
    }

    @Test
    @Config(qualifiers = "h1920dp")
    fun theFeedShowsTheAlbumsPhotosAndACardsLikeAndCommentWork() {
        val hostController = Robolectric.buildActivity(Host::class.java).setup()
        val host = hostController.get()
        // The tab at index 1 is the feed.
        host.findViewById<TabLayout>(album.R.id.album_tab_layout).getTabAt(1)!!.select()
        val cards = cards(host)
        cards.forEach { assertTrue(texts(it).contains("Ann")) }
        // The card with one like must also show the comment count and the commenter's line.
        assertTrue(texts(cards.first { texts(it).contains("1 like") }).containsAll(listOf("1 comment", "Bob Lovely")))

        val mediaId = app.s.media.first().id
        // A card's buttons take one tap a second; the device has been up a while.
        tap(cards(host).first { texts(it).contains("1 like") }.findViewById<View>(ViewIds.rowIcon), 2000)
        // The like is first awaited in the backend under the owner's account, and then as the
        // updated counter on a card.
        waitUntil(pauseMs = 50) { app.s.likes.any { it.mediaId == mediaId && it.accountId == app.owner.id } }
        waitUntil(pauseMs = 50) { cards(host).any { texts(it).contains("2 likes") } }

        // Tapping the thumbnail opens the comments screen with the photo id as a string extra.
        cards(host).first { texts(it).contains("1 comment") }.findViewById<View>(ViewIds.thumbnail).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, next.component?.className)
        assertEquals("$mediaId", next.getStringExtra("BUNDLE_PHOTO_ID"))

        // A comment posted there shows once on the card, with the stand-in's count, when the feed
        // is back (the screen is tall enough to hold both cards, as a phone's is).
        hostController.pause()
        val comments = Robolectric.buildActivity(CommentsActivity::class.java, next).setup()
        hostController.stop()
        // The existing comment has to load before the new one is posted.
        waitUntil(pauseMs = 50) { comments.get().getCommentCount() == 1 }
        comments.get().findViewById<EditText>(AppR.id.edit_text).setText("What a day")
        tap(comments.get().viewBinding.button, 2000)
        waitUntil(pauseMs = 50) { comments.get().getCommentCount() == 2 }
        comments.pause()
        // The feed is brought back with restart and resume before the comments screen is stopped
        // and destroyed.
        hostController.restart().resume()
        comments.stop().destroy()
        waitUntil(pauseMs = 50) { cards(host).any { texts(it).contains("2 comments") } }
        // Only the comment lines are kept, found by their authors' name prefixes; the new comment
        // is listed above the older one.
        assertEquals(listOf("Ann What a day", "Bob Lovely"), texts(cards(host).first { texts(it).contains("2 comments") }).filter { it.startsWith("Ann ") || it.startsWith("Bob ") })
    }

    @Test
    fun offlineALikeStaysOnTheDeviceAndSaysThereIsNoConnection() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.findViewById<TabLayout>(album.R.id.album_tab_layout).getTabAt(1)!!.select()
        cards(host)
        val connectivity = host.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Two seconds of idle time move past the click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The like count is recorded before the tap, so the assertion can show that it did not
        // change.
        val likes = app.s.likes.size
        cards(host).first().findViewById<View>(ViewIds.rowIcon).performClick()
        // The message is searched in the whole window's views and not only on the card.
        waitUntil(pauseMs = 50) { texts(host.window.decorView).contains("No internet connection") }
        assertEquals(likes, app.s.likes.size)
    }

    @Test
    fun theOwnerDeletesAPhotoFromItsCardsOptions() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.findViewById<TabLayout>(album.R.id.album_tab_layout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val card = cards(host).first()
        // The media id is taken from the adapter's itemList at the card's binding position, cast
        // to Media.
        val mediaId = (card.parent as RecyclerView).getChildViewHolder(card).let { h ->
            ((h.bindingAdapter as app.album.adapter.FeedAdapter).itemList[h.bindingAdapterPosition] as com.lorlera.android.core.domain.album.domain.entities.Media).id
        }
        // The badge opens the card's options.
        card.findViewById<View>(ViewIds.badge).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker sheet is three child fragment managers below the host's fragments.
        val sheet = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .first { it is app.picker.ItemPickerSheet } as app.picker.ItemPickerSheet
        val options = find(sheet.requireView(), RecyclerView::class.java)!!
        // The options list is laid out so that its rows exist as children.
        options.measure(1080, 1920); options.layout(0, 0, 1080, 1920)
        (0 until options.childCount).map { options.getChildAt(it) }.first { texts(it).contains("Delete") }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The id is compared as a string because mediaId came from a Media entity.
        waitUntil(pauseMs = 50) { app.s.media.none { "${it.id}" == mediaId } }
    }

    /**
     * These are static so that Host, which has no arguments, can read the values setUp writes.
     */
    companion object {
        var phone = ""
        var code = ""
    }
}
