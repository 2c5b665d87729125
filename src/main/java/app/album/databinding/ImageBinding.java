/*
 * Wraps a layout whose root is itself an ImageView and exposes that view as both rootView and
 * root. bind only null-checks and casts; it looks up no children, and there is no inflate.
 */
package app.album.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView root;

  public ImageBinding(@NonNull ImageView rootView, @NonNull ImageView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and root end up as the same object. A root that is not an ImageView throws
    // ClassCastException here.
    ImageView root = (ImageView) rootView;

    return new ImageBinding((ImageView) rootView, root);
  }
}
