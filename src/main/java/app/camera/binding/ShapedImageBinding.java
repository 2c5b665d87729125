/*
 * Binds a small layout showing a ShapeableImageView, a RelativeLayout used as a selection border
 * and a second ImageView. inflate builds LayoutResIds.shapedImageLayout and passes the root to
 * bind. bind looks up the three children in order and either returns the binding or throws naming
 * the first missing one.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapedImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBoxAdImage;

  @NonNull
  public final RelativeLayout selectedBorder;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * Parameters arrive in bind's lookup order and are stored under other names: ivBoxImage becomes
   * imageView and ivBoxAdLabelWrapper becomes selectedBorder. ivBoxAdImage keeps its name.
   */
  public ShapedImageBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivBoxImage,
      @NonNull RelativeLayout ivBoxAdLabelWrapper, @NonNull ImageView ivBoxAdImage) {
    this.rootView = rootView;
    this.ivBoxAdImage = ivBoxAdImage;
    this.selectedBorder = ivBoxAdLabelWrapper;
    this.imageView = ivBoxImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapedImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching. parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(LayoutResIds.shapedImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ShapedImageBinding.bind(root);
  }

  @NonNull
  public static ShapedImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewResIds.ivBoxImage;
      ShapeableImageView ivBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxImage == null) {
        break missingId;
      }

      id = ViewResIds.ivBoxAdLabelWrapper;
      RelativeLayout ivBoxAdLabelWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxAdLabelWrapper == null) {
        break missingId;
      }

      id = ViewResIds.ivBoxAdImage;
      ImageView ivBoxAdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxAdImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast is checked only after all three children
      // are found.
      return new ShapedImageBinding((ConstraintLayout) rootView, ivBoxImage, ivBoxAdLabelWrapper, ivBoxAdImage);
    }
    // For example, if ivBoxImage is found but ivBoxAdLabelWrapper is not, id still holds
    // ViewResIds.ivBoxAdLabelWrapper, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
