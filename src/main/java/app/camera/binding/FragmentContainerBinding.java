/*
 * Binds a layout whose ConstraintLayout root holds a FragmentContainerView and a FrameLayout
 * overlay. inflate builds LayoutResIds.fragmentContainerLayout and passes the root to bind. bind
 * looks up both children in order and throws naming the first one it cannot find.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final FrameLayout toastContainer;

  /**
   * The third parameter is stored in toastContainer. The name differs, but it is the same
   * FrameLayout that bind found.
   */
  public FragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull FrameLayout layoutOverlay) {
    this.rootView = rootView;
    this.container = container;
    this.toastContainer = layoutOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutResIds.fragmentContainerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentContainerBinding.bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewResIds.fragmentContainer;
      // A view of another class under this id throws ClassCastException rather than reaching the
      // null check.
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewResIds.overlayContainer;
      FrameLayout layoutOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlay == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. This cast runs only after both children have
      // been found.
      return new FragmentContainerBinding((ConstraintLayout) rootView, container, layoutOverlay);
    }
    // id holds whichever lookup failed: fragmentContainer or overlayContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
