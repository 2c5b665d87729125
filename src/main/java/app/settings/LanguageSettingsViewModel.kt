/*
 * The screen calls loadLanguages and selectLanguage, then observes viewState for lists, changes
 * and errors.
 */
package app.settings

import androidx.lifecycle.LiveData
import com.lorlera.android.features.settings.presentation.models.Language
import com.bravatec.android.lib.base.classes.ViewState

/**
 * Both actions return nothing, so viewState is the only route shown for results.
 */
interface LanguageSettingsViewModel {

    fun loadLanguages()

    val viewState: LiveData<ViewState>

    fun selectLanguage(language: Language)

}
