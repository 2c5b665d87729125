/*
 * Builds a Koin module of singletons, each bound to an interface, so anyone resolving that
 * interface gets one shared instance created on first use. The four function parameters are
 * captured by the module lambda and passed only to the token manager. The storage adapter and the
 * three actions take their collaborator from get(), so a matching definition must be registered in
 * the same Koin application before they are first resolved.
 */
package app.di7

import storage.InMemoryStorageAdapter
import datasource.ToggleDataSource
import datasource.ToggleDataSourceImpl
import org.koin.dsl.bind
import org.koin.dsl.module
import app.data.repository.MediaPlayback
import ui.DeepLinkHandler
import ui.WedshootsUriHandler
import ui.FirebaseTokenManager
import ui.FirebaseTokenManagerImpl
import app.usecase.Action
import app.usecase.BooleanAction
import app.usecase.ClearAction
import app.usecase.RefreshRepositoryAction
import app.usecase.RepositoryBooleanAction
import app.usecase.ResetRepositoryAction

@Suppress("LongParameterList")
internal fun createAppModule(
    appVersionName: String,
    getCustomerUserId: () -> String,
    registerDeviceToken: (Map<String, String>) -> Unit,
    saveTokenInPrefs: (token: String) -> Unit,
) = module {
    single {
        WedshootsUriHandler()
    } bind DeepLinkHandler::class
    single {
        FirebaseTokenManagerImpl(
            appVersionName = appVersionName,
            getCustomerUserId = getCustomerUserId,
            // The action is looked up again on every call
            isTokenRegistered = { get<BooleanAction>().invoke() },
            registerDeviceToken = registerDeviceToken,
            saveTokenInPrefs = saveTokenInPrefs,
        )
    } bind FirebaseTokenManager::class
    single {
        ToggleDataSourceImpl()
    } bind ToggleDataSource::class
    single {
        InMemoryStorageAdapter(
            inMemoryDS = get(),
        )
    } bind MediaPlayback::class
    // The three actions each do their own repository lookup; whether they share one instance
    // depends on how that type is defined.
    single {
        RepositoryBooleanAction(
            repository = get(),
        )
    } bind BooleanAction::class
    single {
        RefreshRepositoryAction(
            repository = get(),
        )
    } bind Action::class
    single {
        ResetRepositoryAction(
            repository = get(),
        )
    } bind ClearAction::class
}
