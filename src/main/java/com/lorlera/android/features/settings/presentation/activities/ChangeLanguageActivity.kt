/*
 * Shows a list of languages and applies the one the user picks. onCreate inflates the list layout,
 * sets up the toolbar, subscribes to the view model's view state and then asks it to load
 * languages. Content states carrying a LanguageState go to handleState. It either shows the empty
 * text, fills the recycler view with an adapter whose item clicks go back to
 * viewModel.selectLanguage, or applies the change and closes once the view model reports it. The
 * view model and LocaleSupport come from Koin, and every UI step goes through viewBinding, which
 * onCreate assigns first.
 */
package com.lorlera.android.features.settings.presentation.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.lorlera.android.features.settings.presentation.models.Language
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.classes.ViewState
import app.ids.StringIds
import app.album.LanguageState
import app.language2.LocaleSupport
import app.settings.LanguageSettingsViewModel
import app.settings.LanguageSettingsViewModelImpl
import app.toolbar.ToolbarHost
import app.ui.bindings.ListBinding
import divider.ListDividerDecoration
import languagesettings.LanguageAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeLanguageActivity : AppCompatActivity(), ToolbarHost {

    private val viewModel: LanguageSettingsViewModel by viewModel<LanguageSettingsViewModelImpl>()
    private val languageManager: LocaleSupport by inject()
    private lateinit var viewBinding: ListBinding
    val edgeToEdgeEnabled: Boolean = true
    /**
     * Lazy, because viewBinding is lateinit; reading this before onCreate assigns the binding
     * throws UninitializedPropertyAccessException.
     */
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBar }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.setupToolbar()
        // Observing is set up before loading is requested, so the handler is in place for the
        // states that loading produces.
        viewModel.observeViewState()
        viewModel.loadLanguages()
    }

    private fun ListBinding.setupToolbar() {
        configureToolbar(
            toolbar = toolbar,
            title = getString(StringIds.stringConfirm),
            navigationAction = {
                finish()
            }
        )
    }

    private fun LanguageSettingsViewModel.observeViewState() {
        // Error shows the empty text. A Content whose value is not a LanguageState is dropped by
        // the safe cast, and any other state is ignored.
        viewState.observe(this@ChangeLanguageActivity) { state ->
            when (state) {
                is ViewState.Error -> viewBinding.emptyText.visible()
                is ViewState.Content -> (state.value as? LanguageState)?.let {
                    handleState(it)
                }
                else -> Unit
            }
        }
    }

    private fun handleState(state: LanguageState) {
        when (state) {
            is LanguageState.Empty -> viewBinding.emptyText.visible()
            is LanguageState.LanguagesLoaded -> showLanguages(
                viewBinding.recyclerView,
                state.languages
            )
            is LanguageState.LanguageChanged -> changeAndFinish()
        }
    }

    private fun showLanguages(view: RecyclerView, languages: List<Language>) {
        view.apply {
            visible()
            setHasFixedSize(true)
            // Each item click hands the chosen Language to selectLanguage. A later LanguageChanged
            // state from the view model is what ends the screen.
            adapter = LanguageAdapter(languages) { viewModel.selectLanguage(it) }
            addItemDecoration(
                ListDividerDecoration(this@ChangeLanguageActivity, RecyclerView.VERTICAL).apply {
                    // The same 16-unit spacing, passed through toPx, is used both horizontally and
                    // vertically.
                    val spacing = 16.toPx()
                    setHorizontalSpacing(spacing)
                    setVerticalSpacing(spacing)
                }
            )
        }
    }

    private fun changeAndFinish() {
        languageManager.attachContext(this)
        // The intent is limited to this app's own package, so only receivers inside the app can
        // get it. It is sent after the language manager is given this context and before the
        // activity finishes.
        sendBroadcast(
            Intent("com.lorlera.android.action.LANGUAGE_CHANGED_ACTION").setPackage(packageName)
        )
        finish()
    }
}
