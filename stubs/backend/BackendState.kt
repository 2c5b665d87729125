package stubs.backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * In-memory data of the backend stand-in (see BackendStub): everything the served calls store lives here and
 * every answer is built from it. Not the real service.
 */
class BackendState(val country: String = "US") {
    class Account(val id: Int, var name: String?, var mail: String?, var password: String?, val externalKey: String? = null) {
        var avatarKey: String? = null
        var notifyPhotos = true
        var notifyComments = true
        var notifyLikes = true
        var ac: String? = null
        var acExpireTime: Long? = null
    }

    class Member(val accountId: Int, val role: String, val joined: String) {
        var locked = false
    }

    class Album(val id: Int, val code: String, val ownerId: Int, var title: String, val name: String,
                val partnerName: String, val weddingDate: String, val created: String) {
        var urlPath = code.lowercase(Locale.ROOT)
        var coverKey: String? = null
        var locked = false
        var downloads = true
        var shareAlbum = true
        var sharePhotos = true
        var website = true
        var updated = created
        val members = LinkedHashMap<Int, Member>()
    }

    class Media(val id: Int, val albumId: Int, val accountId: Int, val type: String, val date: String,
                val width: Int, val height: Int, val key: String, val thumbKey: String?)

    class Comment(val id: Int, val mediaId: Int, val accountId: Int, val text: String, val date: String)
    class Like(val id: Int, val mediaId: Int, val accountId: Int, val date: String)
    class Device(val token: String, val version: String?, val customUserId: String?, val phoneId: String?)
    class Job(val jobId: String, val itemId: Int, val accountId: Int, val albumCode: String, val status: String, val error: String) {
        var delivered = false
    }
    class StoredObject(val bytes: ByteArray, val contentType: String)

    private var lastId = 100
    fun nextId() = ++lastId
    fun token(): String = UUID.randomUUID().toString().replace("-", "")

    val accounts = ArrayList<Account>()
    /** Phone ids (the per-device credential the app sends as id_phone) to account ids. */
    val sessions = LinkedHashMap<String, Int>()
    val albums = ArrayList<Album>()
    val media = ArrayList<Media>()
    val comments = ArrayList<Comment>()
    val likes = ArrayList<Like>()
    /** Items a user hid or reported: "<accountId>:<kind>:<targetId>" with kind content, comments or guests. */
    val hidden = HashSet<String>()
    val reports = ArrayList<String>()
    val devices = LinkedHashMap<String, Device>()
    /** Uploads and S3 objects by key (the path they are served under, without the leading slash). */
    val objects = LinkedHashMap<String, StoredObject>()
    /** Password-reset codes sent by recovery mails, to account ids. */
    val resetCodes = HashMap<String, Int>()
    /** AWS developer tokens to Cognito identity ids. */
    val awsTokens = HashMap<String, String>()
    val jobs = ArrayList<Job>()
    /** Mails the backend "sent": recipient to text. */
    val outbox = ArrayList<Pair<String, String>>()

    fun account(id: Int) = accounts.firstOrNull { it.id == id }
    fun accountByPhone(phoneId: String?) = sessions[phoneId]?.let { account(it) }
    fun phoneOf(accountId: Int) = sessions.entries.lastOrNull { it.value == accountId }?.key
    fun album(code: String?) = albums.firstOrNull { it.code.equals(code, ignoreCase = true) }

    fun newSession(account: Account): String = token().also { sessions[it] = account.id }

    fun newAlbumCode(): String {
        var code: String
        do code = country + (10000000..99999999).random() while (album(code) != null)
        return code
    }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    fun today(): String = now().substring(0, 10)
}
