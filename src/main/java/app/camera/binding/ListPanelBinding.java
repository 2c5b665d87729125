/*
 * Binds a panel layout with a header (wrapper, close button, title and action button), a
 * RecyclerView list and a FrameLayout used as an empty state. inflate builds
 * LayoutResIds.listPanelLayout and passes the root to bind. bind looks up the six children in a
 * fixed order, stops at the first missing one and throws naming it. The constructor's parameter
 * order differs from the field order, and several views are stored under other names.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GPButton actionButton;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView layoutHeaderTitle;

  @NonNull
  public final RelativeLayout layoutHeaderWrapper;

  @NonNull
  public final FrameLayout emptyState;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Parameters follow bind's lookup order. They map to fields as follows: layoutHeaderClose goes
   * to cancel, layoutOverlayList to itemList, layoutOverlayEmpty to emptyState and
   * layoutHeaderButton to actionButton. layoutHeaderWrapper and layoutHeaderTitle keep their
   * names.
   */
  public ListPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutHeaderWrapper, @NonNull Button layoutHeaderClose,
      @NonNull TextView layoutHeaderTitle, @NonNull RecyclerView layoutOverlayList,
      @NonNull FrameLayout layoutOverlayEmpty, @NonNull GPButton layoutHeaderButton) {
    this.rootView = rootView;
    this.actionButton = layoutHeaderButton;
    this.cancel = layoutHeaderClose;
    this.layoutHeaderTitle = layoutHeaderTitle;
    this.layoutHeaderWrapper = layoutHeaderWrapper;
    this.emptyState = layoutOverlayEmpty;
    this.itemList = layoutOverlayList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, which lets parent be null when attachToParent is
    // false. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutResIds.listPanelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListPanelBinding.bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, so the exception names the earliest
      // missing view in that order. For example, a layout missing both the title and the list
      // reports the title.
      id = ViewResIds.layoutHeaderWrapper;
      RelativeLayout layoutHeaderWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderWrapper == null) {
        break missingId;
      }

      id = ViewResIds.headerBack;
      Button layoutHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderClose == null) {
        break missingId;
      }

      id = ViewResIds.layoutHeaderTitle;
      TextView layoutHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderTitle == null) {
        break missingId;
      }

      id = ViewResIds.layoutOverlayList;
      RecyclerView layoutOverlayList = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayList == null) {
        break missingId;
      }

      id = ViewResIds.overlayContainer;
      FrameLayout layoutOverlayEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayEmpty == null) {
        break missingId;
      }

      id = ViewResIds.layoutHeaderButton;
      // The found view is cast to GPButton. A view of another class under this id throws
      // ClassCastException.
      GPButton layoutHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order. The root must be
      // a ConstraintLayout, which is checked only here, after every lookup has succeeded.
      return new ListPanelBinding((ConstraintLayout) rootView, layoutHeaderWrapper, layoutHeaderClose, layoutHeaderTitle, layoutOverlayList, layoutOverlayEmpty, layoutHeaderButton);
    }
    // Converts whichever of the six ids failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
