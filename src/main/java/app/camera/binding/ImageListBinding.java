/*
 * Binds a list layout made of a header ConstraintLayout, an ImageView button and a RecyclerView.
 * inflate builds LayoutResIds.imageListLayout and passes the root to bind. bind finds the three
 * children in order and either returns the binding or throws with the resource name of the first
 * missing one. Only the three-argument inflate exists, so callers always pass a parent argument,
 * which may be null when attachToParent is false.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

public final class ImageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView libraryButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor stores two parameters under different field names: toolbarLayout becomes
   * headerLayout, and viewImageList becomes recyclerView.
   */
  public ImageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView libraryButton,
      @NonNull ConstraintLayout toolbarLayout, @NonNull RecyclerView viewImageList) {
    this.rootView = rootView;
    this.libraryButton = libraryButton;
    this.headerLayout = toolbarLayout;
    this.recyclerView = viewImageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so parent may be null unless attachToParent is
    // true. In that case addView needs a non-null parent.
    View root = inflater.inflate(LayoutResIds.imageListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageListBinding.bind(root);
  }

  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewResIds.imageCaptureFlashButton;
      ImageView libraryButton = ViewBindings.findChildViewById(rootView, id);
      if (libraryButton == null) {
        break missingId;
      }

      id = ViewResIds.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = ViewResIds.viewImageList;
      RecyclerView viewImageList = ViewBindings.findChildViewById(rootView, id);
      if (viewImageList == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all three children are found.
      return new ImageListBinding((ConstraintLayout) rootView, libraryButton, toolbarLayout,
          viewImageList);
    }
    // id still holds the id of the lookup that returned null, because each id is assigned just
    // before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
