/*
 * Collects the views of a banner screen whose CoordinatorLayout root holds an app bar, a toolbar,
 * a ConstraintLayout, a divider, an image, a button, tabs and a ViewPager2. bind looks up all
 * eight children by id in a fixed order and builds the binding only when each lookup returns a
 * view. A failed lookup skips straight to building a NullPointerException that names the missing
 * id's resource. The inflate overloads only create and optionally attach the view tree before
 * handing it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.viewids.LayoutIds;
import app.viewids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageBannerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final GPButton button;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  public ImageBannerBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout layout, @NonNull View divider, @NonNull ImageView image,
      @NonNull GPButton button, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 pager) {
    this.root = root;
    this.appBar = appBar;
    this.layout = layout;
    this.divider = divider;
    this.image = image;
    this.button = button;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root rather than the parent, which bind
    // expects; attaching then goes through addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.imageBanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBannerBinding bind(@NonNull View rootView) {
    // The first child view not found leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.appBar;
      @Nullable
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.layout;
      @Nullable
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The divider, image and button fields come from the banner ids here and below, not from
      // ViewIds.divider or ViewIds.button used by other bindings.
      id = ViewIds.bannerDivider;
      @Nullable
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      @Nullable
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.bannerButton;
      @Nullable
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      @Nullable
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      @Nullable
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The pager is looked up last, so a layout missing both tabs and pager reports the tabs id
      // first.
      id = ViewIds.pager;
      @Nullable
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a CoordinatorLayout.
      return new ImageBannerBinding((CoordinatorLayout) rootView, appBar, layout, divider, image,
          button, tabs, toolbar, pager);
    }
    // id holds the last id tried, which is the missing one, and getResourceName turns it into
    // readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
