/*
 * Holds typed references to the views of the profile layout: an app bar and toolbar, a scroll
 * view, a progress bar, an avatar, three text inputs and three text views. inflate builds
 * Layouts.profile and hands the root to bind, which looks up the eleven children by id in a fixed
 * order and builds the binding only once all are found. On the first missing id, bind throws a
 * NullPointerException carrying that id's resource name. Several fields have names that differ
 * from the ids they are bound from, so search by id, not by field name, when the layout changes.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorlera.android.core.ui.views.AvatarView;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xk.Ids;
import xk.Layouts;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView changeAvatar;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView unsubscribe;

  @NonNull
  public final GPEditText inputOne;

  @NonNull
  public final AvatarView userImage;

  @NonNull
  public final GPEditText inputTwo;

  @NonNull
  public final GPEditText inputThree;

  public ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView changeAvatar, @NonNull TextView changePassword,
      @NonNull ProgressBar loading, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView unsubscribe,
      @NonNull GPEditText inputOne, @NonNull AvatarView userImage, @NonNull GPEditText inputTwo,
      @NonNull GPEditText inputThree) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.changeAvatar = changeAvatar;
    this.changePassword = changePassword;
    this.loading = loading;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.unsubscribe = unsubscribe;
    this.inputOne = inputOne;
    this.userImage = userImage;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(Layouts.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Because lookups run in this order, a layout missing both headerText and toolbar reports
    // headerText.
    missingId: {
      id = Ids.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The field is changeAvatar but the layout id is headerText; keep the two in step when renaming
      // either.
      id = Ids.headerText;
      TextView changeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (changeAvatar == null) {
        break missingId;
      }

      // changePassword is bound from Ids.subtitleText, not from an id of its own name.
      id = Ids.subtitleText;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      // loading is bound from Ids.loadingView, the same id that SettingsBinding binds as a
      // ConstraintLayout.
      id = Ids.loadingView;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = Ids.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // unsubscribe is bound from Ids.labelText.
      id = Ids.labelText;
      TextView unsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribe == null) {
        break missingId;
      }

      id = Ids.inputOne;
      GPEditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      // userImage is bound from Ids.avatarView and must be an AvatarView; findChildViewById casts
      // to the local's type, so a different view under that id throws ClassCastException instead
      // of breaking out.
      id = Ids.avatarView;
      AvatarView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = Ids.inputTwo;
      GPEditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = Ids.inputThree;
      GPEditText inputThree = ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      // Three TextViews and three GPEditTexts share types, so a swapped argument still compiles;
      // keep this order matched to the constructor's parameters.
      return new ProfileBinding((CoordinatorLayout) rootView, appBarLayout, changeAvatar, changePassword,
          loading, scrollView, toolbar, unsubscribe, inputOne, userImage, inputTwo, inputThree);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
