/*
 * Holds typed references to the avatar detail views so callers avoid repeated id lookups. inflate
 * puts the detail_avatar layout's views straight into the given parent and then binds that parent,
 * so getRoot returns the parent itself. bind resolves five ids in a fixed order. It either returns
 * a binding with every field set or throws on the first id it cannot find.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorlera.android.core.ui.views.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AppCompatImageView excluded;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView date;

  public AvatarBinding(@NonNull View rootView, @NonNull AvatarView avatarView,
      @NonNull ImageView close, @NonNull TextView nameTitle, @NonNull AppCompatImageView excluded,
      @NonNull TextView date) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.excluded = excluded;
    this.close = close;
    this.nameTitle = nameTitle;
    this.date = date;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is required because the inflated views are attached to it and it becomes the
    // binding's root. A null parent fails here with the message "parent" before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so every id below is
    // searched for inside parent.
    inflater.inflate(album.R.layout.detail_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static AvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = album.R.id.detail_avatar;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = album.R.id.detail_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = album.R.id.detail_name;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = album.R.id.detail_excluded;
      AppCompatImageView excluded = ViewBindings.findChildViewById(rootView, id);
      if (excluded == null) {
        break missingId;
      }

      id = album.R.id.detail_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The constructor takes avatarView, close, nameTitle, excluded, date. close and excluded are both image
      // views, so swapping them compiles.
      return new AvatarBinding(rootView, avatarView, close, nameTitle, excluded, date);
    }
    // Reached only through break, with id still holding the lookup that returned null. For
    // example, if detail_name and detail_date are both absent, lookups stop at detail_name and
    // only that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
