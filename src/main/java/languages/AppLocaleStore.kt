/*
 * Hands callers the selectable app languages as in-memory language entities through one getter.
 */
package languages

import com.lorlera.android.core.languages.data.entities.InMemoryLanguageEntity

/**
 * The fixed list of languages the app can be shown in.
 */
interface AppLocaleStore {
    fun get(): List<InMemoryLanguageEntity>
}
