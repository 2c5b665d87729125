/*
 * Builds a Koin module that wires the authentication and session layer: an encoded header
 * credential, two blocking helper lambdas, remote and local session data sources, two repositories
 * and a set of use cases. Data flows from the HTTP client and local session storage into the data
 * sources, then into AuthRepositoryImpl and FacebookRepositoryImpl. Every use case is a singleton
 * that holds the repository it delegates to. The definitions capture the host callbacks and
 * base-URL functions passed to the factory, so changing any of them means building a new module.
 * The qualified HttpClient and LocalSessionDao are not declared here, so another loaded module
 * must supply them.
 */
package di4

import android.util.Base64
import clock.Clock
import clock.ClockImpl
import authtoken.AuthTokenManager
import com.bravatec.android.lib.http_client.client.HttpClient
import local.session.LocalSessionDao
import auth.AuthDataSource as AuthRepository
import auth.LoginService as FacebookRepository
import kotlinx.coroutines.runBlocking
import auth.session.local.LocalSessionDataSource
import auth.session.local.LocalSessionDataSourceImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.auth.remote.AuthSessionSource as AuthSessionDataSource
import remote.AuthSessionDataSourceImpl
import app.auth.remote.AuthDataSource as RemoteAuthDataSource
import app.auth.remote.RemoteAuthDataSourceImpl
import app.auth.AuthRepositoryImpl
import app.auth.FacebookRepositoryImpl
import auth.usecases.AddUserToAlbumUseCase
import auth.usecases.AddUserToAlbumUseCaseImpl
import auth.usecases.AddUserToAlbumWithPhoneIdUseCase
import auth.usecases.AddUserToAlbumWithPhoneIdUseCaseImpl
import auth.usecases.AuthWithCredentialsUseCase
import auth.usecases.AuthenticateWithCredentialsUseCaseImpl
import auth.usecases.CreateAlbumUseCase
import auth.usecases.CreateAlbumUseCaseImpl
import auth.usecases.CreateAlbumWithCountryCodeUseCase
import auth.usecases.CreateAlbumWithCountryCodeUseCaseImpl
import auth.usecases.DeleteAlbumFromSessionUseCase
import auth.usecases.DeleteAlbumFromSessionUseCaseImpl
import auth.usecases.DeleteSessionUseCase
import auth.usecases.DeleteSessionUseCaseImpl
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCaseImpl
import auth.usecases.GetAuthAcUseCase
import auth.usecases.GetAuthAcUseCaseImpl
import auth.usecases.GetCountryPhoneIdUseCase
import auth.usecases.GetCountryPhoneIdUseCaseImpl
import auth.usecases.GetGuestInfoUseCase
import auth.usecases.GetGuestInfoWithPhoneIdAndAlbumCodeUseCaseImpl
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCaseImpl
import auth.usecases.GetSessionUseCaseImpl
import auth.usecases.GetUserFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCaseImpl
import auth.usecases.GetUserImageUrlFromSessionUseCase
import auth.usecases.GetUserImageUrlFromSessionUseCaseImpl
import auth.usecases.GetUserNameFromSessionUseCase
import auth.usecases.GetUserNameFromSessionUseCaseImpl
import auth.usecases.InsertSessionIdUseCase
import auth.usecases.InsertSessionIdUseCaseImpl
import auth.usecases.InsertSessionUseCase
import auth.usecases.InsertSessionUseCaseImpl
import auth.usecases.LoginWithFacebookUseCase
import auth.usecases.LoginWithFacebookUseCaseImpl
import auth.usecases.RecoverPasswordUseCase
import auth.usecases.RecoverPasswordUseCaseImpl
import auth.usecases.RegisterDeviceTokenUseCase
import auth.usecases.RegisterDeviceTokenUseCaseImpl
import auth.usecases.RegisterGuestUseCase
import auth.usecases.RegisterGuestUseCaseImpl
import auth.usecases.RestorePasswordWithCountryCodeUseCase
import auth.usecases.RestorePasswordWithCountryCodeUseCaseImpl
import auth.usecases.SaveAlbumCodeInSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCaseImpl
import auth.usecases.SaveAndroidDeviceUseCase
import auth.usecases.SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCase
import auth.usecases.SaveAndroidDeviceUseCaseImpl
import auth.usecases.SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCaseImpl as SaveAndroidDeviceWithCountryCodeAndPhoneIdUseCase
import auth.usecases.ProfileRepository
import auth.usecases.UpdateAuthAcExpireTimeUseCaseImpl
import auth.usecases.PasswordRepository
import auth.usecases.UpdateAuthAcUseCaseImpl
import auth.usecases.UpdateAvatarUrlUseCase
import auth.usecases.UpdateAvatarUrlUseCaseImpl
import auth.usecases.UpdatePhoneIdUseCase
import auth.usecases.UpdatePhoneIdUseCaseImpl
import auth.usecases.UpdateUserNameUseCase
import auth.usecases.UpdateUserNameUseCaseImpl
import auth.usecases.VerifyEmailUseCase
import auth.usecases.VerifyEmailUseCaseImpl

