/*
 * Binds the video trimming screen under a RelativeLayout root. It holds a header with back and
 * done controls, a player, a preview container, a trimmer control, a loader image and a time
 * label. inflate builds LayoutResIds.videoTrimmerLayout and passes the root to bind. bind looks up
 * eight children in a fixed order and either returns the binding or throws naming the first
 * missing id. The constructor stores several views under names that differ from their ids.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorlera.android.feature.camera.presentation.view.VideoTrimmerControllerView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class VideoTrimmerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the Button found under ViewResIds.headerBack.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Holds the GPButton found under ViewResIds.headerTitle.
   */
  @NonNull
  public final GPButton doneButton;

  /**
   * Holds the ImageView found under ViewResIds.trimmerLoader.
   */
  @NonNull
  public final ImageView thumbnailView;

  /**
   * The ExoPlayer UI PlayerView found under ViewResIds.trimmerPlayerView.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout trimmerPreview;

  @NonNull
  public final VideoTrimmerControllerView trimmerView;

  /**
   * Holds the TextView found under ViewResIds.trimmingText.
   */
  @NonNull
  public final TextView videoTime;

  /**
   * Parameters follow bind's lookup order. Only headerLayout, trimmerPreview and trimmerView keep
   * their parameter names as field names; the other five are renamed.
   */
  public VideoTrimmerBinding(@NonNull RelativeLayout rootView, @NonNull Button headerBack,
      @NonNull ConstraintLayout headerLayout, @NonNull GPButton headerTitle,
      @NonNull ImageView trimmerLoader, @NonNull PlayerView trimmerPlayerView,
      @NonNull FrameLayout trimmerPreview, @NonNull VideoTrimmerControllerView trimmerView,
      @NonNull TextView trimmingText) {
    this.rootView = rootView;
    this.cancel = headerBack;
    this.headerLayout = headerLayout;
    this.doneButton = headerTitle;
    this.thumbnailView = trimmerLoader;
    this.playerView = trimmerPlayerView;
    this.trimmerPreview = trimmerPreview;
    this.trimmerView = trimmerView;
    this.videoTime = trimmingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTrimmerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(LayoutResIds.videoTrimmerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return VideoTrimmerBinding.bind(root);
  }

  @NonNull
  public static VideoTrimmerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewResIds.headerBack;
      Button headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = ViewResIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewResIds.headerTitle;
      // The found view is cast to GPButton. A view of another class under this id throws
      // ClassCastException instead of breaking out.
      GPButton headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ViewResIds.trimmerLoader;
      ImageView trimmerLoader = ViewBindings.findChildViewById(rootView, id);
      if (trimmerLoader == null) {
        break missingId;
      }

      id = ViewResIds.trimmerPlayerView;
      PlayerView trimmerPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerPlayerView == null) {
        break missingId;
      }

      id = ViewResIds.overlayContainer;
      FrameLayout trimmerPreview = ViewBindings.findChildViewById(rootView, id);
      if (trimmerPreview == null) {
        break missingId;
      }

      id = ViewResIds.trimmerView;
      VideoTrimmerControllerView trimmerView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerView == null) {
        break missingId;
      }

      id = ViewResIds.trimmingText;
      TextView trimmingText = ViewBindings.findChildViewById(rootView, id);
      if (trimmingText == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root is the last check. A root of another type throws
      // ClassCastException after all eight lookups have succeeded.
      return new VideoTrimmerBinding((RelativeLayout) rootView, headerBack, headerLayout, headerTitle, trimmerLoader, trimmerPlayerView, trimmerPreview, trimmerView, trimmingText);
    }
    // For example, if every view up to trimmerView is found but trimmingText is not, the message
    // names ViewResIds.trimmingText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
