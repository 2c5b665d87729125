/*
 * Builds the Koin module that wires named feature flags, the PlaybackFlags source they read from,
 * and the network singletons, which share the connectivity and telephony managers passed to
 * createModule.
 */
package app.di

import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import com.bravatec.android.lib.android.network.NetworkStatusLiveDataImpl
import org.koin.core.qualifier.named
import app.config.PlaybackFlags
import app.config.RemoteConfigProvider
import org.koin.dsl.bind
import org.koin.dsl.module

fun createModule(
    connectivityManager: ConnectivityManager?,
    telephonyManager: TelephonyManager?
) = module {

    // Each Boolean single reads its flag once, on first resolution, and keeps that value for the
    // container's lifetime.
    single<Boolean>(named("isWeddingWireForGuestsFlavor")) { get<PlaybackFlags>().isPaused() }
    // This one is a lambda, so every call reads getVolume() again instead of caching the first
    // value.
    single<() -> Int>(named("getMaxPhotoMpxResolution")) { { get<PlaybackFlags>().getVolume() } }
    single<Boolean>(named("isUgcControlEnabled")) { get<PlaybackFlags>().isPlaying() }
    single<Boolean>(named("hasHomeContainerPersistence")) { get<PlaybackFlags>().isEnabled() }
    single<Boolean>(named("hasUserContainerPersistence")) { get<PlaybackFlags>().isLocked() }
    // Binding makes this one RemoteConfigProvider instance what the get<PlaybackFlags>() calls
    // above resolve to.
    single { RemoteConfigProvider(get()) } bind PlaybackFlags::class

    single {
        NetworkManagerImpl(connectivityManager, telephonyManager)
    } bind NetworkManager::class
    single {
        // get() resolves the NetworkManager bound above, so both network singletons share one
        // instance.
        NetworkStatusLiveDataImpl(
            connectivityManager = connectivityManager,
            networkManager = get()
        )
    } bind NetworkStatusLiveData::class
}
