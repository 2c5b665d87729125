/*
 * Bridges a coroutine Deferred to a Guava ListenableFuture: asListenableFuture obtains a future
 * from CallbackToFutureAdapter, and attachCompleter forwards the Deferred's outcome to it once the
 * Deferred finishes.
 */
package app.concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> {
    return CallbackToFutureAdapter.getFuture { completer -> attachCompleter(this, tag, completer) }
}

fun <T> attachCompleter(deferredFuture : Deferred<T>, tag: Any?, completer: CallbackToFutureAdapter.Completer<T>): Any? {
    deferredFuture.invokeOnCompletion {
        if (it != null) {
            // A cancelled Deferred cancels the future instead of failing it.
            if (it is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(it)
            }
        } else {
            // A null cause means normal completion, so getCompleted returns the value without
            // suspending.
            completer.set(deferredFuture.getCompleted())
        }
    }
    return tag
}
