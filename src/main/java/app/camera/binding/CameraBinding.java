/*
 * Holds direct references to the camera layout's child views so callers do not repeat lookups.
 * inflate builds LayoutResIds.cameraLayout and hands the root to bind. bind finds each required
 * child by id in a fixed order, then either builds a CameraBinding or throws naming the first
 * missing view. The constructor only stores its arguments, so every field refers to a view inside
 * the root given to bind. A second set of getters exposes the same views under the screen's own
 * names, and some views are reachable under two of those names.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorlera.android.feature.camera.presentation.view.CaptureButton;

/**
 * Every field is final and assigned once in the constructor. The binding holds strong references
 * to the views for as long as it is itself referenced.
 */
public final class CameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind sets this to the root view itself, so container and rootView are the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PreviewView imageCaptureSurface;

  @NonNull
  public final CaptureButton imageCaptureButton;

  @NonNull
  public final FloatingActionButton imageCaptureFlashButton;

  @NonNull
  public final ConstraintLayout layoutOverlay;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ShapeableImageView preferenceImage;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final FloatingActionButton videoCaptureButton;

  @NonNull
  public final TextView videoCaptureTimer;

  @NonNull
  public final TextView videoCaptureTimerProgress;

  @NonNull
  public final FrameLayout videoPreviewContainer;

  @NonNull
  public final FloatingActionButton videoRetakeButton;

  public CameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull PreviewView imageCaptureSurface,
      @NonNull CaptureButton imageCaptureButton,
      @NonNull FloatingActionButton imageCaptureFlashButton,
      @NonNull ConstraintLayout layoutOverlay, @NonNull ConstraintLayout middleView,
      @NonNull ShapeableImageView preferenceImage, @NonNull TextView tips, @NonNull View viewDivider,
      @NonNull FloatingActionButton videoCaptureButton, @NonNull TextView videoCaptureTimer,
      @NonNull TextView videoCaptureTimerProgress, @NonNull FrameLayout videoPreviewContainer,
      @NonNull FloatingActionButton videoRetakeButton) {
    this.rootView = rootView;
    this.container = container;
    this.imageCaptureSurface = imageCaptureSurface;
    this.imageCaptureButton = imageCaptureButton;
    this.imageCaptureFlashButton = imageCaptureFlashButton;
    this.layoutOverlay = layoutOverlay;
    this.middleView = middleView;
    this.preferenceImage = preferenceImage;
    this.tips = tips;
    this.viewDivider = viewDivider;
    this.videoCaptureButton = videoCaptureButton;
    this.videoCaptureTimer = videoCaptureTimer;
    this.videoCaptureTimerProgress = videoCaptureTimerProgress;
    this.videoPreviewContainer = videoPreviewContainer;
    this.videoRetakeButton = videoRetakeButton;
  }

  /**
   * Returns the top-level view, which the caller must add to a hierarchy itself when the binding
   * was built with attachToParent false.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The camera screen's names for its views (the fields keep the layout's names).
  @NonNull public PreviewView getCameraPreview() { return imageCaptureSurface; }
  @NonNull public CaptureButton getCaptureButton() { return imageCaptureButton; }
  @NonNull public FloatingActionButton getTorch() { return imageCaptureFlashButton; }
  @NonNull public ShapeableImageView getGallery() { return preferenceImage; }
  @NonNull public FloatingActionButton getSwitchCamera() { return videoCaptureButton; }
  @NonNull public FloatingActionButton getClose() { return videoRetakeButton; }
  @NonNull public TextView getDuration() { return videoCaptureTimer; }
  @NonNull public ConstraintLayout getContainerDuration() { return layoutOverlay; }
  @NonNull public View getRedDot() { return viewDivider; }
  @NonNull public ConstraintLayout getContainerTabs() { return middleView; }
  @NonNull public TextView getLeftTab() { return tips; }
  @NonNull public TextView getRightTab() { return videoCaptureTimerProgress; }
  @NonNull public FrameLayout getToastContainer() { return videoPreviewContainer; }
  // The icons that turn with the device (ScreenRotation).
  @NonNull public ShapeableImageView getThumbnailView() { return preferenceImage; }
  /**
   * These, like getThumbnailView above, return the same objects as getters in the first group:
   * getRetakeButton matches getClose, getRecordButton matches getSwitchCamera and getFlashButton
   * matches getTorch. Changing the view behind one name therefore affects both.
   */
  @NonNull public FloatingActionButton getRetakeButton() { return videoRetakeButton; }
  @NonNull public FloatingActionButton getRecordButton() { return videoCaptureButton; }
  @NonNull public FloatingActionButton getFlashButton() { return imageCaptureFlashButton; }

  /**
   * Passes a null parent with attachToParent false, so addView is never reached. The root gets no
   * layout params from a parent.
   */
  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is
   * called on it.
   */
  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent without adding the view. The add is done separately below, and only when asked.
    View root = inflater.inflate(LayoutResIds.cameraLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CameraBinding.bind(root);
  }

  /**
   * Each lookup first stores its id in id, then searches rootView's children. A null result leaves
   * the labeled block with id still naming that view. For example, if imageCaptureSurface is found
   * but imageCaptureButton is not, id holds ViewResIds.imageCaptureButton at the break, and the
   * exception names it.
   */
  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself must be a ConstraintLayout. Any other root type throws ClassCastException
      // here, before any child lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewResIds.imageCaptureSurface;
      // findChildViewById has a generic return type, so the assignment casts whatever view it
      // finds. A view with this id but another class throws ClassCastException instead of reaching
      // the null check.
      PreviewView imageCaptureSurface = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureSurface == null) {
        break missingId;
      }

      id = ViewResIds.imageCaptureButton;
      CaptureButton imageCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      id = ViewResIds.imageCaptureFlashButton;
      FloatingActionButton imageCaptureFlashButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureFlashButton == null) {
        break missingId;
      }

      id = ViewResIds.layoutOverlay;
      ConstraintLayout layoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlay == null) {
        break missingId;
      }

      id = ViewResIds.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = ViewResIds.preferenceImage;
      ShapeableImageView preferenceImage = ViewBindings.findChildViewById(rootView, id);
      if (preferenceImage == null) {
        break missingId;
      }

      id = ViewResIds.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ViewResIds.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = ViewResIds.videoCaptureButton;
      FloatingActionButton videoCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCaptureButton == null) {
        break missingId;
      }

      id = ViewResIds.videoCaptureTimer;
      TextView videoCaptureTimer = ViewBindings.findChildViewById(rootView, id);
      if (videoCaptureTimer == null) {
        break missingId;
      }

      id = ViewResIds.videoCaptureTimerProgress;
      TextView videoCaptureTimerProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoCaptureTimerProgress == null) {
        break missingId;
      }

      id = ViewResIds.overlayContainer;
      FrameLayout videoPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewContainer == null) {
        break missingId;
      }

      id = ViewResIds.videoRetakeButton;
      FloatingActionButton videoRetakeButton = ViewBindings.findChildViewById(rootView, id);
      if (videoRetakeButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. rootView is passed twice, once as the root
      // and once as container.
      return new CameraBinding((ConstraintLayout) rootView, container, imageCaptureSurface,
          imageCaptureButton, imageCaptureFlashButton, layoutOverlay, middleView, preferenceImage,
          tips, viewDivider, videoCaptureButton, videoCaptureTimer, videoCaptureTimerProgress,
          videoPreviewContainer, videoRetakeButton);
    }
    // Resolves the numeric id to its resource name, in the form package:type/entry, for the
    // message. An id these resources do not know makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view ends here, so a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
