/*
 * Offers sharing to one named app package. It counts as available when that package is installed,
 * and prepare sends a copy of the base intent straight to that package. Icon, optional badge value
 * and title are returned as passed in.
 */
package app.sharing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import album.download2.MediaOption
import com.bravatec.android.lib.android.extensions.isAppInstalled

class PackageShareOption(
    @DrawableRes
    private val iconRes: Int,
    private val name: String,
    private val titleRes: Int?,
    private val packageName: String,
    private val baseIntent: Intent,
) : MediaOption {

    override fun getIcon(): Int = iconRes
    /**
     * Null when no titleRes was given.
     */
    override fun getBadgeCount(): Int? = titleRes
    override fun getTitle(): String = name

    override fun isAvailable(context: Context): Boolean {
        return context.isAppInstalled(packageName)
    }

    override fun prepare(context: Context) {
        try {
            context.startActivity(
                Intent(baseIntent).apply {
                    action = Intent.ACTION_SEND
                    this.setPackage(packageName)
                },
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
