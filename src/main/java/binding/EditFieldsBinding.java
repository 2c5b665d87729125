/*
 * Holds typed references to the views of the edit-fields layout: a coordinator root with an app
 * bar, a toolbar, two text inputs and a save button. inflate builds Layouts.editFields and then
 * calls bind, which looks up the five children by id and builds the binding only if all are found.
 * When one is missing, bind throws a NullPointerException naming the first missing id's resource.
 * A layout change that drops or renames one of these ids therefore fails at bind time rather than
 * later.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xk.Ids;
import xk.Layouts;

public final class EditFieldsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final GPEditText firstInput;

  @NonNull
  public final GPEditText secondInput;

  @NonNull
  public final GPButton saveButton;

  @NonNull
  public final MaterialToolbar toolbar;

  public EditFieldsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull GPEditText firstInput, @NonNull GPEditText secondInput,
      @NonNull GPButton saveButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFieldsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps bind working on the layout's own root; when
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(Layouts.editFields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFieldsBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the lookup that failed, so the code after this block always reports
    // the first gap in lookup order.
    missingId: {
      id = Ids.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.firstInput;
      GPEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = Ids.secondInput;
      GPEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = Ids.saveButton;
      GPButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new EditFieldsBinding((CoordinatorLayout) rootView, appBar, firstInput, secondInput,
          saveButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
