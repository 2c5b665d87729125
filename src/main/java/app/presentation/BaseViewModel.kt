/*
 * Every action returns nothing and none suspends, so screens call them directly and watch
 * viewState; navigator is a read-only NavigationRequest, and isLoading is a plain Boolean read.
 */
package app.presentation

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState
import web.javascript.NavigationRequest

/**
 * The website screen's view model: the album website to load, the JavaScript uploader's request,
 * and the image upload it asks for.
 */
interface BaseViewModel {
    val viewState: LiveData<ViewState>

    val navigator: NavigationRequest

    /** Whether the signed-in user owns the album (the block alert reads it). */
    val isLoading: Boolean

    fun logOut()

    /** Posts the album website with the session's ac, or WebsiteNotReceived. */
    fun getAlbumWebsite()

    /** Uploads the image at [filePath] as the page at [website] asked; posts the page's callback. */
    fun uploadImage(website: String, filePath: String)
}
