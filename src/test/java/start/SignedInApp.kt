/*
 * Seeds the stub backend's state, starts the stub on the app's port and then writes the matching
 * session into the app's own store, all in the constructor, so a test that builds it finds the app
 * signed in with no further step.
 */
package start

import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.koin.core.context.GlobalContext
import stubs.backend.BackendState
import stubs.backend.BackendStub

/**
 * For tests run by [AppTestRunner] on the app's own start: the backend stand-in on the port the app
 * was given, with Ann's album of two photos (Bob a guest), and [me] signed in on this device as the
 * app stores a session, in the album when [inAlbum]. [close] ends the app's graph and the server.
 */
class SignedInApp(signInAsOwner: Boolean = true, inAlbum: Boolean = true) {
    val stub = BackendStub()
    val s = stub.state
    /**
     * Ids come from one counter in declaration order, so the two accounts and the album never
     * share an id.
     */
    val owner = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
    val me = if (signInAsOwner) owner else bob
    val album = BackendState.Album(s.nextId(), "US123456", owner.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
    val phone: String

    init {
        s.accounts += listOf(owner, bob)
        // Both accounts join with role "guest"; only ownerId marks the owner.
        listOf(owner, bob).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        listOf("media/a.jpg", "media/b.jpg").forEach {
            s.media += BackendState.Media(s.nextId(), album.id, owner.id, "0", s.now(), 10, 10, it, null)
            s.objects[it] = BackendState.StoredObject(byteArrayOf(1, 2, 3), "image/jpeg")
        }
        // The random token the stub maps to me is the phone id written into the local session
        // below.
        phone = s.newSession(me)
        stub.startOnAppPort()
        val dao = GlobalContext.get().get<LocalSessionDao>()
        val session = LocalSessionEntity("${me.id}", me.name, phone, null, "ac-${me.id}", 3600L,
            System.currentTimeMillis(), album.code.takeIf { inAlbum })
        runBlocking(Dispatchers.IO) { dao.insertSession(session) }
    }

    fun close() = closeApp(stub)
}
