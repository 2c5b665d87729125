/*
 * Keeps one lazily created viewState that both actions write to. Loading maps the queried list to
 * Empty, LanguagesLoaded or an error, and selecting saves a new locale unless it matches the saved
 * one.
 */
package app.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.album.LanguageState
import app.applanguage.GetAppLanguageUseCase
import app.applanguage.SaveAppLanguageUseCase
import app.languages.QueryExecutor
import com.lorlera.android.features.settings.presentation.models.Language
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import java.util.Locale

class LanguageSettingsViewModelImpl(
    private val getLanguagesUseCase: QueryExecutor,
    private val saveLanguageUseCase: SaveAppLanguageUseCase,
    private val getAppLanguageUseCase: GetAppLanguageUseCase
) : ViewModel(),LanguageSettingsViewModel {

    /**
     * Created on first access, so observers and writers share the same instance for the
     * ViewModel's life.
     */
    override val viewState by lazy {
        MutableLiveData<ViewState>()
    }

    override fun selectLanguage(language: Language){
        // Picking the language already in effect saves nothing and emits no LanguageChanged state.
        if (isCurrentLanguage(language)) return
        // The Locale is built from the language and country codes; for example "es" and "ES" give
        // es_ES.
        saveLanguageUseCase(Locale(language.language, language.country))
        viewState.value = ViewState.Content(LanguageState.LanguageChanged)
    }

    override fun loadLanguages(){
        try {
            // Results are set through value, which LiveData accepts only on the main thread, so
            // loadLanguages must be called there.
            val languages = getLanguagesUseCase.queryAll(Language::class)
            val state = when {
                // An empty result gets its own state, so the UI never receives LanguagesLoaded
                // with an empty list.
                languages.isEmpty() -> LanguageState.Empty
                else -> LanguageState.LanguagesLoaded(languages = languages)
            }
            viewState.value = ViewState.Content(state)
        } catch (e: Throwable) {
            // Any failure, including one thrown by queryAll, becomes a generic Unexpected error
            // that carries no detail of the cause.
            viewState.value = ViewState.Error(Unexpected())
        }
    }

    // True when the saved app locale already matches the given language and country
    fun isCurrentLanguage(
        language: Language
    ): Boolean {
        val currentLanguage = getAppLanguageUseCase()
        // A null saved locale never matches, so the first selection is always saved.
        return currentLanguage != null && currentLanguage.language == language.language && currentLanguage.country == language.country
    }
}
