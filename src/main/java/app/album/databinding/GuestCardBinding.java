package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlera.android.core.ui.views.GuestCustomView;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Binds ten required children. The root is the parent the layout was inflated into, not a view of
 * its own.
 */
public final class GuestCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView caption;

  @NonNull
  public final GuestCustomView guestView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public GuestCardBinding(@NonNull View rootView, @NonNull ImageView avatarImage,
      @NonNull TextView caption, @NonNull ConstraintLayout container,
      @NonNull GuestCustomView guestView, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView thumbnail, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo) {
    this.rootView = rootView;
    this.container = container;
    this.avatarImage = avatarImage;
    this.caption = caption;
    this.guestView = guestView;
    this.infoLayout = infoLayout;
    this.thumbnail = thumbnail;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, so bind searches parent and parent
    // becomes the root. Inflating twice into one parent adds the views twice.
    inflater.inflate(LayoutIds.guestCard, parent);
    return bind(parent);
  }

  @NonNull
  public static GuestCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // caption is read from the info id, container from footer and subtitle from details, so
      // renaming a field never changes which view it gets.
      id = ViewIds.info;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.footer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.guestView;
      GuestCustomView guestView = ViewBindings.findChildViewById(rootView, id);
      if (guestView == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.details;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.leadingIcon;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the field order. Several parameters share a
      // type, so a swapped pair still compiles.
      return new GuestCardBinding(rootView, avatarImage, caption, container, guestView, infoLayout,
          thumbnail, subtitle, title, iconOne, iconTwo);
    }
    // Only the first missing id in lookup order is reported; a layout lacking several views fails
    // on one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
