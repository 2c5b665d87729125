/*
 * Contract for starting a request whose result arrives through callbacks.
 */
package app.pusher

internal interface StringPairRequestHandler {
    fun request(
        albumCode: String,
        itemId: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit,
    )
}
