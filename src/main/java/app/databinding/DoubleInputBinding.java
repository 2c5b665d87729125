/*
 * Wraps one inflated layout whose LinearLayout root holds two edit-text and button pairs, two
 * labels and a toolbar, exposing each as a final field. Inflating through either overload or
 * calling bind directly both resolve all seven children by id, in order, before the constructor
 * runs. A missing child stops the lookups at that point and turns into a NullPointerException
 * carrying its resource name, so no binding is built with an unset field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewids.LayoutIds;
import app.viewids.ViewIds;

import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DoubleInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GPEditText firstInput;

  @NonNull
  public final GPButton button;

  @NonNull
  public final TextView label;

  @NonNull
  public final GPEditText secondInput;

  @NonNull
  public final GPButton secondButton;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  public DoubleInputBinding(@NonNull LinearLayout container, @NonNull GPEditText firstInput,
      @NonNull GPButton button, @NonNull TextView label, @NonNull GPEditText secondInput,
      @NonNull GPButton secondButton, @NonNull TextView secondLabel,
      @NonNull MaterialToolbar toolbar) {
    this.container = container;
    this.firstInput = firstInput;
    this.button = button;
    this.label = label;
    this.secondInput = secondInput;
    this.secondButton = secondButton;
    this.secondLabel = secondLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }

  @NonNull
  public static DoubleInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached and without layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root itself, which bind needs; attaching
    // happens afterwards through addView, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(LayoutIds.doubleInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleInputBinding bind(@NonNull View rootView) {
    // The first child view not found leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.firstInput;
      @Nullable
      GPEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.button;
      @Nullable
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.label;
      @Nullable
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The secondInput field is filled from the view under ViewIds.thirdInput, and secondLabel
      // below from ViewIds.subtitle; changing either id changes which view binds.
      id = ViewIds.thirdInput;
      @Nullable
      GPEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      @Nullable
      GPButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      @Nullable
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      @Nullable
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new DoubleInputBinding((LinearLayout) rootView, firstInput, button, label, secondInput,
          secondButton, secondLabel, toolbar);
    }
    // If, say, the toolbar lookup fails, id is still ViewIds.toolbar when its name is resolved
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
