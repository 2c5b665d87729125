package app.settings;

import androidx.lifecycle.LiveData;

import com.lorlera.android.features.settings.presentation.models.Language;
import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

/**
 * Both actions return void, so getViewState is the only route shown for results.
 */
public interface LanguageSettingsViewModel {

  void loadLanguages();

  @NotNull
  LiveData<ViewState> getViewState();

  void selectLanguage(@NotNull Language language);

}
