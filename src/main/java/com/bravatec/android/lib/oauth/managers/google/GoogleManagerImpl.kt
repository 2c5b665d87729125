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

import r8.a_2
import r8.d_2
import r8.e_2
import r8.g_2

import t8.b_2

@Suppress("DEPRECATION")
internal class GoogleManagerImpl(
    private val googleServerClientId: String,
    private val callbackManager: CallbackManager,
    private val activity: Activity
) : GoogleManager {

    private val signInClient: b_2
    private val oneTapClient: g_2

    init {
        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.y)
        val permissions = activity.resources.getStringArray(R.array.thirdparty_login_permissions)
        // The extra builder option is applied only when the app's permission list contains
        // "email".
        if ("email" in permissions) {
            gsoBuilder.b()
        }

        gsoBuilder.d(googleServerClientId)

        signInClient = GoogleSignIn.getClient(activity, gsoBuilder.build())
        oneTapClient = d_2.b(activity)
    }

    /**
     * The callback removes itself before handling the result, so it handles a single sign-in
     * result.
     */
    override fun login(): fp.b_2<Result<UserInfo, ErrorResponse>> {
        val subject = fp.b_2.a<Result<UserInfo, ErrorResponse>>()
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
                            (throwable as? x8.b_2)?.b() == 12501 -> null
                            else -> ErrorResponse.Unexpected(throwable)
                        } ?: GoogleManagerError.Canceled.Login
                        // A 12501 status maps to null, and the elvis turns it into Canceled.Login;
                        // every other throwable is reported as Unexpected.
                        subject.onSuccess(Failure(errorResponse))
                    }
                    .addOnSuccessListener { googleSignInAccount ->
                        googleSignInAccount?.run {
                            val userInfo = UserInfo(
                                J(),
                                K(),
                                email = l(),
                                userId = m(),
                                imageProfileUrl = L()?.toString()
                            )
                            // A null account is reported as an Unexpected failure wrapping a
                            // NullPointerException, so the caller always gets a value.
                            subject.onSuccess(Success(userInfo))
                        } ?: subject.onSuccess(
                            Failure(
                                ErrorResponse.Unexpected(
                                    origin = NullPointerException("result is null")
                                )
                            )
                        )
                    }
            }
        )
        // The result arrives later through the callback registered above, so the subject is
        // returned before it holds a value.
        activity.startActivityForResult(signInClient.y(), RC_SIGNIN)
        return subject
    }

    override fun loginWithOneTap(filterByAuthorizedAccounts: Boolean): fp.b_2<Result<UserInfo, ErrorResponse>> {
        val subject = fp.b_2.a<Result<UserInfo, ErrorResponse>>()
        val request = a_2.l()
            .d(a_2.c_2.l().b(true).a())
            .c(
                a_2.b_2.l()
                    .d(true)
                    .c(googleServerClientId)
                    .b(filterByAuthorizedAccounts)
                    .a()
            )
            .a()
        oneTapClient.b(request)
            .addOnSuccessListener(activity) { result ->
                try {
                    // The account picker's result comes back under RC_SIGNIN to the callback
                    // registered below. If launching fails, the subject gets an Unexpected failure
                    // instead.
                    z0.b_2.x(activity, result.l().intentSender, RC_SIGNIN, null, 0, 0, 0, null)
                } catch (e: IntentSender.SendIntentException) {
                    subject.onSuccess(Failure(ErrorResponse.Unexpected(e)))
                }
            }
            .addOnFailureListener(activity) { e ->
                Log.d(this@GoogleManagerImpl::class.simpleName, e.localizedMessage)
            }

        // This handler uses RC_SIGNIN, the same key as login(). The intent is launched only from
        // the success listener above, after this method returns, so the handler is already
        // registered by then.
        callbackManager.addCallback(
            requestCode = RC_SIGNIN,
            callback = { _, data ->
                callbackManager.removeCallback(requestCode = RC_SIGNIN)
                try {
                    val googleCredential = oneTapClient.a(data)
                    val userInfo = UserInfo(
                        googleCredential.J(),
                        googleCredential.I(),
                        googleCredential.K(),
                        userId = googleCredential.J(),
                        email = googleCredential.l(),
                        imageProfileUrl = googleCredential.M()?.toString()
                    )
                    subject.onSuccess(Success(userInfo))
                } catch (e: x8.b_2) {
                    // Status 16 marks a cancelled One Tap flow
                    val error = if (e.b() == 16) null
                    else ErrorResponse.Unexpected(e)

                    // Cancellation (status 16) becomes Canceled.OneTap instead of Unexpected, so
                    // callers can tell it apart from real errors.
                    subject.onSuccess(
                        Failure(error = error ?: GoogleManagerError.Canceled.OneTap(filterByAuthorizedAccounts))
                    )
                }
            }
        )

        return subject
    }

    override fun logout(): fp.b_2<Result<Any, ErrorResponse>> {
        val subject = fp.b_2.a<Result<Any, ErrorResponse>>()
        signInClient.A()
            // User just canceled the logout
            .addOnCanceledListener { subject.onSuccess(Failure(GoogleManagerError.Canceled.Logout)) }
            .addOnFailureListener {
                // Check if user just cancelled the logout
                val errorResponse = when {
                    (it as? x8.b_2)?.b() == 12501 -> null
                    else -> ErrorResponse.Unexpected(it)
                } ?: GoogleManagerError.Canceled.Logout
                // A 12501 status becomes Canceled.Logout, matching how login() treats
                // cancellation.
                subject.onSuccess(Failure(errorResponse))
            }
            .addOnSuccessListener { subject.onSuccess(Success(true)) }
        return subject
    }

    /**
     * Nothing is returned: save failures are only logged, and the save intent is launched under
     * RC_SAVE_PASSWORD.
     */
    override fun savePassword(email: String, password: String) {
        val credential = r8.i_2(email, password)
        val request = e_2.l()
            .b(credential)
            .a()
        d_2.a(activity)
            .c(request)
            .addOnFailureListener {
                Log.d(GoogleManagerImpl::class.simpleName, Log.getStackTraceString(it))
            }
            .addOnSuccessListener { res ->
                z0.b_2.x(activity, res.l().intentSender, RC_SAVE_PASSWORD, null, 0, 0, 0, null)
            }
    }


    /**
     * The two request codes are distinct so sign-in and save-password results are never routed to
     * each other.
     */
    private companion object {
        @Deprecated("")
        const val RC_SIGNIN = 1000

        @Deprecated("")
        const val RC_SAVE_PASSWORD = 1001
    }
}
