/*
 * Binds two child views inside a parent that the caller supplies, rather than a freshly inflated
 * root. inflate always attaches the layout to the given parent and then binds against that parent,
 * so rootView is the parent itself. The two found views are exposed both as fields and through
 * getPhoto and getVideo.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

public final class ThreeViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  public ThreeViewBinding(@NonNull View rootView, @NonNull View viewDivider,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The capture button's names for its two buttons.
  @NonNull public View getPhoto() { return viewDivider; }
  @NonNull public View getVideo() { return viewDivider2; }

  /**
   * parent is required. The two-argument inflate call attaches the inflated layout to it, and bind
   * then searches it, so the binding's root is parent.
   */
  @NonNull
  public static ThreeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at run time what @NonNull only documents, and fails with the message "parent" before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Uses the inflate overload that attaches to parent, so the layout's views become descendants
    // of parent and bind can find them below.
    inflater.inflate(LayoutResIds.threeViewLayout, parent);
    return ThreeViewBinding.bind(parent);
  }

  @NonNull
  public static ThreeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewResIds.rvPhotoEditorPhoto;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = ViewResIds.viewDivider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type works.
      return new ThreeViewBinding(rootView, viewDivider, viewDivider2);
    }
    // id holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
