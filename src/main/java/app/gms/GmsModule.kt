/*
 * The flag is captured when the module is built and handed to the repository. bind makes the same
 * single instance answer requests for RemoteConfigManager as well as RemoteConfigRepository.
 */
package app.gms

import app.remoteconfig.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import remoteconfig.RemoteConfigRepository

/**
 * The Google services the app reads at start: the remote feature flags, which are fetched only
 * when Play services are available.
 */
fun gmsModule(isPlayServicesAvailable: Boolean): Module = module {
    single { RemoteConfigRepository(FirebaseRemoteConfig.getInstance(), isPlayServicesAvailable) } bind
        RemoteConfigManager::class
}
