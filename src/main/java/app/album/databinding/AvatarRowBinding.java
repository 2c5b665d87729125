/*
 * Binds the avatar row layout. inflate merges LayoutIds.avatarRow into the given parent and binds
 * that parent. bind looks up five child ids in order and returns a binding only when all are
 * present; otherwise it throws with the name of the first missing id. Several fields take their
 * view from an id with a different name, so the field-to-id mapping in bind is the reference when
 * editing the layout.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorlera.android.core.ui.views.AvatarView;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView name;

  /**
   * Parameters arrive as avatar, name, icon, label, badge, which is not the field order. bind
   * passes its arguments in this order.
   */
  public AvatarRowBinding(@NonNull View rootView, @NonNull AvatarView avatar,
      @NonNull TextView name, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull ImageView badge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.icon = icon;
    this.label = label;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.avatarRow, parent);
    return bind(parent);
  }

  @NonNull
  public static AvatarRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.rowAvatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The field icon is filled from ViewIds.badge. Below, the field label comes from
      // ViewIds.status and the field badge comes from ViewIds.trailingIcon. Renaming one side
      // without the other changes which view a caller gets.
      id = ViewIds.badge;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new AvatarRowBinding(rootView, avatar, name, icon, label, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
