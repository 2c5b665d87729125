/*
 * Gives typed access to a video trimmer made of a progress seekbar, a range seekbar with its
 * decorator, and a LinearLayout for thumbnails. bind looks the four up by id under the given root
 * and throws a NullPointerException naming the first one missing. inflate adds the trimmer layout
 * into a parent and then binds against that parent, so the stored root is the parent rather than
 * the inflated layout. The root is kept as a plain View, so bind accepts a root of any type.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Objects;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlera.android.feature.camera.presentation.view.ProgressTrimmerSeekbar;
import com.lorlera.android.feature.camera.presentation.view.RangeTrimmerSeekbar;
import com.lorlera.android.feature.camera.presentation.view.RangeTrimmerSeekbarDecorator;

public final class TrimmerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressTrimmerSeekbar videoThumbnailsSeekbar;

  @NonNull
  public final RangeTrimmerSeekbarDecorator videoThumbnailsRangeSeekbarDecorator;

  @NonNull
  public final RangeTrimmerSeekbar videoThumbnailsRangeSeekbar;

  @NonNull
  public final LinearLayout thumbnails;

  /**
   * Parameter names differ from the fields: progressSeekbar goes to videoThumbnailsSeekbar and
   * container goes to thumbnails.
   */
  public TrimmerBinding(@NonNull View rootView, @NonNull ProgressTrimmerSeekbar progressSeekbar,
      @NonNull RangeTrimmerSeekbarDecorator rangeSeekbarDecorator,
      @NonNull RangeTrimmerSeekbar rangeSeekbar, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.videoThumbnailsSeekbar = progressSeekbar;
    this.videoThumbnailsRangeSeekbarDecorator = rangeSeekbarDecorator;
    this.videoThumbnailsRangeSeekbar = rangeSeekbar;
    this.thumbnails = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewResIds.progressSeekbar;
      ProgressTrimmerSeekbar progressSeekbar = (ProgressTrimmerSeekbar) ViewBindings.findChildViewById(rootView, id);
      if (progressSeekbar == null) {
        break missingId;
      }

      id = ViewResIds.rangeSeekbarDecorator;
      RangeTrimmerSeekbarDecorator rangeSeekbarDecorator = (RangeTrimmerSeekbarDecorator) ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbarDecorator == null) {
        break missingId;
      }

      id = ViewResIds.rangeSeekbar;
      RangeTrimmerSeekbar rangeSeekbar = (RangeTrimmerSeekbar) ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar == null) {
        break missingId;
      }

      id = ViewResIds.trimmerContainer;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new TrimmerBinding(rootView, progressSeekbar, rangeSeekbarDecorator, rangeSeekbar,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrimmerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating; the two-argument inflate attaches the new views to
    // parent, so there must be one to search afterwards.
    Objects.requireNonNull(parent, "parent");

    inflater.inflate(LayoutResIds.trimmer, parent);
    // Binding to parent means getRoot returns parent, and the lookups search all of parent, not
    // only the newly added layout.
    return bind(parent);
  }
}
