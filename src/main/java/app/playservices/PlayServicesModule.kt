package app.playservices

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Loaded first: whether Google Play services are on the device, as checked once at start.
 */
fun playServicesModule(isPlayServicesAvailable: Boolean): Module = module {
    single(named("isPlayServicesAvailable")) { isPlayServicesAvailable }
}
