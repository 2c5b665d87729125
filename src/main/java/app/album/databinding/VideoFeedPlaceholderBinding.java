/*
 * Gives typed access to the views of the video feed placeholder layout, whose root is a
 * LinearLayout rather than a ConstraintLayout. inflate builds the tree from
 * LayoutIds.videoFeedPlaceholder and passes the root to bind. bind finds eleven required children
 * one by one and stops at the first one missing. Of these, only controls is wrapped in a nested
 * binding; the others are kept as the view types the lookups return. getRoot returns the root kept
 * by the constructor.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorlera.android.features.feature.album.presentation.views.FeedFooterView;
import com.lorlera.android.features.feature.album.presentation.views.FeedHeaderView;

public final class VideoFeedPlaceholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FeedFooterView footer;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FeedHeaderView header;

  @NonNull
  public final CircularProgressIndicator spinner;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintRootBinding controls;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final PlayerView player;

  /**
   * Stores the given views without checking them; bind checks that each is non-null before it
   * calls this constructor.
   */
  public VideoFeedPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FeedFooterView footer, @NonNull ImageView photo, @NonNull FeedHeaderView header,
      @NonNull CircularProgressIndicator spinner, @NonNull ImageView badge,
      @NonNull ConstraintLayout content, @NonNull ConstraintRootBinding controls,
      @NonNull ProgressBar progress, @NonNull ImageView overlay, @NonNull PlayerView player) {
    this.rootView = rootView;
    this.divider = divider;
    this.footer = footer;
    this.photo = photo;
    this.header = header;
    this.spinner = spinner;
    this.badge = badge;
    this.content = content;
    this.controls = controls;
    this.progress = progress;
    this.overlay = overlay;
    this.player = player;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFeedPlaceholderBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the error thrown after a break names exactly the
    // view that was missing.
    int id;
    // Every failed null check breaks to the shared throw after this block; the return inside is
    // reached only when all lookups succeed.
    missingId: {
      // The divider here comes from ViewIds.placeholderDivider, not ViewIds.divider.
      id = ViewIds.placeholderDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.footer;
      FeedFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.header;
      FeedHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The id is the same ViewIds.progressIndicator the feed items use for caption, but here the
      // view is kept directly as a CircularProgressIndicator and not wrapped in a binding.
      id = ViewIds.progressIndicator;
      CircularProgressIndicator spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // controls is the only child bound through a nested binding class; that bind call runs its
      // own lookups inside this subtree.
      id = ViewIds.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      ConstraintRootBinding binding_controls = ConstraintRootBinding.bind(controls);

      // progress comes from ViewIds.placeholderProgress, not the ViewIds.progress used by the
      // video item.
      id = ViewIds.placeholderProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a ConstraintLayout root, as in the feed
      // items, throws ClassCastException here.
      return new VideoFeedPlaceholderBinding((LinearLayout) rootView, divider, footer, photo,
          header, spinner, badge, content, binding_controls, progress, overlay, player);
    }
    // The failed id is turned into its resource name so the exception message reads as a layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoFeedPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, while the false flag leaves
    // attaching to the explicit addView below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.videoFeedPlaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
