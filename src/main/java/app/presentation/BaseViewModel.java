package app.presentation;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

import web.javascript.NavigationRequest;

/**
 * A shared contract for screen view models; onResult takes a non-null string key and value.
 */
public interface BaseViewModel {

  @NotNull
  LiveData<ViewState> getViewState();

  @NotNull
  NavigationRequest getNavigator();

  boolean isLoading();

  void onBack();

  void onCreate();

  void onResult(@NotNull String key, @NotNull String value);

}
