/*
 * Offers email as a share target. It reports itself as available only when an installed activity
 * declares the email app category. On prepare, it starts a mailto send built from the caller's
 * base intent. The icon and badge values are fixed resource ids, and the title is the name passed
 * in.
 */
package app.sharing

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.album.R
import album.download2.MediaOption
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater

class EmailShareOption(
    private val baseIntent: Intent,
    private val name: String,
) : MediaOption {

    private val iconRes = R.drawable.emailIcon
    private val titleRes = R.color.emailOption

    // Tiramisu and above take ResolveInfoFlags instead of an int flag
    @Suppress("Deprecation")
    override fun isAvailable(context: Context): Boolean {
        val packageManager = context.packageManager

        // Both branches ask for ACTION_MAIN activities in CATEGORY_APP_EMAIL with no extra flags;
        // only the type of the flags argument differs.
        val activities = if (isTiramisuOrGreater()) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(0)
            )
        } else {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            packageManager.queryIntentActivities(intent, 0)
        }
        // One matching activity is enough to show the option.
        return activities.isNotEmpty()
    }

    override fun getIcon(): Int = iconRes
    override fun getBadgeCount(): Int = titleRes
    override fun getTitle(): String = name

    override fun prepare(context: Context) {
        // Starts the activity directly from the given context, with no chooser around the intent.
        context.startActivity(buildShareIntent())
    }

    /**
     * Copies baseIntent, so its extras and flags carry over and the original stays unchanged.
     * Assigning data also clears any MIME type copied from it, and the mailto: scheme limits
     * resolution to email handlers.
     */
    fun buildShareIntent(): Intent = Intent(baseIntent).apply {
        action = Intent.ACTION_SENDTO
        data = Uri.parse("mailto:")
        // An empty recipient array leaves the To field blank.
        putExtra(Intent.EXTRA_EMAIL, emptyArray<String>())
    }
}
