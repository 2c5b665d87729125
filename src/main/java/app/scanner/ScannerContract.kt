/*
 * Launches ScannerActivity with four display texts and turns its result back into the scanned
 * string. createIntent packs the options as extras under private keys. parseResult reads one
 * string extra from the returned intent and reduces every failure to an empty string.
 */
package app.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lorlera.android.libs.lib_scanner.ScannerActivity

class ScannerContract : ActivityResultContract<ScannerContract.ScannerOptions, String>() {

    companion object {
        private const val DESCRIPTIVE_TEXT_KEY = "descriptiveText"
        private const val DENIED_TEXT_KEY = "deniedText"
        private const val POSITIVE_TEXT_KEY = "positiveText"
        private const val NEGATIVE_TEXT_KEY = "negativeText"
        private const val SCANNED_VALUE_KEY = "scannedValue"
    }

    /**
     * All four texts are required. createIntent stores each one under its own key as a
     * CharSequence extra.
     */
    class ScannerOptions(
        val descriptiveText: CharSequence,
        val deniedText: CharSequence,
        val positiveText: CharSequence,
        val negativeText: CharSequence,
    )

    override fun createIntent(context: Context, input: ScannerOptions) =
        Intent(context, ScannerActivity::class.java).apply {
            putExtra(DESCRIPTIVE_TEXT_KEY, input.descriptiveText)
            putExtra(DENIED_TEXT_KEY, input.deniedText)
            putExtra(POSITIVE_TEXT_KEY, input.positiveText)
            putExtra(NEGATIVE_TEXT_KEY, input.negativeText)
        }

    /**
     * Example: a cancelled scan, a null intent, and an OK result without the scannedValue extra
     * all return "", so callers cannot tell these cases apart from an empty scan.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        intent?.takeIf { resultCode == Activity.RESULT_OK }
            ?.getStringExtra(SCANNED_VALUE_KEY) ?: ""
}
