/*
 * Shows the user's albums and turns taps into view-model calls or screen changes. onCreate sets up
 * the toolbar, the list and one observer. Then, in a coroutine, it stores any session handed over
 * by the intent before it requests the albums. Each loaded Album becomes a row through toItem.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import albumslist.state.AlbumsListContent
import adapters.AlbumListAdapter
import albumslist.viewmodel.AlbumsListViewModelImpl
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import com.bravatec.android.lib.android.extensions.getParcelableExtra
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.base.classes.ViewState
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.multi.multi.home.presentation.model.album.Album
import kotlinx.coroutines.launch
import models.AlbumListItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The user's albums (AlbumListAdapter: current ones first, then past ones, the session's album in
 * colour). Picking one makes it the session's album and opens the home screen on it; the join
 * button opens the album-code screen and the footer the create-your-own-album form. The back arrow shows unless started with HAS_TO_SHOW_BACK false
 * (from the splash or a blocked album, where there is nothing to go back to).
 */
class AlbumListActivity : AppCompatActivity() {

    private val viewModel by viewModel<AlbumsListViewModelImpl>()
    /**
     * Both screens are resolved from Koin by qualifier as Activity classes, so the class bound to
     * each qualifier decides what opens.
     */
    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))
    private val createAlbumFormActivityClass: Class<out Activity> by inject(named("createAlbumFormActivity"))
    private val sessionManager: SessionManager by inject()
    /**
     * Created with no rows on first access in onCreate. The callbacks read the view model only
     * when tapped, so the current-album check uses the album code at that moment.
     */
    private val adapter by lazy {
        AlbumListAdapter(
            emptyList(), { false },
            onJoinClicked = { startActivity(AccessWithAlbumCodeActivity::class.java) },
            onCreateOwnAlbumClicked = { startActivity(createAlbumFormActivityClass) },
            // The session keeps its login; only its album changes.
            onItemClicked = { code -> viewModel.manageChangeAlbum(false, code == viewModel.getAlbumCode(), null, null, code) },
            onDeleteClicked = { code -> viewModel.deleteAlbum(code) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(album.R.layout.album_list_activity)
        val toolbar = findViewById<MaterialToolbar>(album.R.id.album_list_toolbar)
        // The extra defaults to true, so only an explicit false hides the arrow.
        if (intent.getBooleanExtra("HAS_TO_SHOW_BACK", true)) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { finish() }
        }
        findViewById<RecyclerView>(album.R.id.album_list).apply {
            layoutManager = LinearLayoutManager(this@AlbumListActivity)
            adapter = this@AlbumListActivity.adapter
        }
        // Bound to the activity's lifecycle. Loaded albums replace every row, future ones before
        // past ones: two future and three past albums give five rows with the two future ones
        // first. A deletion removes one row by album code, and Success opens home with clearTask
        // set. An error shows a long toast, and every other state does nothing.
        viewModel.getViewStateLiveData().observe(this) { state ->
            when (state) {
                is ViewState.Content -> when (val content = state.value) {
                    is AlbumsListContent.UserAlbumsLoaded ->
                        adapter.updateItems((content.userAlbums.futureAlbums + content.userAlbums.pastAlbums).map { it.toItem() })
                    is AlbumsListContent.AlbumDeleted -> adapter.removeItem(content.albumCode)
                    is AlbumsListContent.Success -> startActivity(homeActivityClass, clearTask = true)
                    else -> Unit
                }
                is ViewState.Error -> Toast.makeText(this, album.R.string.album_list_error, Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
        // Steps inside run in order, so the albums are requested only after create returns. The
        // coroutine is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            // After a password reset from a link, the change-password screen hands on the session:
            // it is stored before the list loads, so the user is signed in and sees their albums.
            getParcelableExtra("DEEP_LINK_USER_SESSION", AuthEntity::class.java)?.let {
                // A missing country extra is passed as an empty string, not null.
                sessionManager.create(it, intent.getStringExtra("DEEP_LINK_COUNTRY_CODE").orEmpty(), null, true, null)
            }
            // Runs whether or not a session came with the intent.
            viewModel.getUserAlbums()
        }
    }

    /** The row of an album: the user's own album counts as joined; the session's one is selected. */
    private fun Album.toItem() = AlbumListItem.AlbumSummaryState(
        id = albumCode, title = title, firstName = null, secondName = name, thirdName = partnerName, imageUrl = image,
        photoCount = numPhotos.orEmpty(), date = weddingDate.orEmpty(), dateFormat = "yyyy-MM-dd", isJoined = isOwner,
        isSelected = albumCode == viewModel.getAlbumCode(), guests = albumMembers,
    )
}
