/*
 * Gives typed access to the views of the photo feed item layout. inflate builds the view tree from
 * LayoutIds.photoFeedItem and passes its root to bind. bind finds each required child by id, wraps
 * the nested layouts in their own binding classes and hands everything to the constructor. After
 * that the fields are fixed, and getRoot returns the same root that bind received.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;
import com.lorlera.android.features.feature.album.presentation.views.FeedFooterView;
import com.lorlera.android.features.feature.album.presentation.views.FeedHeaderView;

public final class PhotoFeedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageBinding author;

  @NonNull
  public final FeedFooterView footer;

  @NonNull
  public final ActionsBinding actions;

  @NonNull
  public final FeedHeaderView header;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ProgressIndicatorBinding caption;

  @NonNull
  public final LinearLayoutBinding stats;

  /**
   * Does no lookups or checks of its own; bind is the method that finds the views and makes sure
   * none is null before calling it.
   */
  public PhotoFeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageBinding author,
      @NonNull FeedFooterView footer, @NonNull ActionsBinding actions,
      @NonNull FeedHeaderView header, @NonNull ImageView photo,
      @NonNull ProgressIndicatorBinding caption, @NonNull LinearLayoutBinding stats) {
    this.rootView = rootView;
    this.author = author;
    this.footer = footer;
    this.actions = actions;
    this.header = header;
    this.photo = photo;
    this.caption = caption;
    this.stats = stats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoFeedItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found. If author and footer are both absent, the message names author because it is
    // checked first.
    int id;
    // Any break jumps past the return to the throw below. The block finishes normally only by
    // returning a fully bound instance.
    missingId: {
      id = ViewIds.author;
      View author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }
      // Each nested layout is bound to its own binding class right after its null check, before
      // the next lookup runs.
      ImageBinding binding_author = ImageBinding.bind(author);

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

      id = ViewIds.header;
      FeedHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The photo field is filled from ViewIds.image, not from an id with the field's own name.
      id = ViewIds.image;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.progressIndicator;
      View caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }
      ProgressIndicatorBinding binding_caption = ProgressIndicatorBinding.bind(caption);

      id = ViewIds.stats;
      View stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }
      LinearLayoutBinding binding_stats = LinearLayoutBinding.bind(stats);

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new PhotoFeedItemBinding((ConstraintLayout) rootView, binding_author, footer,
          binding_actions, header, photo, binding_caption, binding_stats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhotoFeedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view; attaching then happens once, below. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(LayoutIds.photoFeedItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
