/*
 * Wraps any view as a binding without casting it or looking up children. rootView and root refer
 * to the same view passed to bind.
 */
package app.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class PlainViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View root;

  public PlainViewBinding(@NonNull View rootView, @NonNull View root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainViewBinding bind(@NonNull View rootView) {
    // Rejecting null is the only check bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View root = rootView;

    return new PlainViewBinding(rootView, root);
  }
}
