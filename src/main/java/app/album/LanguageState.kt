/*
 * States of the language list: loaded with its languages, changed, or empty.
 */
package app.album

import com.lorlera.android.features.settings.presentation.models.Language

sealed class LanguageState {
    class LanguagesLoaded(val languages: List<Language>) : LanguageState()
    data object LanguageChanged : LanguageState()
    data object Empty : LanguageState()
}
