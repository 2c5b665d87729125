/*
 * Gives typed access to a horizontally scrolling list of ten filter buttons and the LinearLayout
 * that holds them. bind looks up the ten FilterButton children and then the holder by id. It
 * returns at the first null with a NullPointerException that names the missing id. The root is not
 * looked up: the view passed to bind is cast to HorizontalScrollView and stored as scrollView,
 * which getRoot returns.
 */
package app.camera.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources.secondary.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlera.android.feature.camera.presentation.view.photoEditor.FilterButton;

public final class FilterListBinding implements ViewBinding {
  /**
   * The root itself, the same view that bind received.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final FilterButton filter1;

  @NonNull
  public final FilterButton filter2;

  @NonNull
  public final FilterButton filter3;

  @NonNull
  public final FilterButton filter4;

  @NonNull
  public final FilterButton filter5;

  @NonNull
  public final FilterButton filter6;

  @NonNull
  public final FilterButton filter7;

  @NonNull
  public final FilterButton filter8;

  @NonNull
  public final FilterButton filter9;

  @NonNull
  public final FilterButton filter10;

  /**
   * Looked up after all ten buttons, so a missing button is reported before a missing holder.
   */
  @NonNull
  public final LinearLayout filterLayout;

  public FilterListBinding(@NonNull HorizontalScrollView scrollView, @NonNull FilterButton filter1,
      @NonNull FilterButton filter2, @NonNull FilterButton filter3, @NonNull FilterButton filter4,
      @NonNull FilterButton filter5, @NonNull FilterButton filter6, @NonNull FilterButton filter7,
      @NonNull FilterButton filter8, @NonNull FilterButton filter9, @NonNull FilterButton filter10,
      @NonNull LinearLayout filterLayout) {
    this.scrollView = scrollView;
    this.filter1 = filter1;
    this.filter2 = filter2;
    this.filter3 = filter3;
    this.filter4 = filter4;
    this.filter5 = filter5;
    this.filter6 = filter6;
    this.filter7 = filter7;
    this.filter8 = filter8;
    this.filter9 = filter9;
    this.filter10 = filter10;
    this.filterLayout = filterLayout;
  }

  /**
   * Returns the scroll view, not the inner filterLayout.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return scrollView;
  }

  @NonNull
  public static FilterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, which is what lets the error path name the failing
    // view; moving an assignment after its lookup would report the previous id.
    missingId: {
      id = ViewResIds.filter1;
      // A view with this id but of another class throws ClassCastException here, not the
      // missing-view error.
      FilterButton filter1 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter1 == null) {
        break missingId;
      }

      id = ViewResIds.filter2;
      FilterButton filter2 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter2 == null) {
        break missingId;
      }

      id = ViewResIds.filter3;
      FilterButton filter3 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter3 == null) {
        break missingId;
      }

      id = ViewResIds.filter4;
      FilterButton filter4 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter4 == null) {
        break missingId;
      }

      id = ViewResIds.filter5;
      FilterButton filter5 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter5 == null) {
        break missingId;
      }

      id = ViewResIds.filter6;
      FilterButton filter6 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter6 == null) {
        break missingId;
      }

      id = ViewResIds.filter7;
      FilterButton filter7 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter7 == null) {
        break missingId;
      }

      id = ViewResIds.filter8;
      FilterButton filter8 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter8 == null) {
        break missingId;
      }

      id = ViewResIds.filter9;
      FilterButton filter9 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter9 == null) {
        break missingId;
      }

      id = ViewResIds.filter10;
      FilterButton filter10 = (FilterButton) ViewBindings.findChildViewById(rootView, id);
      if (filter10 == null) {
        break missingId;
      }

      id = ViewResIds.filterLayout;
      LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor: the ten buttons in numeric order, then the
      // holder.
      return new FilterListBinding((HorizontalScrollView) rootView, filter1, filter2, filter3,
          filter4, filter5, filter6, filter7, filter8, filter9, filter10, filterLayout);
    }
    // Reached only by a break, so id holds the one lookup that returned null, for example
    // filter7's id when buttons one to six were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
