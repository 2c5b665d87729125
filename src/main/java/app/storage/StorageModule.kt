/*
 * Registers the database and its DAOs as Koin singletons; each DAO entry resolves the single
 * database, so all DAOs come from one Room instance.
 */
package app.storage

import androidx.room.Room
import app.album5.AlbumDao
import app.hiddenitems.HiddenItemDao
import app.store.EntityStore
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import interactions.AlbumInteractionDao
import local.session.LocalSessionDao
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Room database, built once per process, and the DAOs it hands out.
 */
fun storageModule(): Module = module {
    single {
        // The file name fixes which database on disk is opened; a different name would start from
        // an empty database.
        Room.databaseBuilder(androidContext(), WedshootsDatabase::class.java, "wedshoots.db").build()
    }
    single<LocalSessionDao> { get<WedshootsDatabase>().getLocalSessionDao() }
    single<AlbumDao> { get<WedshootsDatabase>().getAlbumDao() }
    single<HiddenItemDao> { get<WedshootsDatabase>().getHiddenItemDao() }
    single<AlbumInteractionDao> { get<WedshootsDatabase>().getAlbumInteractionDao() }
    single<EntityStore> { get<WedshootsDatabase>().getEntityStore() }
}
