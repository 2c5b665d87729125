/*
 * Binds the guest row layout. inflate merges LayoutIds.guestRow into the given parent and binds
 * the parent as the root. bind looks up nine ids in order and either returns a binding with every
 * field set or throws with the name of the first missing id. Field names do not always match their
 * ids, so the lookups in bind define which view each field holds.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorlera.android.core.ui.views.GuestCustomView;

import app.album.resources.LayoutIds;
import app.album.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuestRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final GuestCustomView guestView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the lookup order in bind: title, subtitle, icon, infoRow, guestView, badge,
   * detailsRow, caption, description. Four TextView and two ImageView parameters share types, so
   * reordering the arguments still compiles but puts views in the wrong fields.
   */
  public GuestRowBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull ImageView icon, @NonNull LinearLayout infoRow,
      @NonNull GuestCustomView guestView, @NonNull ImageView badge, @NonNull LinearLayout detailsRow,
      @NonNull TextView caption, @NonNull TextView description) {
    this.rootView = rootView;
    this.badge = badge;
    this.caption = caption;
    this.detailsRow = detailsRow;
    this.description = description;
    this.icon = icon;
    this.infoRow = infoRow;
    this.guestView = guestView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent", because inflation attaches into it and
    // it is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.guestRow, parent);
    return bind(parent);
  }

  @NonNull
  public static GuestRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.rowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.rowSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.rowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // infoRow comes from ViewIds.info. Below, badge comes from ViewIds.thumbnail and detailsRow
      // comes from ViewIds.details.
      id = ViewIds.info;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = ViewIds.rowGuestView;
      GuestCustomView guestView = ViewBindings.findChildViewById(rootView, id);
      if (guestView == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.details;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = ViewIds.rowCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new GuestRowBinding(rootView, title, subtitle, icon, infoRow, guestView, badge,
          detailsRow, caption, description);
    }
    // id holds the first lookup that returned null. For example, if ViewIds.rowIcon and
    // ViewIds.description are both missing, only rowIcon is reported, because bind stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
