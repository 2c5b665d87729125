/*
 * Binds a ConstraintLayout screen with a title, subtitle, toolbar and three GPButton fields. bind
 * checks five children by id, in order, and throws a NullPointerException naming the first missing
 * one. The sixth field, a button, is not part of that check and is fetched inside the constructor
 * instead. The inflate overloads create the tree and delegate to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewids.LayoutIds;
import app.viewids.ViewIds;

import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final GPButton button;

  @NonNull
  public final GPButton secondaryButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /** The "already registered" link, found under the root like the other views. */
  @NonNull
  public final GPButton alreadyRegistered;

  public TextButtonsBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull GPButton button, @NonNull GPButton secondaryButton, @NonNull TextView subtitle,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.title = title;
    this.button = button;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    // This lookup is outside bind's checked sequence, so an absent view raises no
    // NullPointerException there; View.findViewById returns null in that case and the constructor
    // stores the result as is.
    this.alreadyRegistered = root.findViewById(ViewIds.alreadyRegistered);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root returns detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout's own root rather than the parent; when attachToParent
    // is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.textButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextButtonsBinding bind(@NonNull View rootView) {
    // The first child view not found leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.title;
      @Nullable
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.button;
      @Nullable
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The secondaryButton field comes from ViewIds.secondaryButtonText, a different id from the
      // one ButtonImageBinding uses for its secondary button.
      id = ViewIds.secondaryButtonText;
      @Nullable
      GPButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      @Nullable
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      @Nullable
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after the five checked lookups succeed; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new TextButtonsBinding((ConstraintLayout) rootView, title, button, secondaryButton,
          subtitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
