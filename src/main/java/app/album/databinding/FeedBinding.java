/*
 * Binds the feed layout, whose root must be a LinearLayout holding a header, a footer, an image, a
 * badge, two progress views and a ConstraintLayout container. inflate creates the layout as a
 * detached root, adds it to the parent only on request, and hands it to bind. bind looks up seven
 * ids in a fixed order and returns a binding only when all of them resolve; otherwise it throws
 * naming the first missing id.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorlera.android.features.feature.album.presentation.views.FeedFooterView;
import com.lorlera.android.features.feature.album.presentation.views.FeedHeaderView;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FeedFooterView footer;

  @NonNull
  public final FeedHeaderView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters follow the lookup order in bind (footer, header, progressIndicator, image,
   * container, progressBar, badge), not the field order. image and badge are both ImageView, so
   * swapping them still compiles.
   */
  public FeedBinding(@NonNull LinearLayout rootView, @NonNull FeedFooterView footer,
      @NonNull FeedHeaderView header, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull ImageView image, @NonNull ConstraintLayout container,
      @NonNull ProgressBar progressBar, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.footer = footer;
    this.header = header;
    this.image = image;
    this.progressIndicator = progressIndicator;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching the
    // view, and it returns the layout's own root rather than parent. Attaching is then a separate
    // addView, done only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.footer;
      FeedFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.header;
      FeedHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.feedImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.feedProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.feedBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all the ids were found.
      return new FeedBinding((LinearLayout) rootView, footer, header, progressIndicator, image,
          container, progressBar, badge);
    }
    // id still holds the lookup that failed, so the message names it. For example, a missing
    // ViewIds.container is reported even if ViewIds.feedBadge is also absent, because lookups stop
    // at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
