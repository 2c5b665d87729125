package app.locale

import app.language.LanguageRepository
import app.language2.LocaleManagerImpl
import app.language2.LocaleSupport
import app.language.data.LanguageRepositoryImpl
import app.languages.LanguageListConverterImpl
import app.languages.QueryExecutor
import languages.AppLocaleStore
import languages.LanguageListProvider
import java.util.Locale
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Factory creating a Koin [Module] with locale management bean definitions.
 * Each implementation is registered as a singleton and also bound to its interface.
 */
fun createLocaleModule(
    saveAppLanguage: (Locale) -> Unit,
    getAppLanguage: () -> Locale?,
    getLocaleString: (Locale, Int) -> String,
    getString: (Int) -> String
): Module = module {
    // Binding lets get() return this one instance either by its class or by the bound interface.
    single { LanguageListProvider(getLocaleString, getString) } bind AppLocaleStore::class
    // Constructor arguments are looked up by type on first request, so the order of declarations
    // in this block does not matter.
    single { LanguageRepositoryImpl(get(), get()) } bind LanguageRepository::class
    single { LanguageListConverterImpl(get()) } bind QueryExecutor::class
    single { LocaleManagerImpl(get(), saveAppLanguage, getAppLanguage) } bind LocaleSupport::class
}
