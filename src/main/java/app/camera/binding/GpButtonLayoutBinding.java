/*
 * Gives typed access to a layout that pairs a GPButton with an ImageView under a ConstraintLayout
 * root. bind finds the button first and then the image by id, throwing a NullPointerException that
 * names the first one absent. When both exist, it casts the root and stores all three.
 */
package app.camera.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.secondary.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class GpButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GPButton button;

  @NonNull
  public final ImageView imageView;

  public GpButtonLayoutBinding(@NonNull ConstraintLayout root, @NonNull GPButton button,
      @NonNull ImageView imageView) {
    this.root = root;
    this.button = button;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GpButtonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewResIds.gpButton;
      GPButton button = (GPButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewResIds.gpButtonImage;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast unchecked, so passing a view that is not a ConstraintLayout ends in
      // ClassCastException.
      return new GpButtonLayoutBinding((ConstraintLayout) rootView, button, imageView);
    }
    // With the button missing, the image is never looked up and the message names only the
    // button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
