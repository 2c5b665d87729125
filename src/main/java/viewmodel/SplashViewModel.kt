/*
 * Callers start work with refresh() and learn its outcome by observing viewState.
 */
package viewmodel

import androidx.lifecycle.LiveData

import com.bravatec.android.lib.base.classes.ViewState

/**
 * refresh() returns nothing; viewState is the only output this interface declares.
 */
interface SplashViewModel {

    val viewState: LiveData<ViewState>

    fun refresh()

}
