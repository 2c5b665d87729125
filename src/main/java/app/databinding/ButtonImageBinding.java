/*
 * Holds typed references to the views of one inflated layout, a ConstraintLayout root with six
 * required children including a LegalView and a design-system button. Both inflate overloads end
 * in bind, which resolves each child by id in a fixed order and only then calls the constructor,
 * so a finished binding has every field set. When any lookup fails, bind throws a
 * NullPointerException naming that id's resource instead of returning a partial binding. getRoot
 * hands back the root for callers to attach or display.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewids.LayoutIds;
import app.viewids.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.lorlera.android.multi.onboarding.presentation.views.LegalView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GPButton button;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LegalView legal;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final View divider;

  public ButtonImageBinding(@NonNull ConstraintLayout root, @NonNull GPButton button,
      @NonNull ShapeableImageView image, @NonNull Button secondaryButton,
      @NonNull LegalView legal, @NonNull MaterialTextView text, @NonNull View divider) {
    this.root = root;
    this.button = button;
    this.image = image;
    this.secondaryButton = secondaryButton;
    this.legal = legal;
    this.text = text;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the call returns the layout's own root rather than the parent, while
    // still taking layout parameters from the parent; the view is then added by hand, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.buttonImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageBinding bind(@NonNull View rootView) {
    // The first child view not found leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.primaryButton;
      @Nullable
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.image;
      @Nullable
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.secondaryButtonImage;
      @Nullable
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.legal;
      @Nullable
      LegalView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = ViewIds.secondInput;
      @Nullable
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.divider;
      @Nullable
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Runs only after all six lookups found their views; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ButtonImageBinding((ConstraintLayout) rootView, button, image, secondaryButton,
          legal, text, divider);
    }
    // For example, a failed image lookup leaves id at ViewIds.image, so the message shows that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
