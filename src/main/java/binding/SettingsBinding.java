/*
 * Holds typed references to the twenty-four child views of the settings layout under a coordinator
 * root. These are text rows, three TextSwitchView toggles, dividers, a loading overlay, a frame
 * container, an app bar and a toolbar. inflate builds Layouts.settings and passes the root to
 * bind, which looks the children up by id in constructor order and stops at the first one absent.
 * A missing child makes bind throw a NullPointerException naming that id's resource. Many field
 * names differ from their ids, so a layout edit must be traced by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorlera.android.core.ui.views.TextSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xk.Ids;
import xk.Layouts;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Bound from Ids.contentLayout.
   */
  @NonNull
  public final ConstraintLayout albumContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView changeLanguage;

  @NonNull
  public final TextView organizer;

  @NonNull
  public final TextView legalConditions;

  @NonNull
  public final TextSwitchView switchOne;

  @NonNull
  public final TextView privacity;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextSwitchView switchTwo;

  /**
   * A ConstraintLayout under Ids.loadingView; this layout must declare that id with this view
   * type.
   */
  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextSwitchView switchThree;

  @NonNull
  public final TextView layoutThree;

  @NonNull
  public final TextView textSeven;

  /**
   * switchFour is a plain TextView, unlike the three TextSwitchView fields, so calls specific to
   * TextSwitchView are not available on it.
   */
  @NonNull
  public final TextView switchFour;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  /**
   * toastContainer is bound from Ids.frameContainer.
   */
  @NonNull
  public final FrameLayout toastContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView textNine;

  public SettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout albumContainer, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull AppBarLayout appBarLayout, @NonNull TextView changeLanguage,
      @NonNull TextView organizer, @NonNull TextView legalConditions, @NonNull TextSwitchView switchOne,
      @NonNull TextView privacity, @NonNull TextView textFive, @NonNull TextSwitchView switchTwo,
      @NonNull ConstraintLayout loading, @NonNull TextView logout,
      @NonNull TextSwitchView switchThree, @NonNull TextView layoutThree,
      @NonNull TextView textSeven, @NonNull TextView switchFour, @NonNull TextView textEight,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull FrameLayout toastContainer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView textNine) {
    this.rootView = rootView;
    this.albumContainer = albumContainer;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.appBarLayout = appBarLayout;
    this.changeLanguage = changeLanguage;
    this.organizer = organizer;
    this.legalConditions = legalConditions;
    this.switchOne = switchOne;
    this.privacity = privacity;
    this.textFive = textFive;
    this.switchTwo = switchTwo;
    this.loading = loading;
    this.logout = logout;
    this.switchThree = switchThree;
    this.layoutThree = layoutThree;
    this.textSeven = textSeven;
    this.switchFour = switchFour;
    this.textEight = textEight;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.toastContainer = toastContainer;
    this.toolbar = toolbar;
    this.textNine = textNine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives this layout's root; with attachToParent true,
    // the root is added to the parent before bind runs, so it stays attached even if bind then
    // throws.
    View root = inflater.inflate(Layouts.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the failed lookup; only a complete pass reaches the return at the
    // end of the block.
    missingId: {
      id = Ids.contentLayout;
      // findChildViewById casts to the local's declared type, so a view of another type under this
      // id throws ClassCastException rather than breaking out with a missing-id message.
      ConstraintLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = Ids.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // changeLanguage, organizer, legalConditions, privacity and logout come from the generic ids
      // textOne, textTwo, textThree, textFour and textSix, so the id names alone do not show which
      // row is which.
      id = Ids.textOne;
      TextView changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = Ids.textTwo;
      TextView organizer = ViewBindings.findChildViewById(rootView, id);
      if (organizer == null) {
        break missingId;
      }

      id = Ids.textThree;
      TextView legalConditions = ViewBindings.findChildViewById(rootView, id);
      if (legalConditions == null) {
        break missingId;
      }

      id = Ids.switchOne;
      TextSwitchView switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = Ids.textFour;
      TextView privacity = ViewBindings.findChildViewById(rootView, id);
      if (privacity == null) {
        break missingId;
      }

      id = Ids.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = Ids.switchTwo;
      TextSwitchView switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      // ProfileBinding binds the same Ids.loadingView as a ProgressBar; each layout can type it
      // differently because the lookup runs only within the given root.
      id = Ids.loadingView;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = Ids.textSix;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = Ids.switchThree;
      TextSwitchView switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = Ids.layoutThree;
      TextView layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = Ids.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = Ids.switchFour;
      TextView switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      id = Ids.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      // The three dividers are needed only as plain View, so any view type under these ids passes
      // the lookup.
      id = Ids.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = Ids.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = Ids.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = Ids.frameContainer;
      FrameLayout toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // The toolbar is looked up after the body views, so when several views are missing the
      // message names whichever comes first in this sequence.
      id = Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      // All twenty-four arguments are positional and many are TextView, so swapped views still
      // compile; keep this list in the constructor's parameter order.
      return new SettingsBinding((CoordinatorLayout) rootView, albumContainer, titleText,
          descriptionText, appBarLayout, changeLanguage, organizer, legalConditions, switchOne, privacity, textFive,
          switchTwo, loading, logout, switchThree, layoutThree, textSeven, switchFour, textEight,
          dividerOne, dividerTwo, dividerThree, toastContainer, toolbar, textNine);
    }
    // getResourceName returns the package:type/entry form; an id the resources do not know would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
