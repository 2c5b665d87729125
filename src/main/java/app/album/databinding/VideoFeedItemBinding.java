/*
 * Gives typed access to the views of the video feed item layout, which has a player, a cover
 * image, controls, a progress bar and a duration label. inflate builds the tree from
 * LayoutIds.videoFeedItem and hands the root to bind. bind looks up fourteen children in a fixed
 * order and stops at the first one missing. It wraps author, actions, caption, controls and stats
 * in their own binding classes and passes the rest through as plain views. getRoot returns the
 * ConstraintLayout root kept by the constructor.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorlera.android.features.feature.album.presentation.views.FeedFooterView;
import com.lorlera.android.features.feature.album.presentation.views.FeedHeaderView;

public final class VideoFeedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageBinding author;

  @NonNull
  public final View divider;

  @NonNull
  public final FeedFooterView footer;

  @NonNull
  public final ActionsBinding actions;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FeedHeaderView header;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ProgressIndicatorBinding caption;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintRootBinding controls;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayoutBinding stats;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final PlayerView player;

  /**
   * Stores the arguments unchanged and in order; bind is the path that checks each one for null
   * before calling this.
   */
  public VideoFeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageBinding author,
      @NonNull View divider, @NonNull FeedFooterView footer, @NonNull ActionsBinding actions,
      @NonNull ImageView photo, @NonNull FeedHeaderView header, @NonNull ImageView cover,
      @NonNull ProgressIndicatorBinding caption, @NonNull ConstraintLayout content,
      @NonNull ConstraintRootBinding controls, @NonNull ProgressBar progress,
      @NonNull LinearLayoutBinding stats, @NonNull TextView durationLabel,
      @NonNull PlayerView player) {
    this.rootView = rootView;
    this.author = author;
    this.divider = divider;
    this.footer = footer;
    this.actions = actions;
    this.photo = photo;
    this.header = header;
    this.cover = cover;
    this.caption = caption;
    this.content = content;
    this.controls = controls;
    this.progress = progress;
    this.stats = stats;
    this.durationLabel = durationLabel;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFeedItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a break happens this is the id that failed. Ids checked
    // after that point are never looked at, so the message names only the first missing view in
    // this order.
    int id;
    // The labelled block lets each failed check break out to one shared throw, skipping the
    // constructor call.
    missingId: {
      id = ViewIds.author;
      View author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }
      ImageBinding binding_author = ImageBinding.bind(author);

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.footer;
      FeedFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      ActionsBinding binding_actions = ActionsBinding.bind(actions);

      // This layout uses both ViewIds.photo and ViewIds.image. The first fills photo and the
      // second, a few lines down, fills cover.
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

      id = ViewIds.image;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // caption is looked up under ViewIds.progressIndicator and wrapped in
      // ProgressIndicatorBinding, as in the photo item.
      id = ViewIds.progressIndicator;
      View caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }
      ProgressIndicatorBinding binding_caption = ProgressIndicatorBinding.bind(caption);

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // controls is only found here as a plain view; ConstraintRootBinding.bind then runs its own
      // lookups on that subtree.
      id = ViewIds.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      ConstraintRootBinding binding_controls = ConstraintRootBinding.bind(controls);

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.stats;
      View stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }
      LinearLayoutBinding binding_stats = LinearLayoutBinding.bind(stats);

      id = ViewIds.durationLabel;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      // player is the last lookup, so the constructor below runs only after all fourteen children,
      // player included, have been found.
      id = ViewIds.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise it throws
      // ClassCastException after all lookups have succeeded.
      return new VideoFeedItemBinding((ConstraintLayout) rootView, binding_author, divider,
          footer, binding_actions, photo, header, cover, binding_caption, content,
          binding_controls, progress, binding_stats, durationLabel, player);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message so the
    // missing view can be recognised in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoFeedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params built from that
    // parent. The addView below attaches it only when asked. A true attachToParent with a null
    // parent fails there.
    View root = inflater.inflate(LayoutIds.videoFeedItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
