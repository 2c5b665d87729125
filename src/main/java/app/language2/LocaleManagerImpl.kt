/*
 * Picks the app language and applies it to a context's resources, and renders a string resource in
 * any chosen locale. attachContext reads the stored language through getAppLanguage and falls back
 * by device country. It writes the result back through saveAppLanguage, then updates the default
 * locale and the context configuration.
 */
package app.language2

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocaleManagerImpl(
    private val appContext: Context,
    private val saveAppLanguage: (locale: Locale) -> Unit,
    private val getAppLanguage: () -> Locale?
) : LocaleSupport {

    override fun getLocale(): Locale? {
        return getAppLanguage()
    }

    override fun attachContext(context: Context) {
        try {
            // Without a saved language, fall back to a default for a few device countries
            val newLanguage = getLocale() ?: when (context.resources.configuration.locale.country) {
                "US" -> Locale("en", "US")
                "CA" -> Locale("fr", "CA")
                "IN" -> Locale("hi", "IN")
                else -> null
            }

            newLanguage?.let {
                // The value is saved even when it was just read from storage. Rebuilding it from
                // language and country alone drops any variant or script.
                saveAppLanguage(Locale(it.language, it.country))
                updateLocale(context, it.language, it.country)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun formatString(locale: Locale, stringResource: Int): String {
        // The copy keeps the application's own configuration unchanged. Only the new configuration
        // context resolves text in the requested locale.
        val configuration = Configuration(appContext.resources.configuration)
        configuration.setLocale(locale)
        return appContext
            .createConfigurationContext(configuration)
            .getText(stringResource)
            .toString()
    }

    private fun updateLocale(context: Context, language: String, country: String) {
        val locale = Locale(language, country)
        // setDefault is process-wide, so it also changes locale-dependent formatting outside this
        // context.
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // This changes the given context's Resources in place, so later lookups through it use the
        // new locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
