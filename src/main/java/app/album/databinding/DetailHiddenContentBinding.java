/*
 * View binding for the detail_hidden_content layout. inflate builds the view tree, and bind checks
 * that the HiddenContentView with id detail_hidden_content exists, then wraps it together with the
 * root. The fields are final and set once, so each binding refers to exactly one view tree.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlera.android.core.ui.views.hidden.HiddenContentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailHiddenContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HiddenContentView hiddenContent;

  public DetailHiddenContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HiddenContentView hiddenContent) {
    this.rootView = rootView;
    this.hiddenContent = hiddenContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailHiddenContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only lends layout params. A null parent is accepted unless
    // attachToParent is true, which then throws NullPointerException at addView.
    View root = inflater.inflate(album.R.layout.detail_hidden_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when the view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static DetailHiddenContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = album.R.id.detail_hidden_content;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The result is cast to HiddenContentView, which throws ClassCastException for a view of
      // another type.
      HiddenContentView hiddenContent = ViewBindings.findChildViewById(rootView, id);
      if (hiddenContent == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout.
      return new DetailHiddenContentBinding((ConstraintLayout) rootView, hiddenContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
