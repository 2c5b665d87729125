/*
 * Registers with Koin a factory that builds a FatalErrorHandler, which can also be resolved as
 * FatalErrorUtilsManager.
 */
package di2

import app.navigation.FatalErrorHandler
import app.navigation.FatalErrorUtilsManager
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    factory {
        // Both lambdas must already be registered under these qualifier names, and each request
        // creates a new handler.
        val isAlbumOwner = get<() -> Boolean>(named("isAlbumOwner"))
        val logOut = get<() -> Unit>(named("logOut"))
        FatalErrorHandler(isAlbumOwner, logOut)
    } bind FatalErrorUtilsManager::class
}
