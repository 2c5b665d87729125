/*
 * Loading is a single object, while Content and Error are plain classes and not data classes, so
 * two instances are equal only when they are the same object.
 */
package com.bravatec.android.lib.base.classes

/**
 * State a screen's view model publishes to its view: loading, content with a value, or an error.
 */
sealed class ViewState {
    /**
     * A result for the view; [value] is usually a screen-specific state object.
     */
    class Content(val value: Any?) : ViewState()

    /**
     * A failure to show; [error] is usually an [ErrorResponse] or [CustomError] subclass.
     */
    class Error(val error: Throwable) : ViewState()

    object Loading : ViewState()
}
