/*
 * Lists all languages from the repository, converted to a type the caller chooses.
 */
package app.languages

import app.language.LanguageRepository
import com.lorlera.android.core.languages.domain.entities.LanguageEntity
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass

internal class LanguageListConverterImpl(
    private val repository: LanguageRepository,
) : QueryExecutor, Converter {
    /**
     * Each entity is converted with Converter.convert, so the result keeps the repository's order
     * and size.
     */
    override fun <T : Any> queryAll(type: KClass<T>) = repository.getLanguages()
        .map { languageEntity: LanguageEntity ->
            languageEntity.convert(type)
        }
}
