/*
 * Binds the guest card layout. inflate adds detail_guest_card's views straight into the given
 * parent and binds that parent, so the parent is the binding's root. bind resolves ten ids in a
 * fixed order into typed fields: the guest view, the like, comment, send and user-action icons,
 * the point and count texts, and two ConstraintLayout groups. A binding is returned only when
 * every id resolves; otherwise the first missing id is named in a NullPointerException.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlera.android.core.ui.views.GuestCustomView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuestCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView point;

  @NonNull
  public final GuestCustomView guestView;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final ImageView send;

  @NonNull
  public final ImageView userActions;

  @NonNull
  public final TextView commentsBlock;

  @NonNull
  public final TextView likesBlock;

  /**
   * Parameter order matches the lookup order in bind, not the field order. like, comment, send and
   * userActions are all ImageView, and point, commentsBlock and likesBlock are all TextView, so
   * arguments of the same type can be swapped without a compile error.
   */
  public GuestCardBinding(@NonNull View rootView, @NonNull ImageView like,
      @NonNull TextView point, @NonNull ConstraintLayout container,
      @NonNull GuestCustomView guestView, @NonNull ConstraintLayout info,
      @NonNull ImageView comment, @NonNull TextView commentsBlock, @NonNull TextView likesBlock,
      @NonNull ImageView send, @NonNull ImageView userActions) {
    this.rootView = rootView;
    this.container = container;
    this.like = like;
    this.point = point;
    this.guestView = guestView;
    this.info = info;
    this.comment = comment;
    this.send = send;
    this.userActions = userActions;
    this.commentsBlock = commentsBlock;
    this.likesBlock = likesBlock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views are attached to it and it is then bound as
    // the root. A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(album.R.layout.detail_guest_card, parent);
    return bind(parent);
  }

  @NonNull
  public static GuestCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = album.R.id.detail_like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = album.R.id.detail_point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // The field container is filled from the detail_actions id, while info below comes from
      // detail_info. Both are ConstraintLayout.
      id = album.R.id.detail_actions;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = album.R.id.detail_guest_view;
      GuestCustomView guestView = ViewBindings.findChildViewById(rootView, id);
      if (guestView == null) {
        break missingId;
      }

      id = album.R.id.detail_info;
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = album.R.id.detail_comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = album.R.id.detail_comments_block;
      TextView commentsBlock = ViewBindings.findChildViewById(rootView, id);
      if (commentsBlock == null) {
        break missingId;
      }

      id = album.R.id.detail_likes_block;
      TextView likesBlock = ViewBindings.findChildViewById(rootView, id);
      if (likesBlock == null) {
        break missingId;
      }

      id = album.R.id.detail_send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = album.R.id.detail_user_actions;
      ImageView userActions = ViewBindings.findChildViewById(rootView, id);
      if (userActions == null) {
        break missingId;
      }

      return new GuestCardBinding(rootView, like, point, container, guestView, info,
          comment, commentsBlock, likesBlock, send, userActions);
    }
    // Reached only through break, with id set to the failed lookup. getResourceName turns that id
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
