/*
 * Koin module built from a value the caller passes in.
 */
package app.playservices

import app.session.SessionStore
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Loaded first: whether Google Play services are on the device, as checked once at start, and the
 * session store, which the start reads while it builds the later modules.
 */
fun playServicesModule(isPlayServicesAvailable: Boolean): Module = module {
    // Definitions are keyed by type, so this Boolean is read by its name, not by its type alone.
    single(named("isPlayServicesAvailable")) { isPlayServicesAvailable }
    singleOf(::SessionStore)
}
