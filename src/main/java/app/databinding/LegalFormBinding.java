/*
 * Binds a form laid out under a CoordinatorLayout: an app bar and toolbar, two text inputs, three
 * drop-downs including a country picker, a LinearLayout container, a LegalView and a button. bind
 * walks ten id lookups in a fixed order and constructs the binding only when every one yields a
 * view. The first lookup that yields null ends the walk and produces a NullPointerException naming
 * that resource. Both inflate overloads create the view tree and pass it to bind, which can also
 * be called on an existing root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.viewids.LayoutIds;
import app.viewids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorlera.android.multi.onboarding.presentation.views.LegalView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LegalFormBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final GPEditText firstInput;

  @NonNull
  public final GPDropDown country;

  @NonNull
  public final GPButton button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LegalView legal;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final GPEditText secondInput;

  @NonNull
  public final GPDropDown firstDropDown;

  @NonNull
  public final GPDropDown secondDropDown;

  public LegalFormBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull GPEditText firstInput, @NonNull GPDropDown country, @NonNull GPButton button,
      @NonNull LinearLayout container, @NonNull LegalView legal, @NonNull MaterialToolbar toolbar,
      @NonNull GPEditText secondInput, @NonNull GPDropDown firstDropDown,
      @NonNull GPDropDown secondDropDown) {
    this.root = root;
    this.appBar = appBar;
    this.firstInput = firstInput;
    this.country = country;
    this.button = button;
    this.container = container;
    this.legal = legal;
    this.toolbar = toolbar;
    this.secondInput = secondInput;
    this.firstDropDown = firstDropDown;
    this.secondDropDown = secondDropDown;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LegalFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate from attaching and makes it return the form's root itself rather than
    // the parent; attachToParent true then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.legalForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalFormBinding bind(@NonNull View rootView) {
    // The first child view not found leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.appBar;
      @Nullable
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The two text inputs use ViewIds.legalFirstInput and ViewIds.legalSecondInput, not
      // ViewIds.firstInput or ViewIds.secondInput.
      id = ViewIds.legalFirstInput;
      @Nullable
      GPEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      // Three GPDropDown fields are bound: country here, then firstDropDown and secondDropDown
      // last; each needs its own id in the layout.
      id = ViewIds.country;
      @Nullable
      GPDropDown country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = ViewIds.formButton;
      @Nullable
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.container;
      @Nullable
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.legal;
      @Nullable
      LegalView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      @Nullable
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.legalSecondInput;
      @Nullable
      GPEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.firstDropDown;
      @Nullable
      GPDropDown firstDropDown = ViewBindings.findChildViewById(rootView, id);
      if (firstDropDown == null) {
        break missingId;
      }

      // As the tenth and final lookup, a layout missing only this view still fails after all nine
      // earlier views were found.
      id = ViewIds.secondDropDown;
      @Nullable
      GPDropDown secondDropDown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropDown == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException when the
      // layout root is not a CoordinatorLayout.
      return new LegalFormBinding((CoordinatorLayout) rootView, appBar, firstInput, country, button,
          container, legal, toolbar, secondInput, firstDropDown, secondDropDown);
    }
    // For example, a layout without the country picker leaves id at ViewIds.country, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
