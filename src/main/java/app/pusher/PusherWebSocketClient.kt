/*
 * Subscribes to private Pusher channels and turns their 'update' events, which carry transcoding
 * status JSON, into completed or error callbacks keyed by item id. A request derives the channel
 * name and auth endpoint, records the pair in a shared map, lazily builds one Pusher client,
 * subscribes, then connects. The single client and the endpoint map are shared by all requests, so
 * each later request only adds a channel. The client's authorizer reads the map whenever Pusher
 * asks it to authorize a channel.
 */
package app.pusher

import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding
import com.bravatec.android.lib.base.interfaces.Converter
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.util.HttpChannelAuthorizer
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import net.bodas.guests.cpp.KaluesProvider
import timber.log.Timber

/**
 * The string 'pusher/auth' is appended to the dynamicApiBaseUrl result with no separator added.
 * httpHeaderAuthKey is sent as Basic credentials on every channel authorization.
 */
internal class PusherWebSocketClient(
    private val dynamicApiBaseUrl: (String) -> String,
    private val httpHeaderAuthKey: String,
) : StringPairRequestHandler, Converter {

    /**
     * Null until the first request builds it; after that it is reused for every channel, because
     * createClient only assigns it while it is null.
     */
    private var pusherClient: Pusher? = null

    /**
     * Maps channel name to auth endpoint. A later request for the same channel overwrites the
     * entry, and the authorizer reads the newest value.
     */
    private val channelEndpoints = ConcurrentHashMap<String, String>()

    override fun request(
        albumCode: String,
        userId: String,
        onCompleted: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        runCatching {
            Timber.tag("QUEUE_TAG").d("Pusher: INIT -> Configuring the web socket")

            // Only the first two characters of the album code go into the channel name. A code
            // shorter than two characters throws here; runCatching logs the failure and no
            // callback is ever called. Example: albumCode AB1234 with userId 42 gives prefix +
            // AB-42 as the channel and dynamicApiBaseUrl(AB1234) + pusher/auth as the endpoint.
            val code = albumCode.substring(0, 2)

            val channelId = "${KaluesProvider.pusherChannelIdPrefix()}$code-$userId"
            val endpoint = "${dynamicApiBaseUrl(albumCode)}pusher/auth"
            // Stored before the client is built, so the authorizer, which runs later during
            // subscription, can find it.
            channelEndpoints[channelId] = endpoint

            Timber.tag("QUEUE_TAG").d("Pusher: INIT -> channelId = $channelId")
            Timber.tag("QUEUE_TAG").d("Pusher: INIT -> endPoint = $endpoint")

            // The client is built only once; each channel authorizes against the endpoint of the
            // request that named it.
            createClient(endpoint)
            subscribeChannel(
                channelName = channelId,
                onCompleted = onCompleted,
                onError = onError,
            )
            connect()
        }.onFailure {
            Timber.tag("QUEUE_TAG").e("Pusher: INIT -> ERROR = ${it.message}")
        }
    }

    fun connect() {
        // If createClient has not yet built a client, this only logs an error.
        pusherClient?.let { client ->
            Timber.tag("QUEUE_TAG").d("Pusher: CONNECTING...")

            // An already connected client is left alone. Any other state calls connect again with
            // a listener that only logs.
            if (ConnectionState.CONNECTED == client.connection.state) {
                Timber.tag("QUEUE_TAG").d("Pusher: CONNECTING -> Already connected")
            } else {
                client.connect(object : ConnectionEventListener {
                    override fun onConnectionStateChange(change: ConnectionStateChange?) {
                        Timber.tag("QUEUE_TAG").d(
                            "Pusher: CONNECTING -> state: ${change?.previousState} -> ${change?.currentState}",
                        )
                    }

                    override fun onError(message: String?, code: String?, e: Exception?) {
                        Timber.tag("QUEUE_TAG")
                            .e("Pusher: CONNECTING -> ERROR: [message = ${message ?: e?.message}, code = $code]")
                    }
                })
            }
        } ?: Timber.tag("QUEUE_TAG").e("Pusher: CONNECTING -> Websocket client null")
    }

    @Suppress("MagicNumber")
    private fun createClient(endpoint: String) {
        if (pusherClient == null) {
            val options = PusherOptions()
                .setUseTLS(true)
                .setCluster(KaluesProvider.pusherCluster())
                .setChannelAuthorizer { channelName, socketId ->
                    HttpChannelAuthorizer(channelEndpoints[channelName] ?: endpoint).apply {
                        setHeaders(
                            mapOf("Authorization" to "Basic $httpHeaderAuthKey"),
                        )
                    }.authorize(channelName, socketId)
                }

            // A server on this machine given at start (-Dgpguest.server=http://host:port) stands for Pusher's.
            System.getProperty("gpguest.server")?.let { URI(it) }?.let { options.setHost(it.host).setWsPort(it.port).setUseTLS(false) }

            // The second key is used only when the first provider call returns null.
            val apiKey: String =
                KaluesProvider.pusherKeyPro() ?: KaluesProvider.pusherKeyPre()

            pusherClient = Pusher(apiKey, options)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleEvent(
        eventName: String?,
        data: String?,
        onCompleted: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        Timber.tag("QUEUE_TAG").d("Pusher: EVENT -> eventName = $eventName")
        Timber.tag("QUEUE_TAG").d("Pusher: EVENT -> data = $data")
        // Any event name other than update is logged and ignored.
        if (eventName == "update") {
            // Null or empty data is logged as null, and no callback runs.
            data?.takeIf { it.isNotEmpty() }?.let {
                val event = it.convertFromJsonRaw(AmazonTranscoding::class)
                Timber.tag("QUEUE_TAG").d("Pusher: EVENT -> event = $event")
                // The status is matched against each TranscodingStatus value. COMPLETED calls
                // onCompleted(itemId), ERROR calls onError(itemId), PENDING and PROGRESSING only
                // log, and anything else is logged as unknown. A callback runs once per event, so
                // repeated COMPLETED events call onCompleted each time.
                when (event.status) {
                    AmazonTranscoding.TranscodingStatus.PENDING.value -> {
                        Timber.tag("QUEUE_TAG")
                            .d("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = PENDING")
                    }

                    AmazonTranscoding.TranscodingStatus.PROGRESSING.value -> {
                        Timber.tag("QUEUE_TAG")
                            .d("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = PROGRESSING")
                    }

                    AmazonTranscoding.TranscodingStatus.COMPLETED.value -> {
                        Timber.tag("QUEUE_TAG")
                            .d("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = COMPLETED")
                        onCompleted(event.itemId)
                    }

                    AmazonTranscoding.TranscodingStatus.ERROR.value -> {
                        Timber.tag("QUEUE_TAG")
                            .e("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = ERROR")
                        onError(event.itemId)
                    }

                    else -> Timber.tag("QUEUE_TAG")
                        .e("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] UNKNOWN status with code = ${event.status}")
                }
            } ?: Timber.tag("QUEUE_TAG").e("Pusher: EVENT -> data is null")
        } else {
            Timber.tag("QUEUE_TAG")
                .e("Pusher: EVENT -> Event '$eventName' received but not handled because it is not a 'update' event = $data")
        }
    }

    private fun subscribeChannel(
        channelName: String,
        onCompleted: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        pusherClient?.let { client ->
            Timber.tag("QUEUE_TAG").d("Pusher: SUBSCRIBING...")

            // A channel the client already holds as subscribed returns early, so this request's
            // callbacks are not attached. Events keep going to the listener of the earlier
            // subscription.
            client.getPrivateChannel(channelName)?.takeIf { it.isSubscribed }?.let {
                Timber.tag("QUEUE_TAG").d("Pusher: SUBSCRIBING -> Already subscribed")
                return
            }

            // Drops any channel of this name that exists but is not subscribed, so
            // subscribePrivate below starts with a new channel.
            client.unsubscribe(channelName)

            // The listener binds only the update event. An authentication failure is logged, and
            // neither callback is called.
            client.subscribePrivate(
                channelName,
                object : PrivateChannelEventListener {
                    override fun onEvent(event: PusherEvent?) {
                        Timber.tag("QUEUE_TAG").d("Pusher: EVENT -> channelName = ${event?.channelName}")
                        handleEvent(
                            eventName = event?.eventName,
                            data = event?.data,
                            onCompleted = onCompleted,
                            onError = onError,
                        )
                    }

                    override fun onSubscriptionSucceeded(channelName: String) {
                        Timber.tag("QUEUE_TAG").d("Pusher: SUBSCRIBING -> OK channelName = $channelName")
                    }

                    override fun onAuthenticationFailure(message: String?, e: Exception?) {
                        Timber.tag("QUEUE_TAG").e("Pusher: SUBSCRIBING -> ERROR = ${message ?: e?.message}")
                    }
                },
                "update",
            )
        } ?: Timber.tag("QUEUE_TAG").e("Pusher: SUBSCRIBING -> Websocket client null")
    }
}
