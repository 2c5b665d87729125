/*
 * Converts between activity pages and LocalAlbumInteraction rows with Gson. toLocal stores the
 * list as JSON text, and mapInteraction parses it back.
 */
package album.cache

import app.album.local.LocalAlbumInteraction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction
import com.lorlera.android.core.domain.album.domain.entities.Interaction

/**
 * Turns a page of album activity into the row cached in table album_interaction (the list as JSON text)
 * and back. A page read from the cache counts as the last one, since the page count is not stored.
 */
class AlbumCache {
    private val gson = Gson()

    /**
     * The TypeToken subclass keeps the List<Interaction> element type at runtime, and malformed
     * text throws JsonSyntaxException. For example, mapInteraction(3, json) gives
     * AlbumInteraction(3, 3, list).
     */
    fun mapInteraction(page: Int, interactionsJson: String): AlbumInteraction =
        AlbumInteraction(page, page, gson.fromJson(interactionsJson, object : TypeToken<List<Interaction>>() {}.type))

    fun toLocal(albumCode: String, page: Int, interactions: List<Interaction>): LocalAlbumInteraction =
        LocalAlbumInteraction(albumCode, page, gson.toJson(interactions))
}
