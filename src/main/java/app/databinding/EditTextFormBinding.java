/*
 * Gives typed access to a form layout rooted in a CoordinatorLayout: an app bar, a toolbar, three
 * text inputs and one button. bind resolves the six children by id one after another and only
 * constructs the binding once every lookup has returned a view. The first absent child ends the
 * lookups and produces a NullPointerException with that id's resource name. The inflate overloads
 * build the view tree and then delegate to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.viewids.LayoutIds;
import app.viewids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final GPEditText firstInput;

  @NonNull
  public final GPEditText secondInput;

  @NonNull
  public final GPButton button;

  @NonNull
  public final GPEditText thirdInput;

  @NonNull
  public final MaterialToolbar toolbar;

  public EditTextFormBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull GPEditText firstInput, @NonNull GPEditText secondInput, @NonNull GPButton button,
      @NonNull GPEditText thirdInput, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.button = button;
    this.thirdInput = thirdInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the form's own root instead of the parent; when attachToParent
    // is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.editTextForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // The first child view not found leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.appBar;
      @Nullable
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.firstInput;
      @Nullable
      GPEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.secondInput;
      @Nullable
      GPEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // The button field is taken from the view under ViewIds.editButton, not from ViewIds.button.
      id = ViewIds.editButton;
      @Nullable
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.thirdInput;
      @Nullable
      GPEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      @Nullable
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six views were found; a root that is not a CoordinatorLayout makes
      // this cast throw ClassCastException.
      return new EditTextFormBinding((CoordinatorLayout) rootView, appBar, firstInput, secondInput,
          button, thirdInput, toolbar);
    }
    // For example, a missing third input leaves id at ViewIds.thirdInput, whose resource name
    // fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
