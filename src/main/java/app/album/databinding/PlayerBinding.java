/*
 * Binds the video player layout. Its root is a ConstraintLayout holding a PlayerView, a source
 * image, fullscreen and play icons, a loader ProgressBar and an inner ConstraintLayout container.
 * inflate builds the root detached from parent, adds it when attachToParent is true, and passes it
 * to bind. bind resolves six ids in order and either returns a complete binding or throws with the
 * name of the first missing id.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView source;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final ImageView playVideo;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final PlayerView videoView;

  /**
   * source, fullScreen and playVideo are all ImageView, so bind must keep their argument positions
   * in line with this signature.
   */
  public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView source,
      @NonNull ProgressBar loader, @NonNull ConstraintLayout container,
      @NonNull ImageView fullScreen, @NonNull ImageView playVideo, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.source = source;
    this.container = container;
    this.fullScreen = fullScreen;
    this.playVideo = playVideo;
    this.loader = loader;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached, so the returned view is the layout's own root, not parent.
    View root = inflater.inflate(album.R.layout.detail_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = album.R.id.detail_video_source;
      ImageView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = album.R.id.detail_video_loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The field container is the detail_player_container child. It is distinct from rootView,
      // which is the layout's outer ConstraintLayout.
      id = album.R.id.detail_player_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = album.R.id.detail_full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = album.R.id.detail_play_video;
      ImageView playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = album.R.id.detail_video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Order follows the constructor: loader comes before container here, unlike the field
      // order.
      return new PlayerBinding((ConstraintLayout) rootView, source, loader, container,
          fullScreen, playVideo, videoView);
    }
    // Reached only through break, and id names the failed lookup. For example, a missing
    // detail_video_view is reported only when the five earlier ids all resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
