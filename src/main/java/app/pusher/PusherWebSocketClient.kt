package app.pusher

import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding
import com.bravatec.android.lib.base.interfaces.Converter
import net.bodas.guests.cpp.KaluesProvider

internal class PusherWebSocketClient(
    private val dynamicApiBaseUrl: (String) -> String,
    private val httpHeaderAuthKey: String,
) : StringPairRequestHandler, Converter {

    /**
     * Stays null until createClient runs and is never cleared here, so it lives as long as this
     * object.
     */
    private var pusherClient: mf.e_2? = null

    override fun request(
        albumCode: String,
        userId: String,
        onCompleted: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        // Any exception during setup is only logged. Neither callback is invoked, so callers get
        // no signal that setup failed.
        runCatching {
            st.a_2.b("QUEUE_TAG").a("Pusher: INIT -> Configuring the web socket")

            // Throws when albumCode is shorter than 2 characters; runCatching absorbs it. Example:
            // albumCode "AB1234" with userId "42" gives channelId "<prefix>AB-42".
            val code = albumCode.substring(0, 2)

            val channelId = "${KaluesProvider.pusherChannelIdPrefix()}$code-$userId"
            // The base URL must end with a slash, because "pusher/auth" is appended with none.
            val endpoint = "${dynamicApiBaseUrl(albumCode)}pusher/auth"

            st.a_2.b("QUEUE_TAG").a("Pusher: INIT -> channelId = $channelId")
            st.a_2.b("QUEUE_TAG").a("Pusher: INIT -> endPoint = $endpoint")

            // The client is built only once, so every later request keeps the endpoint from the
            // first call.
            createClient(endpoint)
            subscribeChannel(
                channelName = channelId,
                onCompleted = onCompleted,
                onError = onError,
            )
            connect()
        }.onFailure {
            st.a_2.b("QUEUE_TAG").c("Pusher: INIT -> ERROR = ${it.message}")
        }
    }

    /**
     * Does nothing beyond logging when no client exists yet.
     */
    fun connect() {
        pusherClient?.let { client ->
            st.a_2.b("QUEUE_TAG").a("Pusher: CONNECTING...")

            // When already connected, no new listener is bound.
            if (pf.c_2.CONNECTED == client.c().state) {
                st.a_2.b("QUEUE_TAG").a("Pusher: CONNECTING -> Already connected")
            } else {
                client.b(object : pf.b_2 {
                    override fun a(change: pf.d_2?) {
                        st.a_2.b("QUEUE_TAG").a(
                            "Pusher: CONNECTING -> state: ${change?.b()} -> ${change?.a()}",
                        )
                    }

                    override fun b(message: String?, code: String?, e: Exception?) {
                        st.a_2.b("QUEUE_TAG")
                            .c("Pusher: CONNECTING -> ERROR: [message = ${message ?: e?.message}, code = $code]")
                    }
                })
            }
        } ?: st.a_2.b("QUEUE_TAG").c("Pusher: CONNECTING -> Websocket client null")
    }

    @Suppress("MagicNumber")
    private fun createClient(endpoint: String) {
        if (pusherClient == null) {
            val options = mf.f_2()
                .m(true)
                .l(KaluesProvider.pusherCluster())
                .j(
                    uf.e_2(endpoint).apply {
                        // Every auth request sends "Basic " followed by httpHeaderAuthKey.
                        f(
                            mapOf("Authorization" to "Basic $httpHeaderAuthKey"),
                        )
                    },
                )

            // The first key is used when present; otherwise the second.
            val apiKey: String =
                KaluesProvider.pusherKeyPro() ?: KaluesProvider.pusherKeyPre()

            pusherClient = mf.e_2(apiKey, options)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleEvent(
        eventName: String?,
        data: String?,
        onCompleted: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        st.a_2.b("QUEUE_TAG").a("Pusher: EVENT -> eventName = $eventName")
        st.a_2.b("QUEUE_TAG").a("Pusher: EVENT -> data = $data")
        // Only "update" events are processed, the same event name bound in subscribeChannel.
        if (eventName == "update") {
            // Null and empty data both fall through to the "data is null" log.
            data?.takeIf { it.isNotEmpty() }?.let {
                val event = convertFromJsonRaw<AmazonTranscoding>(it, AmazonTranscoding::class)
                st.a_2.b("QUEUE_TAG").a("Pusher: EVENT -> event = $event")
                // PENDING and PROGRESSING are only logged. Only COMPLETED and ERROR reach a
                // callback, each with the event's itemId.
                when (event.status) {
                    AmazonTranscoding.TranscodingStatus.PENDING.value -> {
                        st.a_2.b("QUEUE_TAG")
                            .a("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = PENDING")
                    }

                    AmazonTranscoding.TranscodingStatus.PROGRESSING.value -> {
                        st.a_2.b("QUEUE_TAG")
                            .a("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = PROGRESSING")
                    }

                    AmazonTranscoding.TranscodingStatus.COMPLETED.value -> {
                        st.a_2.b("QUEUE_TAG")
                            .a("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = COMPLETED")
                        onCompleted(event.itemId)
                    }

                    AmazonTranscoding.TranscodingStatus.ERROR.value -> {
                        st.a_2.b("QUEUE_TAG")
                            .c("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] status = ERROR")
                        onError(event.itemId)
                    }

                    else -> st.a_2.b("QUEUE_TAG")
                        .c("Pusher: EVENT -> [itemID = ${event.itemId}, jobId = ${event.jobId}] UNKNOWN status with code = ${event.status}")
                }
            } ?: st.a_2.b("QUEUE_TAG").c("Pusher: EVENT -> data is null")
        } else {
            st.a_2.b("QUEUE_TAG")
                .c("Pusher: EVENT -> Event '$eventName' received but not handled because it is not a 'update' event = $data")
        }
    }

    private fun subscribeChannel(
        channelName: String,
        onCompleted: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        pusherClient?.let { client ->
            st.a_2.b("QUEUE_TAG").a("Pusher: SUBSCRIBING...")

            // The return leaves subscribeChannel when the channel is already subscribed. The first
            // subscription's callbacks stay bound, and the new onCompleted and onError are
            // dropped.
            client.d(channelName)?.takeIf { it.i() }?.let {
                st.a_2.b("QUEUE_TAG").a("Pusher: SUBSCRIBING -> Already subscribed")
                return
            }

            client.h(channelName)

            // The listener is bound only to the "update" event name.
            client.f(
                channelName,
                object : nf.e_2 {
                    override fun a(event: nf.f_2?) {
                        st.a_2.b("QUEUE_TAG").a("Pusher: EVENT -> channelName = ${event?.b()}")
                        handleEvent(
                            eventName = event?.d(),
                            data = event?.c(),
                            onCompleted = onCompleted,
                            onError = onError,
                        )
                    }

                    override fun b(channelName: String) {
                        st.a_2.b("QUEUE_TAG").a("Pusher: SUBSCRIBING -> OK channelName = $channelName")
                    }

                    override fun c(message: String?, e: Exception?) {
                        st.a_2.b("QUEUE_TAG").c("Pusher: SUBSCRIBING -> ERROR = ${message ?: e?.message}")
                    }
                },
                "update",
            )
        } ?: st.a_2.b("QUEUE_TAG").c("Pusher: SUBSCRIBING -> Websocket client null")
    }
}
