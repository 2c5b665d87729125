/*
 * Binds a ConstraintLayout that contains one ImageView, stored in the field emoji. inflate builds
 * LayoutResIds.singleImageLayout and hands the root to bind, which throws naming
 * ViewResIds.singleImage if that child is absent.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

public final class SingleImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emoji;

  /**
   * The singleImage parameter is stored under the field name emoji.
   */
  public SingleImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView singleImage) {
    this.rootView = rootView;
    this.emoji = singleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(LayoutResIds.singleImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SingleImageBinding.bind(root);
  }

  @NonNull
  public static SingleImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      id = ViewResIds.singleImage;
      ImageView singleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (singleImage == null) {
        break missingId;
      }

      // The root cast comes after the child lookup. A root of another type passes the null check
      // and then throws ClassCastException here.
      return new SingleImageBinding((ConstraintLayout) rootView, singleImage);
    }
    // With a single lookup, id can only be ViewResIds.singleImage at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
