package com.bravatec.android.lib.android.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/** True on Android 11 (API 30) and later. */
val isRedVelvetOrGreater: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/** Opens [url] in the app that handles it (browser, mail, messenger); nothing when none does. */
fun Context.sendIntentUrl(url: String) = sendIntentUri(Uri.parse(url))

fun Context.sendIntentUri(uri: Uri) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No app can open it
    }
}

/** Share sheet for plain text. */
fun Context.shareText(subject: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Share sheet for the local file at [path], handed out through the FileProvider [authority].
 */
fun Context.shareFile(authority: String, path: String, mimeType: String) {
    val uri = FileProvider.getUriForFile(this, authority, File(path))
    val intent = Intent(Intent.ACTION_SEND).setType(mimeType)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens the store page of [pkg], in the store app or else in the browser. */
fun Context.openPlayStore(pkg: String = packageName) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        sendIntentUrl("https://play.google.com/store/apps/details?id=$pkg")
    }
}

fun Context.isAppInstalled(pkg: String): Boolean = try {
    packageManager.getPackageInfo(pkg, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** Starts the launcher activity of [pkg], if it has one. */
fun Context.openApp(pkg: String) {
    packageManager.getLaunchIntentForPackage(pkg)?.let { startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}

/** This app's version name, "" when unknown. */
fun Context.getAppVersion(): String =
    runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull().orEmpty()

val Context.clipboardManager: ClipboardManager?
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

/** Full screen: hides the status bar until the user swipes it back. */
fun Activity.hideStatusBar() {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        hide(WindowInsetsCompat.Type.statusBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/** Dark status-bar icons, for light screens. */
fun Activity.lightStatusBar() {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}

val Context.isPortraitMode: Boolean
    get() = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.getFloatFromDimens(@DimenRes id: Int): Float = resources.getDimension(id)

/** The map as a Bundle (strings, numbers, serializables...); null for a null map. */
fun Map<String, Any?>?.toBundle(): Bundle? = this?.let { bundleOf(*it.toList().toTypedArray()) }

/** The soft keyboard for [view], which takes the focus. */
fun Context.showKeyboard(view: View) {
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
        ?.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Launches [block]; a failure goes to [onError] instead of the scope, while cancellation still
 * cancels it.
 */
fun CoroutineScope.cancellableLaunch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {}
): Job = launch {
    try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e)
    }
}

/** Id of the drawable resource called [name], 0 when there is none. */
fun Context.getResourceIdFromDrawable(name: String?): Int =
    name?.let { resources.getIdentifier(it, "drawable", packageName) } ?: 0

/** Id of the mipmap resource called [name], 0 when there is none. */
fun Context.getResourceIdFromMipmap(name: String?): Int =
    name?.let { resources.getIdentifier(it, "mipmap", packageName) } ?: 0
