/*
 * Serves the whole backend from one in-memory MockWebServer on loopback. route sends each request
 * by path, method and headers to the versioned API table, the web uploader, the Pusher websocket,
 * Cognito, S3 PUTs, album pages or stored objects. Every HTTP dispatch and websocket callback
 * holds the lock on state, so sockets, jobs and stored objects change one call at a time. A
 * finished video job reaches a client only through deliverJobs, which runs both when the job is
 * created and when a channel is subscribed.
 */
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import stubs.backend.BackendState.Account
import stubs.backend.BackendState.Album
import stubs.backend.BackendState.Media

/**
 * Stand-in of the app's HTTP backend for tests and the start - NOT the real service. An in-memory server on a
 * loopback port (okhttp3 MockWebServer): the country API under "<host>/1.16/" (HTTP Basic auth, envelope
 * {"result": .., "error": {"code", "message"}}), the web host's uploader, website pages, uploaded files, the small
 * part of S3 / Cognito the AWS SDK uses for video uploads and the Pusher websocket with its auth path. Every
 * answer is worked out from [state]; nothing is canned.
 */
class BackendStub(
    val state: BackendState = BackendState(),
    private val apiUser: String? = null,
    private val apiPassword: String? = null,
    val pusherKey: String = "stub-pusher-key",
) {
    private class ApiError(val code: Int, message: String) : Exception(message)
    private class Raw(val body: Any)
    private class Part(val name: String?, val filename: String?, val bytes: ByteArray)

    private class Call(val r: RecordedRequest, val bytes: ByteArray) {
        val url = r.requestUrl!!
        private val type = r.getHeader("Content-Type").orEmpty()
        val form: Map<String, String> = if (!type.startsWith("application/x-www-form-urlencoded")) emptyMap()
        else String(bytes).split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val parts: List<Part> = type.toMediaTypeOrNull()?.parameter("boundary")?.let { boundary ->
            val out = ArrayList<Part>()
            MultipartReader(Buffer().write(bytes), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val cd = part.headers["Content-Disposition"].orEmpty()
                    out += Part(Regex("(?:^|;)\\s*name=\"([^\"]*)\"").find(cd)?.groupValues?.get(1),
                        Regex("filename=\"([^\"]*)\"").find(cd)?.groupValues?.get(1), part.body.readByteArray())
                }
            }
            out
        } ?: emptyList()

        fun p(name: String): String? = url.queryParameter(name) ?: form[name]
            ?: parts.firstOrNull { it.name == name && it.filename == null }?.let { String(it.bytes) }
        fun need(name: String): String = p(name) ?: throw ApiError(10000, "Missing parameter $name")
        fun file(name: String): Part = parts.firstOrNull { it.name == name } ?: throw ApiError(20600, "Missing file $name")
    }

    private class Ctx(val al: Album, val me: Account)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val server = MockWebServer()
    private val pusherSecret = state.token()
    private val sockets = HashMap<WebSocket, MutableSet<String>>()
    private var base = ""

    /** Starts serving on a loopback port (any free one by default); returns the host URL ("http://127.0.0.1:<port>"), the API being under "/1.16/". */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) { route(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        base = "http://127.0.0.1:${server.port}"
        return base
    }

    fun shutdown() = server.shutdown()

    private fun route(r: RecordedRequest): MockResponse {
        val c = Call(r, r.body.readByteArray())
        val path = c.url.encodedPath
        return when {
            path.startsWith("/1.16/") -> api(c, path.removePrefix("/1.16/"))
            path == "/uploaders/appUploader.php" -> webUpload(c)
            path.startsWith("/app/") -> pusherSocket()
            r.getHeader("X-Amz-Target") != null -> cognito(c)
            r.method == "PUT" -> s3Put(c, path.removePrefix("/"))
            path.startsWith("/web/") -> website(c, path.removePrefix("/web/"))
            else -> state.objects[path.removePrefix("/")]?.let {
                MockResponse().setHeader("Content-Type", it.contentType).setBody(Buffer().write(it.bytes))
            } ?: MockResponse().setResponseCode(404)
        }
    }

    // ---------------------------------------------------------------- API routing

    private val routes: Map<String, (Call) -> Any?> = mapOf(
        "POST auth/guests/login" to ::login,
        "POST auth/guests/register" to ::register,
        "POST auth/guests/validate" to ::validateMail,
        "POST auth/users/recovery" to ::recovery,
        "POST auth/users" to ::joinAlbum,
        "GET auth/guests/current" to { c -> auth(me(c), c.need("id_phone")) },
        "POST auth/album/create" to ::createAlbum,
        "POST auth/android/login" to ::registerDevice,
        "POST auth/android/register" to ::registerDevice,
        "POST auth/android/logout" to ::logout,
        "POST auth/users/ac" to ::refreshAc,
        "POST auth/password/restore" to ::restorePassword,
        "POST auth/guests/facebook" to ::tokenLogin,
        "POST auth/guests/google" to ::tokenLogin,
        "GET users/current" to { c -> userJson(if (c.p("id_album") != null) ctx(c).me else me(c), c.need("id_phone")) },
        "POST users/update" to ::updateUser,
        "POST albums/photos" to ::uploadPhoto,
        "GET albums/videos/getAWSDeveloperIdentity" to ::awsIdentity,
        "POST albums/videos/new" to ::newVideo,
        "POST albums/videos/check" to ::checkVideos,
        "POST pusher/auth" to { c -> Raw(mapOf("auth" to pusherAuth(c.need("socket_id"), c.need("channel_name")))) },
        "GET albums/code" to { c -> album(c.need("id_album")).also { if (it.locked) throw ApiError(22800, "Album locked") }.let { albumJson(it, null) } },
        "GET albums/current" to { c -> ctx(c).let { albumJson(it.al, it.me.id) } },
        "POST albums/title" to { c -> owner(c).let { it.al.title = c.need("title"); touched(it) } },
        "POST albums/cover" to { c -> owner(c).let { it.al.coverKey = store("media/covers/${state.nextId()}.jpg", c.file("photo").bytes); touched(it) } },
        "POST albums/url" to ::setUrlPath,
        "GET albums/user" to ::userAlbums,
        "POST albums/delete" to ::deleteAlbum,
        "GET albums/items" to { c -> ctx(c).let { x -> visibleMedia(x.al, x.me.id, null).map { mediaJson(it, x.al, x.me.id) } } },
        "GET albums/activity" to { c -> ctx(c).let { x -> paged(interactions(x.al, x.me.id, null), c, "pageCount", "interactions") } },
        "GET albums/guests/guest" to { c -> guestMediaJson(ctx(c), c, 1) },
        "GET albums/guests/items" to { c -> guestMediaJson(ctx(c), c, page(c)) },
        "GET albums/guests/activity" to ::guestActivity,
        "POST albums/photos/like" to ::toggleLike,
        "GET albums/photos/likes" to { c -> ctx(c).let { x -> mediaIn(x, c).let { m -> state.likes.filter { it.mediaId == m.id }.map {
            mapOf("id" to "${it.id}", "guestId" to "${it.accountId}", "photoId" to "${m.id}", "date" to it.date, "user" to userOf(it.accountId, x.al))
        } } } },
        "GET albums/photos/comments" to { c -> ctx(c).let { x -> mediaIn(x, c).let { m -> visibleComments(m, x.me.id).map { commentItem(it, x.al) } } } },
        "POST albums/photos/comments/new" to ::newComment,
        "POST albums/photos/comments/delete" to ::deleteComment,
        "POST albums/photos/delete" to ::deleteMedia,
        "POST albums/email" to { c -> owner(c).let { state.outbox += (it.me.mail ?: "") to "${it.al.title}: $base/web/${it.al.urlPath}"; true } },
        "POST albums/sharePhotos/enable" to { c -> owner(c).let { it.al.sharePhotos = true; touched(it) } },
        "POST albums/sharePhotos/disable" to { c -> owner(c).let { it.al.sharePhotos = false; touched(it) } },
        "POST albums/shareAlbum/enable" to { c -> owner(c).let { it.al.shareAlbum = true; touched(it) } },
        "POST albums/shareAlbum/disable" to { c -> owner(c).let { it.al.shareAlbum = false; touched(it) } },
        "POST albums/downloads/enable" to { c -> owner(c).let { it.al.downloads = true; touched(it) } },
        "POST albums/downloads/disable" to { c -> owner(c).let { it.al.downloads = false; touched(it) } },
        "POST albums/website/enable" to { c -> owner(c).let { it.al.website = true; touched(it) } },
        "POST albums/website/disable" to { c -> owner(c).let { it.al.website = false; touched(it) } },
        "POST albums/lock" to { c -> owner(c).let { it.al.locked = true; touched(it) } },
        "POST albums/unlock" to { c -> owner(c).let { it.al.locked = false; touched(it) } },
        "GET guests" to { c -> ctx(c).let { x -> x.al.members.keys.mapNotNull { state.account(it) }.map { guestJson(x.al, it, x.me.id) } } },
        "POST guests/lock" to { c -> lockGuest(c, true) },
        "POST guests/unlock" to { c -> lockGuest(c, false) },
    ) + listOf("content", "comments", "guests").flatMap { kind ->
        listOf("report", "hide", "unhide").map { action -> "POST ugc/$kind/$action" to { c: Call -> ugc(c, kind, action) } }
    }

    private fun api(c: Call, path: String): MockResponse {
        if (apiUser != null && c.r.getHeader("Authorization") != Credentials.basic(apiUser, apiPassword.orEmpty())) {
            return MockResponse().setResponseCode(401)
        }
        val handler = routes["${c.r.method} $path"] ?: return MockResponse().setResponseCode(404)
        val body = try {
            handler(c).let { if (it is Raw) it.body else mapOf("result" to it) }
        } catch (e: ApiError) {
            mapOf("error" to mapOf("code" to e.code, "message" to e.message))
        }
        return json(body)
    }

    private fun json(body: Any?) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    // ---------------------------------------------------------------- lookups and rights

    private fun me(c: Call): Account = state.accountByPhone(c.need("id_phone")) ?: throw ApiError(20200, "User not found")
    private fun album(code: String): Album = state.album(code) ?: throw ApiError(20100, "Album not found")
    private fun byMail(mail: String?) = state.accounts.firstOrNull { mail != null && it.mail.equals(mail, ignoreCase = true) }

    /** The caller and album of an album call; posting means adding content, which a locked album refuses to guests. */
    private fun ctx(c: Call, posting: Boolean = false): Ctx {
        val al = album(c.need("id_album"))
        val me = me(c)
        val m = al.members[me.id] ?: throw ApiError(20200, "User not found in album")
        if (m.locked) throw ApiError(22900, "User locked in album")
        if (posting && al.locked && me.id != al.ownerId) throw ApiError(22800, "Album locked")
        return Ctx(al, me)
    }

    private fun owner(c: Call) = ctx(c).also { if (it.me.id != it.al.ownerId) throw ApiError(20300, "Only the album owner can do this") }
    private fun touched(x: Ctx): Any { x.al.updated = state.now(); return albumJson(x.al, x.me.id) }
    private fun mediaIn(x: Ctx, c: Call): Media =
        state.media.firstOrNull { "${it.id}" == c.need("id_photo") && it.albumId == x.al.id } ?: throw ApiError(20400, "Photo not found")
    private fun guestIn(x: Ctx, c: Call): Account =
        c.need("id_guest").toIntOrNull()?.takeIf { it in x.al.members }?.let { state.account(it) } ?: throw ApiError(20200, "Guest not found")
    private fun page(c: Call) = (c.p("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
    private fun <T> paged(list: List<T>, c: Call, countName: String, listName: String, page: Int = page(c)) = mapOf(
        countName to maxOf(1, (list.size + PAGE - 1) / PAGE), "page" to page, listName to list.drop((page - 1) * PAGE).take(PAGE)
    )
    private fun hidden(viewer: Int, kind: String, id: Int) = "$viewer:$kind:$id" in state.hidden
    private fun visibleMedia(al: Album, viewer: Int, guest: Int?) = state.media
        .filter { it.albumId == al.id && (guest == null || it.accountId == guest) && !hidden(viewer, "content", it.id) && !hidden(viewer, "guests", it.accountId) }
        .sortedByDescending { it.id }
    private fun visibleComments(m: Media, viewer: Int) =
        state.comments.filter { it.mediaId == m.id && !hidden(viewer, "comments", it.id) && !hidden(viewer, "guests", it.accountId) }
            .sortedByDescending { it.id }

    private fun store(key: String, bytes: ByteArray, type: String = "image/jpeg"): String {
        state.objects[key] = BackendState.StoredObject(bytes, type)
        return key
    }

    // ---------------------------------------------------------------- auth

    private fun login(c: Call): Any {
        val a = byMail(c.need("mail")) ?: throw ApiError(21300, "User not found")
        if (a.password == null || a.password != c.need("password")) throw ApiError(21400, "Wrong password")
        return auth(a, state.newSession(a))
    }

    /** Sign-up by e-mail/password, or with a Facebook/Google access token (the token stands for the outside user). */
    private fun register(c: Call): Any {
        val token = c.p("access_token")
        val existing = state.accounts.firstOrNull { token != null && it.externalKey == token } ?: byMail(c.p("mail"))
        if (existing != null) {
            if (token == null || existing.externalKey != token) throw ApiError(21700, "User already exists")
            return auth(existing, state.newSession(existing))
        }
        val a = Account(state.nextId(), c.p("name"), c.p("mail"), c.p("password"), token)
        state.accounts += a
        return auth(a, state.newSession(a))
    }

    private fun validateMail(c: Call): Any {
        if (byMail(c.need("mail")) != null) throw ApiError(21700, "User already exists")
        return true
    }

    private fun recovery(c: Call): Any {
        val a = byMail(c.need("mail")) ?: throw ApiError(21300, "User not found")
        val code = state.token()
        state.resetCodes[code] = a.id
        state.outbox += a.mail!! to "$base/com-NewPassword.php?ac=$code&country=${state.country}"
        return true
    }

    private fun tokenLogin(c: Call): Any {
        val a = state.accounts.firstOrNull { it.externalKey == c.need("access_token") } ?: throw ApiError(21300, "User not found")
        return auth(a, state.newSession(a))
    }

    /** Joins the album with its code; a phone id the backend does not know yet becomes a new guest without a name. */
    private fun joinAlbum(c: Call): Any {
        val al = album(c.need("id_album"))
        val phone = c.need("id_phone")
        val a = state.accountByPhone(phone) ?: Account(state.nextId(), null, null, null).also {
            state.accounts += it
            state.sessions[phone] = it.id
        }
        val m = al.members[a.id]
        if (m?.locked == true) throw ApiError(22900, "User locked in album")
        if (m == null) {
            if (al.locked) throw ApiError(22800, "Album locked")
            al.members[a.id] = BackendState.Member(a.id, "4", state.now())
        }
        return auth(a, phone)
    }

    private fun createAlbum(c: Call): Any {
        val owner = me(c)
        if (owner.name == null) owner.name = c.p("name")
        val date = c.need("date").split('/')
        val al = Album(state.nextId(), state.newAlbumCode(), owner.id, "${c.p("name").orEmpty()} & ${c.p("couple_name").orEmpty()}",
            c.p("name").orEmpty(), c.p("couple_name").orEmpty(), "${date[2]}-${date[1]}-${date[0]}", state.now())
        al.members[owner.id] = BackendState.Member(owner.id, c.p("role") ?: "1", state.now())
        state.albums += al
        return albumJson(al, owner.id)
    }

    private fun registerDevice(c: Call): Any {
        val token = c.need("device_token")
        state.devices[token] = BackendState.Device(token, c.p("version"), c.p("id_custom_user"), c.p("id_phone"))
        return true
    }

    private fun logout(c: Call): Any {
        state.devices.remove(c.need("device_token"))
        state.sessions.remove(c.need("id_phone"))
        return true
    }

    private fun refreshAc(c: Call): Any {
        val a = me(c)
        a.ac = state.token()
        a.acExpireTime = AC_LIFETIME
        return auth(a, c.need("id_phone"))
    }

    private fun restorePassword(c: Call): Any {
        val ac = c.need("ac")
        val a = (state.resetCodes.remove(ac) ?: state.accounts.firstOrNull { it.ac == ac }?.id)?.let { state.account(it) }
            ?: throw ApiError(21500, "Invalid or expired code")
        a.password = c.need("newPassword")
        return auth(a, state.newSession(a))
    }

    // ---------------------------------------------------------------- users

    private fun updateUser(c: Call): Any {
        val a = me(c)
        c.parts.firstOrNull { it.name == "photo" }?.let { a.avatarKey = store("media/avatars/${state.nextId()}.jpg", it.bytes) }
        c.p("mail")?.let { mail -> if (byMail(mail).let { it != null && it !== a }) throw ApiError(21700, "User already exists") else a.mail = mail }
        c.p("name")?.let { a.name = it }
        c.p("password")?.let { a.password = it }
        c.p("app_notifications_photo")?.let { a.notifyPhotos = it == "1" }
        c.p("app_notifications_comments")?.let { a.notifyComments = it == "1" }
        c.p("app_notifications_likes")?.let { a.notifyLikes = it == "1" }
        return userJson(a, c.need("id_phone"))
    }

    // ---------------------------------------------------------------- uploads (photos, videos via S3, Pusher)

    private fun uploadPhoto(c: Call): Any {
        val x = ctx(c, posting = true)
        val bytes = c.file("photo").bytes
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()
        val id = state.nextId()
        val m = Media(id, x.al.id, x.me.id, "0", state.now(), image?.width ?: 0, image?.height ?: 0, store("media/$id.jpg", bytes), null)
        state.media += m
        return mapOf("id" to "$id", "guestId" to "${x.me.id}", "albumId" to "${x.al.id}", "date" to m.date,
            "width" to m.width, "height" to m.height, "url" to "$base/${m.key}")
    }

    private fun awsIdentity(c: Call): Any {
        ctx(c, posting = true)
        val identity = "us-east-1:" + java.util.UUID.randomUUID()
        val token = state.token()
        state.awsTokens[token] = identity
        return mapOf("identityId" to identity, "token" to token)
    }

    /** The video (and its .jpg thumbnail) were put in S3 under .../<fileName>; the stub has no transcoder, so the job ends at once. */
    private fun newVideo(c: Call): Any {
        val x = ctx(c, posting = true)
        val fileName = c.need("fileName")
        val video = state.objects.keys.lastOrNull { it.endsWith("/$fileName") || it.endsWith("/${fileName.removeSuffix(".mp4")}") }
        val thumb = state.objects.keys.lastOrNull { it.endsWith("/${fileName.substringBeforeLast('.')}.jpg") }
        val id = state.nextId()
        if (video != null) state.media += Media(id, x.al.id, x.me.id, "1", state.now(), 0, 0, video, thumb)
        val job = BackendState.Job(state.token(), id, x.me.id, x.al.code, if (video != null) "2" else "3",
            if (video != null) "" else "Video file not found")
        state.jobs += job
        deliverJobs()
        return mapOf("item" to mapOf("id" to id, "guestId" to "${x.me.id}"), "jobId" to job.jobId)
    }

    private fun checkVideos(c: Call): Any {
        me(c)
        return c.form.keys.mapNotNull { Regex("items_list\\[(\\d+)]\\[job_id]").matchEntire(it)?.groupValues?.get(1) }.map { i ->
            val jobId = c.form["items_list[$i][job_id]"]
            val job = state.jobs.firstOrNull { it.jobId == jobId }
            mapOf("jobId" to jobId, "itemId" to c.form["items_list[$i][item_id]"], "status" to (job?.status ?: "3"), "error" to (job?.error ?: "Unknown job"))
        }
    }

    private fun pusherAuth(socketId: String, channel: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(pusherSecret.toByteArray(), "HmacSHA256")) }
        return "$pusherKey:" + mac.doFinal("$socketId:$channel".toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun pusherEvent(event: String, channel: String?, data: Any) =
        gson.toJson(mapOf("event" to event, "channel" to channel, "data" to gson.toJson(data)))

    /** Sends each finished transcoding job as an "update" event on the user's private channel (…<CC>-<userId>) once it is subscribed. */
    private fun deliverJobs() {
        for (job in state.jobs.filter { !it.delivered }) for ((ws, channels) in sockets) for (ch in channels) {
            if (ch.endsWith("${job.albumCode.take(2)}-${job.accountId}")) {
                ws.send(pusherEvent("update", ch, mapOf("jobId" to job.jobId, "itemId" to "${job.itemId}", "status" to job.status, "error" to job.error)))
                job.delivered = true
            }
        }
    }

    private fun pusherSocket() = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        val socketId = "${(1000..999999).random()}.${(1000..999999).random()}"

        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(state) {
            sockets[webSocket] = HashSet()
            webSocket.send(pusherEvent("pusher:connection_established", null, mapOf("socket_id" to socketId, "activity_timeout" to 120)))
            Unit
        }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(state) {
            val msg = JsonParser.parseString(text).asJsonObject
            val data = msg.get("data")?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }?.takeIf { it.isJsonObject } as JsonObject?
            val channel = data?.get("channel")?.asString
            when (msg.get("event")?.asString) {
                "pusher:ping" -> webSocket.send(pusherEvent("pusher:pong", null, emptyMap<String, Any>()))
                "pusher:unsubscribe" -> sockets[webSocket]?.remove(channel)
                "pusher:subscribe" -> if (channel == null || channel.startsWith("private-") && data?.get("auth")?.asString != pusherAuth(socketId, channel)) {
                    webSocket.send(pusherEvent("pusher:error", null, mapOf("code" to 4009, "message" to "Invalid signature")))
                } else {
                    sockets[webSocket]?.add(channel)
                    webSocket.send(pusherEvent("pusher_internal:subscription_succeeded", channel, emptyMap<String, Any>()))
                    deliverJobs()
                }
            }
            Unit
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = synchronized(state) {
            sockets.remove(webSocket)
            webSocket.close(1000, null)
            Unit
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(state) { sockets.remove(webSocket); Unit }
    })

    /** Cognito's GetCredentialsForIdentity for the developer identities handed out by getAWSDeveloperIdentity. */
    private fun cognito(c: Call): MockResponse {
        val body = JsonParser.parseString(String(c.bytes)).asJsonObject
        val identity = body.get("IdentityId")?.asString
        // Takes the token from whichever Logins entry comes first, whatever its key. Cognito
        // checks the provider name against the developer provider set for the identity pool, and
        // this code does not.
        val token = body.getAsJsonObject("Logins")?.entrySet()?.firstOrNull()?.value?.asString
        // Any other operation named in X-Amz-Target gets NotAuthorizedException here, where
        // Cognito would carry out that operation.
        if (!c.r.getHeader("X-Amz-Target")!!.endsWith("GetCredentialsForIdentity") || token == null || state.awsTokens[token] != identity) {
            return json(mapOf("__type" to "NotAuthorizedException", "message" to "Invalid login token.")).setResponseCode(400)
        }
        return json(mapOf("IdentityId" to identity, "Credentials" to mapOf("AccessKeyId" to "STUB" + state.token().take(16),
            "SecretKey" to state.token(), "SessionToken" to token, "Expiration" to System.currentTimeMillis() / 1000 + 3600)))
            .setHeader("Content-Type", "application/x-amz-json-1.1")
    }

    /** S3 PutObject (path style, /<bucket>/<key>); a signed-chunk body ("aws-chunked") is unwrapped. */
    private fun s3Put(c: Call, key: String): MockResponse {
        // Amazon S3 rejects a PUT whose SigV4 Authorization signature does not verify. This path
        // never reads the Authorization header, so any PUT not caught by an earlier route is
        // stored under its path, signed or not.
        var bytes = c.bytes
        if (c.r.getHeader("x-amz-content-sha256")?.startsWith("STREAMING-") == true) {
            val src = Buffer().write(bytes)
            val out = Buffer()
            while (!src.exhausted()) {
                // The ";chunk-signature=..." part of each chunk header is cut off and never
                // checked, and the line after each chunk's data is skipped unread. S3 itself
                // verifies every chunk signature against the seed signature and rejects the upload
                // on a mismatch.
                val size = src.readUtf8LineStrict().substringBefore(';').trim().toLong(16)
                if (size == 0L) break
                out.write(src, size)
                src.readUtf8LineStrict()
            }
            bytes = out.readByteArray()
        }
        store(key, bytes, c.r.getHeader("Content-Type") ?: "application/octet-stream")
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        return MockResponse().setHeader("ETag", "\"$md5\"")
    }

    // ---------------------------------------------------------------- web host

    private fun webUpload(c: Call): MockResponse {
        val file = c.parts.firstOrNull { it.name == "Filedata" }
            ?: return json(mapOf("errorCode" to 1, "message" to "No file"))
        val key = store("media/web/${state.nextId()}.jpg", file.bytes)
        val args = gson.toJson("$base/$key") + "," + gson.toJson(c.p("type").orEmpty())
        return json(mapOf("errorCode" to 0, "callback" to "window.onAppImageUploaded && window.onAppImageUploaded($args)", "message" to "OK"))
    }

    /** The album's website: its title and photos (or one photo), when the owner keeps it enabled. */
    private fun website(c: Call, path: String): MockResponse {
        val al = state.albums.firstOrNull { it.urlPath == path.substringBefore('/') && it.website } ?: return MockResponse().setResponseCode(404)
        val only = path.substringAfter('/', "").toIntOrNull()
        val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") }
        val images = state.media.filter { it.albumId == al.id && (only == null || it.id == only) }
            .joinToString("") { if (it.type == "1") "<video controls src=\"$base/${esc(it.key)}\"></video>" else "<img src=\"$base/${esc(it.key)}\"/>" }
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><head><title>${esc(al.title)}</title></head><body><h1>${esc(al.title)}</h1>$images</body></html>")
    }

    // ---------------------------------------------------------------- album content

    private fun setUrlPath(c: Call): Any {
        val x = owner(c)
        val path = c.need("url_path").trim().lowercase()
        if (state.albums.any { it !== x.al && it.urlPath == path }) throw ApiError(22400, "Album URL already in use")
        x.al.urlPath = path
        return touched(x)
    }

    private fun userAlbums(c: Call): Any {
        val me = me(c)
        val (future, past) = state.albums.filter { me.id in it.members }.partition { it.weddingDate >= state.today() }
        return mapOf("futureAlbums" to future.map { albumJson(it, me.id) }, "pastAlbums" to past.map { albumJson(it, me.id) })
    }

    /** The owner deletes the album with its content; a guest leaves it. */
    private fun deleteAlbum(c: Call): Any {
        val x = ctx(c)
        if (x.me.id != x.al.ownerId) {
            x.al.members.remove(x.me.id)
            return true
        }
        state.albums.remove(x.al)
        state.media.filter { it.albumId == x.al.id }.forEach { removeMedia(it) }
        return true
    }

    private fun removeMedia(m: Media) {
        state.media.remove(m)
        state.comments.removeAll { it.mediaId == m.id }
        state.likes.removeAll { it.mediaId == m.id }
        state.objects.remove(m.key)
        m.thumbKey?.let { state.objects.remove(it) }
    }

    private fun toggleLike(c: Call): Any {
        val x = ctx(c)
        val m = mediaIn(x, c)
        val mine = state.likes.firstOrNull { it.mediaId == m.id && it.accountId == x.me.id }
        if (mine != null) state.likes.remove(mine) else state.likes += BackendState.Like(state.nextId(), m.id, x.me.id, state.now())
        return mapOf("liked" to (mine == null), "numLikes" to "${state.likes.count { it.mediaId == m.id }}")
    }

    private fun newComment(c: Call): Any {
        val x = ctx(c, posting = true)
        val m = mediaIn(x, c)
        val cm = BackendState.Comment(state.nextId(), m.id, x.me.id, c.need("comment"), state.now())
        state.comments += cm
        return commentJson(cm)
    }

    private fun deleteComment(c: Call): Any {
        val x = ctx(c)
        val cm = state.comments.firstOrNull { "${it.id}" == c.need("id_comment") && state.media.any { m -> m.id == it.mediaId && m.albumId == x.al.id } }
            ?: throw ApiError(20500, "Comment not found")
        if (cm.accountId != x.me.id && x.me.id != x.al.ownerId) throw ApiError(20300, "Not allowed")
        return state.comments.remove(cm)
    }

    private fun deleteMedia(c: Call): Any {
        val x = ctx(c)
        val m = mediaIn(x, c)
        if (m.accountId != x.me.id && x.me.id != x.al.ownerId) throw ApiError(20300, "Not allowed")
        removeMedia(m)
        return true
    }

    private fun guestActivity(c: Call): Any {
        val x = ctx(c)
        val g = guestIn(x, c)
        return guestHead(x.al, g) + mapOf("urlSmall" to avatar(g),
            "activities" to paged(interactions(x.al, x.me.id, g.id), c, "numPages", "interactions").let { it + ("page" to "${it["page"]}") })
    }

    private fun lockGuest(c: Call, lock: Boolean): Any {
        val x = owner(c)
        val g = guestIn(x, c)
        if (g.id == x.al.ownerId) throw ApiError(20300, "The owner cannot be locked")
        x.al.members[g.id]!!.locked = lock
        return guestJson(x.al, g, x.me.id)
    }

    private fun ugc(c: Call, kind: String, action: String): Any {
        val x = ctx(c)
        val entry = "${x.me.id}:$kind:${c.need("id_item")}"
        when (action) {
            "hide" -> state.hidden += entry
            "unhide" -> state.hidden -= entry
            else -> state.reports += entry
        }
        return true
    }

    private fun interactions(al: Album, viewer: Int, guest: Int?): List<Map<String, Any?>> {
        val all = ArrayList<Pair<String, Map<String, Any?>>>()
        fun add(type: String, id: Int, m: Media, text: String, date: String, who: Int) {
            if (guest != null && who != guest) return
            all += date to mapOf("type" to type, "date" to date, "item" to mapOf("id" to id, "photoId" to m.id, "comment" to text, "date" to date),
                "user" to userOf(who, al), "media" to mediaEntityJson(m, al))
        }
        for (m in visibleMedia(al, viewer, null)) {
            add("1", m.id, m, "", m.date, m.accountId)
            visibleComments(m, viewer).forEach { add("2", it.id, m, it.text, it.date, it.accountId) }
            state.likes.filter { it.mediaId == m.id }.forEach { add("3", it.id, m, "", it.date, it.accountId) }
        }
        return all.sortedByDescending { it.first }.map { it.second }
    }

    // ---------------------------------------------------------------- JSON shapes

    private fun flag(b: Boolean) = if (b) "1" else "0"
    private fun avatar(a: Account) = a.avatarKey?.let { "$base/$it" }
    /** A guest's lock status as the guest lists read it: "1" valid, "3" locked out of the album. */
    private fun valid(al: Album, a: Account) = if (al.members[a.id]?.locked == true) 3 else 1
    /** A media or comment author's status as the app's UserStatus reads it: "0" valid, "3" locked out. */
    private fun userStatus(al: Album, a: Account) = if (al.members[a.id]?.locked == true) 3 else 0

    private fun auth(a: Account, phone: String) = mapOf("id" to "${a.id}", "name" to a.name, "idPhone" to phone, "urlSmall" to avatar(a),
        "ac" to a.ac, "acExpireTime" to a.acExpireTime,
        "weddingInfo" to state.albums.lastOrNull { it.ownerId == a.id }?.let { mapOf("weddingDate" to it.weddingDate) })

    /** users/update answers both the user shape and the profile-info shape (the app reads either from it). */
    private fun userJson(a: Account, phone: String) = mapOf("id" to "${a.id}", "name" to a.name.orEmpty(), "idPhone" to phone, "valid" to "1",
        "isExcluded" to false, "urlSmall" to avatar(a), "email" to a.mail.orEmpty(), "isPhotosNotificationEnabled" to a.notifyPhotos,
        "isCommentsNotificationEnabled" to a.notifyComments, "isLikesNotificationEnabled" to a.notifyLikes)

    private fun albumJson(al: Album, viewer: Int?): Map<String, Any?> {
        val web = "$base/web/${al.urlPath}"
        return mapOf("id" to "${al.id}", "ownerId" to "${al.ownerId}", "name" to al.name, "partnerName" to al.partnerName, "title" to al.title,
            "privacy" to "0", "albumCode" to al.code, "webViewUrl" to web, "downloadPhotos" to flag(al.downloads), "shareAlbum" to flag(al.shareAlbum),
            "sharePhotos" to flag(al.sharePhotos), "websiteVisible" to flag(al.website), "valid" to if (al.locked) 3 else 0, "date" to al.created,
            "updateDate" to al.updated, "numPhotos" to "${state.media.count { it.albumId == al.id }}", "numGuests" to "${al.members.size}",
            "process" to "0", "premium" to "0", "weddingDate" to al.weddingDate, "isWebsiteEnabled" to al.website, "isOwner" to (viewer == al.ownerId),
            "fullUrl" to web, "urlPath" to al.urlPath, "image" to (al.coverKey?.let { "$base/$it" } ?: ""), "isCustomDomain" to false,
            "customDomain" to "", "websiteOwnerUrl" to "$web?owner=1", "websiteGuestsUrl" to web, "shareUrl" to web, "shareAlbumUrl" to web,
            "albumMembers" to al.members.keys.filter { it != al.ownerId }.takeLast(5).mapNotNull { state.account(it) }.map { memberJson(al, it) })
    }

    private fun memberJson(al: Album, a: Account) =
        mapOf("id" to "${a.id}", "name" to a.name.orEmpty(), "valid" to "${valid(al, a)}", "isExcluded" to false, "smallAvatarUrl" to avatar(a).orEmpty())

    private fun userOf(id: Int, al: Album): Map<String, Any?> {
        val a = state.account(id) ?: Account(id, "", null, null)
        return mapOf("id" to a.id, "name" to a.name.orEmpty(), "isValid" to userStatus(al, a), "isExcluded" to false, "avatarUrl" to avatar(a).orEmpty(),
            "receiveUploadNotifications" to a.notifyPhotos, "receiveCommentNotifications" to a.notifyComments, "receiveLikeNotifications" to a.notifyLikes)
    }

    private fun commentJson(cm: BackendState.Comment) = mapOf("id" to "${cm.id}", "guestId" to "${cm.accountId}", "photoId" to "${cm.mediaId}",
        "comment" to cm.text, "valid" to "1", "date" to cm.date, "updateDate" to cm.date)

    private fun commentItem(cm: BackendState.Comment, al: Album) = mapOf("comment" to commentJson(cm), "user" to userOf(cm.accountId, al))

    private fun mediaJson(m: Media, al: Album, viewer: Int): Map<String, Any?> {
        val likes = state.likes.filter { it.mediaId == m.id }
        val comments = visibleComments(m, viewer)
        return mapOf("id" to "${m.id}", "guestId" to "${m.accountId}", "albumId" to "${al.id}", "type" to m.type, "valid" to "1", "date" to m.date,
            "dateUpdate" to m.date, "with" to "${m.width}", "width" to "${m.width}", "height" to "${m.height}", "numLikes" to "${likes.size}",
            "numComments" to "${comments.size}", "orientation" to "0", "smallUrl" to "$base/${m.thumbKey ?: m.key}", "bigUrl" to "$base/${m.thumbKey ?: m.key}",
            "shareUrl" to "$base/web/${al.urlPath}/${m.id}", "videoUrl" to (if (m.type == "1") "$base/${m.key}" else null),
            "downloadUrl" to "$base/${m.key}?download=1", "user" to userOf(m.accountId, al), "liked" to likes.any { it.accountId == viewer },
            "lastLikesFrom" to likes.takeLast(3).mapNotNull { state.account(it.accountId) }.map { memberJson(al, it) },
            "lastComments" to comments.take(3).map { commentItem(it, al) })
    }

    private fun mediaEntityJson(m: Media, al: Album) = mapOf("id" to m.id, "userId" to m.accountId, "albumId" to al.id, "type" to m.type, "valid" to "1",
        "date" to m.date, "updateDate" to m.date, "width" to m.width, "height" to m.height, "likeCount" to state.likes.count { it.mediaId == m.id },
        "commentCount" to state.comments.count { it.mediaId == m.id }, "orientation" to "0", "smallUrl" to "$base/${m.thumbKey ?: m.key}",
        "bigThumbnailUrl" to "$base/${m.thumbKey ?: m.key}", "shareUrl" to "$base/web/${al.urlPath}/${m.id}", "downloadUrl" to "$base/${m.key}?download=1",
        "user" to userOf(m.accountId, al))

    private fun guestHead(al: Album, g: Account): Map<String, Any?> {
        val own = state.media.filter { it.albumId == al.id && it.accountId == g.id }
        return mapOf("id" to "${g.id}", "name" to g.name.orEmpty(), "phoneId" to state.phoneOf(g.id).orEmpty(), "userId" to "${g.id}",
            "valid" to "${valid(al, g)}", "isExcluded" to false, "role" to al.members[g.id]!!.role, "numPhotos" to "${own.count { it.type == "0" }}",
            "numVideos" to "${own.count { it.type == "1" }}", "numLikes" to "${state.likes.count { own.any { m -> m.id == it.mediaId } }}")
    }

    private fun guestMediaJson(x: Ctx, c: Call, page: Int): Any {
        val g = guestIn(x, c)
        val media = paged(visibleMedia(x.al, x.me.id, g.id).map { mediaJson(it, x.al, x.me.id) }, c, "numPages", "mediaList", page)
        return guestHead(x.al, g) + mapOf("smallAvatarUrl" to avatar(g).orEmpty(), "media" to media + ("page" to "$page"))
    }

    private fun guestJson(al: Album, g: Account, viewer: Int) = guestHead(al, g) - "phoneId" - "userId" + mapOf(
        "smallAvatarUrl" to avatar(g), "numComments" to "${state.comments.count { it.accountId == g.id && state.media.any { m -> m.id == it.mediaId && m.albumId == al.id } }}",
        "receiveUploadNotifications" to g.notifyPhotos, "receiveCommentNotifications" to g.notifyComments,
        "receiveLikeNotifications" to g.notifyLikes, "isHidden" to hidden(viewer, "guests", g.id))

    private companion object {
        const val PAGE = 20
        /** Lifetime of an access code ("ac"), in seconds. */
        const val AC_LIFETIME = 86_400L
    }
}
