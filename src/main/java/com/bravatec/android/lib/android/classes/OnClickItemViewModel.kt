package com.bravatec.android.lib.android.classes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * A [ViewModel] which exposes an interface for common onClick actions for sending data
 * to the views' controllers
 */
class OnClickItemViewModel<T : Any> : ViewModel() {

    /**
     * This flow has no replay and no buffer. Items emitted with no collector are dropped, and
     * otherwise emit waits for every collector.
     */
    private val _onClickData = MutableSharedFlow<T>()
    val onClickData: SharedFlow<T>
        get() = _onClickData

    /**
     * Emits the selected item data
     */
    fun selectItem(item: T) {
        // Launched so that the call returns at once. Pending emits are cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            _onClickData.emit(item)
        }
    }
}