/**
 * Every definition uses single, which Koin creates lazily on first resolution and then reuses, so
 * calling this function only builds declarations and nothing runs until something is injected.
 */
fun createCoreDomainAuthModule(
    dynamicApiBaseUrl: (String?) -> String,
    dynamicApiBaseUrlWithCountryCode: (String) -> String,
    deviceToken: () -> String?,
    onTokenRegistered: () -> Unit,
    onSessionDeleted: () -> Unit,
    apiAuthUser: String,
    apiAuthPwd: String,
    onSessionSaved: (String?) -> Unit,
    onSessionSavedWithCountryCode: (String) -> Unit,
    countryCodeFromSession: suspend (String?) -> String,
): Module = module {

    // Base64 of "user:password" for the auth header
    single(qualifier = named("httpHeaderAuthKey")) {
        val credentials = "$apiAuthUser:$apiAuthPwd"
        // NO_WRAP keeps the result on one line, as a header value needs. toByteArray encodes with
        // UTF-8, so user "a" and password "b" give "a:b", which becomes "YTpi".
        Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
    }

    // The single holds a () -> Boolean rather than a Boolean, so the login state is read again on
    // every call. It is true only when the session yields a non-null phone id, and runBlocking
    // blocks the calling thread until the suspend use case returns.
    single(qualifier = named("isUserLogged")) {
        {
            runBlocking {
                // Resolving inside the lambda defers the lookup to call time, so this definition
                // does not depend on the order in which the use case singles are declared or
                // created.
                val getPhoneIdFromSessionUseCase = get<GetPhoneIdFromSessionUseCase>()
                getPhoneIdFromSessionUseCase() != null
            }
        }
    }

    // Like isUserLogged this is a function value. Each call resolves DeleteSessionUseCase and runs
    // it to completion on the calling thread, so deletion has finished when the call returns.
    single(qualifier = named("logOut")) {
        {
            runBlocking {
                val deleteSessionUseCase = get<DeleteSessionUseCase>()
                deleteSessionUseCase()
            }
        }
    }

    // bind exposes the same ClockImpl instance under Clock, so get<Clock>() and get<ClockImpl>()
    // return one object.
    single { ClockImpl() } bind Clock::class
    single { AuthTokenManager(get()) }

    single {
        // The qualifier selects the client registered as apiHttpClient. If no loaded module
        // provides it, resolution fails when this single is first created.
        val client = get<HttpClient>(named("apiHttpClient"))
        // The data source gets two URL functions: dynamicApiBaseUrl unchanged, and a lambda that
        // routes a non-null country code such as "mx" to dynamicApiBaseUrlWithCountryCode("mx").
        RemoteAuthDataSourceImpl(client, dynamicApiBaseUrl) { countryCode ->
            // Without a code the session's or the default country is used, as dynamicApiBaseUrl does.
            countryCode?.let(dynamicApiBaseUrlWithCountryCode) ?: dynamicApiBaseUrl(null)
        }
    } bind RemoteAuthDataSource::class
    single {
        val client = get<HttpClient>(named("apiHttpClient"))
        // Unlike the remote auth data source, this one receives only dynamicApiBaseUrl and has no
        // country-code variant.
        AuthSessionDataSourceImpl(client, dynamicApiBaseUrl)
    } bind AuthSessionDataSource::class
    single {
        // The three arguments are resolved by the constructor's parameter types. The resulting
        // LocalSessionDataSource is the one instance shared by both repositories below.
        LocalSessionDataSourceImpl(
            get(),
            get(),
            get(),
        )
    } bind LocalSessionDataSource::class
    // albumCodeFromSession resolves LocalSessionDao on every call and reads it directly, not through
    // LocalSessionDataSource.
    single {
        // AuthRepositoryImpl is the only definition in this module that receives
        // onTokenRegistered, onSessionDeleted, deviceToken and onSessionSavedWithCountryCode, so
        // those host callbacks fire only through it.
        AuthRepositoryImpl(
            get<RemoteAuthDataSource>(),
            get<LocalSessionDataSource>(),
            onTokenRegistered = onTokenRegistered,
            onSessionDeleted = onSessionDeleted,
            deviceToken = deviceToken,
            albumCodeFromSession = { get<LocalSessionDao>().getAlbumCode() },
            countryCodeFromSession = countryCodeFromSession,
            onSessionSaved = onSessionSaved,
            onSessionSavedWithCountryCode = onSessionSavedWithCountryCode,
        )
    } bind AuthRepository::class
    // This repository shares the LocalSessionDataSource singleton with AuthRepositoryImpl. It
    // reaches the network through AuthSessionDataSource rather than RemoteAuthDataSource, and it
    // gets onSessionSaved but not the country-code variant.
    single { FacebookRepositoryImpl(
        get<AuthSessionDataSource>(),
        get<LocalSessionDataSource>(),
        onSessionSaved,
        countryCodeFromSession
    ) } bind FacebookRepository::class
    // Only this use case receives FacebookRepository. Every other use case below is built on the
    // single AuthRepository instance, so they all share one repository object.
    single { LoginWithFacebookUseCaseImpl(get<FacebookRepository>()) } bind LoginWithFacebookUseCase::class
    single { RecoverPasswordUseCaseImpl(get<AuthRepository>()) } bind RecoverPasswordUseCase::class
    single { AuthenticateWithCredentialsUseCaseImpl(get<AuthRepository>()) } bind AuthWithCredentialsUseCase::class
    single { RegisterGuestUseCaseImpl(get<AuthRepository>()) } bind RegisterGuestUseCase::class
    single { SaveAndroidDeviceUseCaseImpl(get<AuthRepository>()) } bind SaveAndroidDeviceUseCase::class
    // The interface here is SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCase, not
    // SaveAndroidDeviceUseCase, so the two
    // device-saving use cases resolve to different implementations.
    single {
        // SaveAndroidDeviceWithCountryCodeAndPhoneIdUseCase is the import alias of
        // SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCaseImpl. This line therefore constructs
        // that implementation, and the bind registers it under the interface spelled with "WIth".
        SaveAndroidDeviceWithCountryCodeAndPhoneIdUseCase(
            get<AuthRepository>()
        )
    } bind SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCase::class
    single { RegisterDeviceTokenUseCaseImpl(get<AuthRepository>()) } bind RegisterDeviceTokenUseCase::class
    single { AddUserToAlbumUseCaseImpl(get<AuthRepository>()) } bind AddUserToAlbumUseCase::class
    single { AddUserToAlbumWithPhoneIdUseCaseImpl(get<AuthRepository>()) } bind AddUserToAlbumWithPhoneIdUseCase::class
    single { VerifyEmailUseCaseImpl(get<AuthRepository>()) } bind VerifyEmailUseCase::class
    single { SaveAlbumCodeInSessionUseCaseImpl(get<AuthRepository>()) } bind SaveAlbumCodeInSessionUseCase::class
    single { GetAlbumCodeFromSessionUseCaseImpl(get<AuthRepository>()) } bind GetAlbumCodeFromSessionUseCase::class
    single { GetUserIdFromSessionUseCaseImpl(get<AuthRepository>()) } bind GetUserIdFromSessionUseCase::class
    single { CreateAlbumUseCaseImpl(get<AuthRepository>()) } bind CreateAlbumUseCase::class
    single {
        CreateAlbumWithCountryCodeUseCaseImpl(
            get<AuthRepository>()
        )
    } bind CreateAlbumWithCountryCodeUseCase::class

    single { GetUserNameFromSessionUseCaseImpl(get<AuthRepository>()) } bind GetUserNameFromSessionUseCase::class
    single {
        GetUserImageUrlFromSessionUseCaseImpl(
            get<AuthRepository>()
        )
    } bind GetUserImageUrlFromSessionUseCase::class
    // This is the use case that the isUserLogged lambda consults.
    single { GetPhoneIdFromSessionUseCaseImpl(get<AuthRepository>()) } bind GetPhoneIdFromSessionUseCase::class
    single { GetAuthAcUseCaseImpl(get<AuthRepository>()) } bind GetAuthAcUseCase::class
    // This is the use case that the logOut lambda runs.
    single { DeleteSessionUseCaseImpl(get<AuthRepository>()) } bind DeleteSessionUseCase::class

    single {
        RestorePasswordWithCountryCodeUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind RestorePasswordWithCountryCodeUseCase::class
    // Koin registers the instance under GetSessionUseCaseImpl and under the bound
    // GetUserFromSessionUseCase, so callers find it through the latter interface despite the
    // different name.
    single {
        GetSessionUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind GetUserFromSessionUseCase::class
    single {
        InsertSessionUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind InsertSessionUseCase::class
    single {
        InsertSessionIdUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind InsertSessionIdUseCase::class
    // Injecting PasswordRepository yields this UpdateAuthAcUseCaseImpl instance, and injecting
    // ProfileRepository yields the UpdateAuthAcExpireTimeUseCaseImpl below.
    single {
        UpdateAuthAcUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind PasswordRepository::class
    single {
        UpdateAuthAcExpireTimeUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind ProfileRepository::class
    single {
        UpdatePhoneIdUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind UpdatePhoneIdUseCase::class
    single {
        UpdateUserNameUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind UpdateUserNameUseCase::class
    single {
        UpdateAvatarUrlUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind UpdateAvatarUrlUseCase::class
    // Callers obtain this implementation by asking for GetGuestInfoUseCase.
    single {
        GetGuestInfoWithPhoneIdAndAlbumCodeUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind GetGuestInfoUseCase::class
    single {
        GetCountryPhoneIdUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind GetCountryPhoneIdUseCase::class
    // This last use case also wraps the shared AuthRepository, so album removal acts on the same
    // session state that the other session use cases read.
    single {
        DeleteAlbumFromSessionUseCaseImpl(
            get<AuthRepository>(),
        )
    } bind DeleteAlbumFromSessionUseCase::class

}
