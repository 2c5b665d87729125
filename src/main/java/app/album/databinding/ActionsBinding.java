/*
 * View binding for a layout with no bound children. bind only wraps the given view, looks nothing
 * up and never throws, so any View is accepted as the root.
 */
package app.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds the dark layer a feed card shows over media whose upload is under way (included layout, no lookups). */
public final class ActionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private ActionsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsBinding bind(@NonNull View rootView) {
    return new ActionsBinding(rootView);
  }
}
