/*
 * Gives typed access to an overlay layout holding a divider and two images inside a RelativeLayout
 * root. bind looks up the divider, the first image and the second image in that order. It ends at
 * the first missing one with a NullPointerException giving its resource name, and otherwise builds
 * the binding from the cast root.
 */
package app.camera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.resources.secondary.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Kept as a plain View, so it needs no cast and any widget with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  public OverlayLayoutBinding(@NonNull RelativeLayout root, @NonNull View divider,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
    this.root = root;
    this.divider = divider;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OverlayLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewResIds.overlayDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResIds.overlayFirstImage;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewResIds.overlaySecondImage;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The three children were null-checked above; only the root is cast without a lookup.
      return new OverlayLayoutBinding((RelativeLayout) rootView, divider, firstImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
