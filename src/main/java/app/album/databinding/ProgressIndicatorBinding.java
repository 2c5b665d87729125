/*
 * Wraps a layout whose root is a single CircularProgressIndicator. bind null-checks and casts the
 * given view, stores it as both rootView and root, and looks up no children.
 */
package app.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressIndicatorBinding implements ViewBinding {
  @NonNull
  public final CircularProgressIndicator rootView;

  @NonNull
  public final CircularProgressIndicator root;

  public ProgressIndicatorBinding(@NonNull CircularProgressIndicator rootView,
      @NonNull CircularProgressIndicator root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public CircularProgressIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type throws ClassCastException here. The check above stops null before
    // it reaches this cast.
    CircularProgressIndicator root = (CircularProgressIndicator) rootView;

    return new ProgressIndicatorBinding((CircularProgressIndicator) rootView, root);
  }
}
