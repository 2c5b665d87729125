/*
 * Wraps Google Sign-In and the One Tap identity client so that each operation hands back an RxJava
 * SingleSubject carrying a Result. Both clients are built once in init from the same server client
 * id. The two sign-in flows register a callback with CallbackManager under RC_SIGNIN and then
 * start an activity for that request code. The callback removes itself, reads the returned intent
 * and emits either Success(UserInfo) or Failure. Cancellation status codes become
 * GoogleManagerError.Canceled cases, and other exceptions become ErrorResponse.Unexpected. A
 * SingleSubject keeps only the first onSuccess, so any later emission on the same subject is
 * dropped.
 */
package com.bravatec.android.lib.oauth.managers.google

import android.app.Activity
import android.content.IntentSender
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.oauth.R
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.model.UserInfo

import androidx.core.app.ActivityCompat
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import io.reactivex.rxjava3.subjects.SingleSubject

@Suppress("DEPRECATION")
internal class GoogleManagerImpl(
    private val googleServerClientId: String,
    private val callbackManager: CallbackManager,
    private val activity: Activity
) : GoogleManager {

    /**
     * signInClient serves login and logout, and oneTapClient serves loginWithOneTap both for
     * starting the request and for reading its result.
     */
    private val signInClient: GoogleSignInClient
    private val oneTapClient: SignInClient

    init {
        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Email is requested only when the resource array holds the exact string "email";
        // otherwise the builder asks for nothing beyond DEFAULT_SIGN_IN.
        val permissions = activity.resources.getStringArray(R.array.thirdparty_login_permissions)
        if ("email" in permissions) {
            gsoBuilder.requestEmail()
        }

        // The ID token issued for this server client id is what login later places in
        // UserInfo.accessToken.
        gsoBuilder.requestIdToken(googleServerClientId)

        signInClient = GoogleSignIn.getClient(activity, gsoBuilder.build())
        oneTapClient = Identity.getSignInClient(activity)
    }

    override fun login(): SingleSubject<Result<UserInfo, ErrorResponse>> {
        val subject = SingleSubject.create<Result<UserInfo, ErrorResponse>>()
        // The callback is registered before startActivityForResult so it is in place when the
        // result arrives. It unregisters RC_SIGNIN first, so one registration handles only one
        // result.
        callbackManager.addCallback(
            requestCode = RC_SIGNIN,
            callback = { _, data ->
                callbackManager.removeCallback(requestCode = RC_SIGNIN)

                val completedTask = GoogleSignIn.getSignedInAccountFromIntent(data)
                completedTask
                    // User just canceled the login
                    .addOnCanceledListener { subject.onSuccess(Failure(GoogleManagerError.Canceled.Login)) }
                    .addOnFailureListener { throwable ->
                        // Check if user just cancelled the login
                        val errorResponse = when {
                            (throwable as? ApiException)?.statusCode == 12501 -> null
                            else -> ErrorResponse.Unexpected(throwable)
                        } ?: GoogleManagerError.Canceled.Login
                        // A status code of 12501 yields null, which the elvis operator turns into
                        // Canceled.Login. Any other code, or an exception that is not an
                        // ApiException, is wrapped as Unexpected.
                        subject.onSuccess(Failure(errorResponse))
                    }
                    .addOnSuccessListener { googleSignInAccount ->
                        googleSignInAccount?.run {
                            val userInfo = UserInfo(
                                id = id,
                                accessToken = idToken,
                                name = displayName,
                                email = email,
                                avatar = photoUrl?.toString()
                            )
                            // run returns the Unit from onSuccess, so the elvis fallback fires
                            // only when googleSignInAccount itself is null.
                            subject.onSuccess(Success(userInfo))
                        } ?: subject.onSuccess(
                            Failure(
                                ErrorResponse.Unexpected(
                                    cause = NullPointerException("result is null")
                                )
                            )
                        )
                    }
            }
        )
        activity.startActivityForResult(signInClient.signInIntent, RC_SIGNIN)
        return subject
    }

    /**
     * The request accepts both saved passwords and Google ID tokens. filterByAuthorizedAccounts is
     * passed to the ID token options unchanged and is echoed back in the Canceled.OneTap error.
     */
    override fun loginWithOneTap(filterByAuthorizedAccounts: Boolean): SingleSubject<Result<UserInfo, ErrorResponse>> {
        val subject = SingleSubject.create<Result<UserInfo, ErrorResponse>>()
        val request = BeginSignInRequest.builder()
            .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build())
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(googleServerClientId)
                    .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
                    .build()
            )
            .build()
        // The Task listeners are scoped to the activity. On success, the pending intent is
        // launched under the same RC_SIGNIN code that the callback below listens for.
        oneTapClient.beginSignIn(request)
            .addOnSuccessListener(activity) { result ->
                try {
                    ActivityCompat.startIntentSenderForResult(activity, result.pendingIntent.intentSender, RC_SIGNIN, null, 0, 0, 0, null)
                } catch (e: IntentSender.SendIntentException) {
                    // If the intent cannot be sent, the subject fails at once and the callback
                    // stays registered.
                    subject.onSuccess(Failure(ErrorResponse.Unexpected(e)))
                }
            }
            .addOnFailureListener(activity) { e ->
                Log.d(this@GoogleManagerImpl::class.simpleName, e.localizedMessage.orEmpty())
            }

        callbackManager.addCallback(
            requestCode = RC_SIGNIN,
            callback = { _, data ->
                callbackManager.removeCallback(requestCode = RC_SIGNIN)
                try {
                    // This throws ApiException when the intent carries no usable credential, and
                    // the catch below turns that into a Failure.
                    val googleCredential = oneTapClient.getSignInCredentialFromIntent(data)
                    // Both id and email are taken from the credential id. password is copied so
                    // that callers can handle a saved-password credential.
                    val userInfo = UserInfo(
                        id = googleCredential.id,
                        accessToken = googleCredential.googleIdToken,
                        password = googleCredential.password,
                        name = googleCredential.displayName,
                        email = googleCredential.id,
                        avatar = googleCredential.profilePictureUri?.toString()
                    )
                    subject.onSuccess(Success(userInfo))
                } catch (e: ApiException) {
                    // Status 16 marks a cancelled One Tap flow
                    val error = if (e.statusCode == 16) null
                    else ErrorResponse.Unexpected(e)

                    // For example, status 16 with filterByAuthorizedAccounts = true emits
                    // Failure(Canceled.OneTap(true)), while status 10 emits
                    // Failure(Unexpected(e)).
                    subject.onSuccess(
                        Failure(error = error ?: GoogleManagerError.Canceled.OneTap(filterByAuthorizedAccounts))
                    )
                }
            }
        )

        return subject
    }

    override fun logout(): SingleSubject<Result<Any, ErrorResponse>> {
        val subject = SingleSubject.create<Result<Any, ErrorResponse>>()
        // signOut runs asynchronously, and whichever listener fires first settles the subject;
        // success emits Success(true).
        signInClient.signOut()
            // User just canceled the logout
            .addOnCanceledListener { subject.onSuccess(Failure(GoogleManagerError.Canceled.Logout)) }
            .addOnFailureListener {
                // Check if user just cancelled the logout
                val errorResponse = when {
                    (it as? ApiException)?.statusCode == 12501 -> null
                    else -> ErrorResponse.Unexpected(it)
                } ?: GoogleManagerError.Canceled.Logout
                // This uses the same mapping as login: status 12501 becomes Canceled.Logout, and
                // anything else becomes Unexpected.
                subject.onSuccess(Failure(errorResponse))
            }
            .addOnSuccessListener { subject.onSuccess(Success(true)) }
        return subject
    }

    /**
     * Nothing is returned to the caller. A failed save request is only logged, and a successful
     * one launches the confirmation intent under RC_SAVE_PASSWORD, for which no callback is
     * registered here.
     */
    override fun savePassword(email: String, password: String) {
        val credential = SignInPassword(email, password)
        val request = SavePasswordRequest.builder()
            .setSignInPassword(credential)
            .build()
        Identity.getCredentialSavingClient(activity)
            .savePassword(request)
            .addOnFailureListener {
                Log.d(GoogleManagerImpl::class.simpleName, Log.getStackTraceString(it))
            }
            .addOnSuccessListener { res ->
                ActivityCompat.startIntentSenderForResult(activity, res.pendingIntent.intentSender, RC_SAVE_PASSWORD, null, 0, 0, 0, null)
            }
    }


    /**
     * login and loginWithOneTap share RC_SIGNIN, so their callbacks use the same CallbackManager
     * key, while saving passwords uses its own code.
     */
    private companion object {
        @Deprecated("")
        const val RC_SIGNIN = 1000

        @Deprecated("")
        const val RC_SAVE_PASSWORD = 1001
    }
}
