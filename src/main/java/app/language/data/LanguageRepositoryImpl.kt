/*
 * Builds the language list from the in-memory locale store, converting each entry to a
 * LanguageEntity and marking it selected when it matches the current locale.
 */
package app.language.data

import app.language.LanguageRepository
import app.language2.LocaleSupport
import com.lorlera.android.core.languages.domain.entities.LanguageEntity
import com.bravatec.android.lib.base.interfaces.Converter
import languages.AppLocaleStore

class LanguageRepositoryImpl(
    private val inMemoryDS: AppLocaleStore,
    private val languageManager: LocaleSupport
) : LanguageRepository, Converter {

    override fun getLanguages(): List<LanguageEntity> {
        return inMemoryDS.get()
            .map {
                it.convert(LanguageEntity::class).apply {
                    val locale = languageManager.getLocale()
                    // With no current locale, selected keeps the converted value; otherwise both
                    // parts must match, so en-GB stays unselected under en-US.
                    if (locale != null) {
                        selected = (this.language == locale.language && this.country == locale.country)
                    }
                }
            }
    }
}
