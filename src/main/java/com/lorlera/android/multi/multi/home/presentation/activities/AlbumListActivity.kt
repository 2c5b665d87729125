package com.lorlera.android.multi.multi.home.presentation.activities

import albumslist.state.AlbumsListContent
import albumslist.viewmodel.AlbumsListViewModelImpl
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.base.classes.ViewState
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.multi.multi.home.presentation.model.album.Album
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The user's albums, current ones first, then past ones. Picking one makes it the session's album
 * and opens the home screen on it. The back arrow shows unless started with HAS_TO_SHOW_BACK false
 * (from the splash or a blocked album, where there is nothing to go back to).
 */
class AlbumListActivity : AppCompatActivity() {

    private val viewModel by viewModel<AlbumsListViewModelImpl>()
    private val homeActivityClass: Class<out Activity> by inject(named("homeActivity"))
    private val albums = mutableListOf<Album>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(album.R.layout.album_list_activity)
        val toolbar = findViewById<MaterialToolbar>(album.R.id.album_list_toolbar)
        if (intent.getBooleanExtra("HAS_TO_SHOW_BACK", true)) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { finish() }
        }
        findViewById<RecyclerView>(album.R.id.album_list).apply {
            layoutManager = LinearLayoutManager(this@AlbumListActivity)
            adapter = AlbumRows()
        }
        viewModel.getViewStateLiveData().observe(this) { state ->
            when (state) {
                is ViewState.Content -> when (val content = state.value) {
                    is AlbumsListContent.UserAlbumsLoaded -> showAlbums(content.userAlbums.futureAlbums + content.userAlbums.pastAlbums)
                    is AlbumsListContent.Success -> startActivity(homeActivityClass, clearTask = true)
                    else -> Unit
                }
                is ViewState.Error -> Toast.makeText(this, album.R.string.album_list_error, Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
        viewModel.getUserAlbums()
    }

    private fun showAlbums(list: List<Album>) {
        albums.clear()
        albums += list
        findViewById<RecyclerView>(album.R.id.album_list).adapter?.notifyDataSetChanged()
    }

    private inner class AlbumRows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = albums.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = albums[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text =
                item.title.ifEmpty { "${item.name} & ${item.partnerName}" }
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = item.weddingDate.orEmpty()
            holder.itemView.setOnClickListener {
                // The session keeps its login; only its album changes.
                viewModel.manageChangeAlbum(false, item.albumCode == viewModel.getAlbumCode(), null, null, item.albumCode)
            }
        }
    }
}
