/*
 * Binds the photo editor layout, whose root is a RelativeLayout, combining plain child views with
 * nested bindings for four included sub-layouts. inflate builds LayoutResIds.photoEditorLayout and
 * passes the root to bind. bind looks up each child by id in order. For an included sub-layout it
 * finds that child view and hands it to the sub-layout's own bind, and stores the result. The
 * finished binding exposes those nested bindings as fields next to the direct views.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.secondary.LayoutResIds;
import app.resources.secondary.ViewResIds;

import com.lorlera.android.feature.camera.presentation.view.photoEditor.ColorPickerView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class PhotoEditorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * bind sets this to the root itself, so constraint and rootView are the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final ConstraintLayout editTools;

  /**
   * A nested binding rather than a view, built by FilterListBinding.bind from the child found
   * under ViewResIds.fontList.
   */
  @NonNull
  public final FilterListBinding fontList;

  @NonNull
  public final GpButtonLayoutBinding photoBoxPanel;

  @NonNull
  public final EditorPanelBinding photoEditorEditTextLayout;

  @NonNull
  public final OverlayLayoutBinding rootLayoutOverlay;

  @NonNull
  public final ColorPickerView rvColor;

  @NonNull
  public final GPUImageView rvPhotoEditorPhoto;

  @NonNull
  public final ColorPickerBinding croutons;

  public PhotoEditorBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout constraint,
      @NonNull ConstraintLayout editTools, @NonNull FilterListBinding fontList,
      @NonNull GpButtonLayoutBinding photoBoxPanel,
      @NonNull EditorPanelBinding photoEditorEditTextLayout,
      @NonNull OverlayLayoutBinding rootLayoutOverlay, @NonNull ColorPickerView rvColor,
      @NonNull GPUImageView rvPhotoEditorPhoto, @NonNull ColorPickerBinding croutons) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.editTools = editTools;
    this.fontList = fontList;
    this.photoBoxPanel = photoBoxPanel;
    this.photoEditorEditTextLayout = photoEditorEditTextLayout;
    this.rootLayoutOverlay = rootLayoutOverlay;
    this.rvColor = rvColor;
    this.rvPhotoEditorPhoto = rvPhotoEditorPhoto;
    this.croutons = croutons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(LayoutResIds.photoEditorLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PhotoEditorBinding.bind(root);
  }

  @NonNull
  public static PhotoEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root must be a RelativeLayout, or this cast throws ClassCastException before any
      // lookup runs.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = ViewResIds.editTools;
      ConstraintLayout editTools = ViewBindings.findChildViewById(rootView, id);
      if (editTools == null) {
        break missingId;
      }

      id = ViewResIds.fontList;
      // Included sub-layouts are looked up as plain View, because only the child is needed here.
      // Its typed views come from the nested bind.
      View fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }
      // The nested bind runs straight after its lookup. Any exception from FilterListBinding.bind
      // therefore surfaces before the later children of this layout are checked.
      FilterListBinding binding_fontList = FilterListBinding.bind(fontList);

      id = ViewResIds.photoBoxPanel;
      View photoBoxPanel = ViewBindings.findChildViewById(rootView, id);
      if (photoBoxPanel == null) {
        break missingId;
      }
      // Same pattern as fontList: the photoBoxPanel child is found, then passed to
      // GpButtonLayoutBinding.bind.
      GpButtonLayoutBinding binding_photoBoxPanel = GpButtonLayoutBinding.bind(photoBoxPanel);

      id = ViewResIds.photoEditorEditTextLayout;
      View photoEditorEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorEditTextLayout == null) {
        break missingId;
      }
      EditorPanelBinding binding_photoEditorEditTextLayout = EditorPanelBinding.bind(photoEditorEditTextLayout);

      id = ViewResIds.rootLayoutOverlay;
      View rootLayoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutOverlay == null) {
        break missingId;
      }
      OverlayLayoutBinding binding_rootLayoutOverlay = OverlayLayoutBinding.bind(rootLayoutOverlay);

      id = ViewResIds.rvColor;
      // A custom view found directly by id, with no nested binding.
      ColorPickerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = ViewResIds.rvPhotoEditorPhoto;
      // The found view is cast to GPUImageView. A view of another class under this id throws
      // ClassCastException.
      GPUImageView rvPhotoEditorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoEditorPhoto == null) {
        break missingId;
      }

      id = ViewResIds.croutons;
      View croutons = ViewBindings.findChildViewById(rootView, id);
      if (croutons == null) {
        break missingId;
      }
      // The last nested binding. It runs only after every earlier lookup and nested bind has
      // succeeded.
      ColorPickerBinding binding_croutons = ColorPickerBinding.bind(croutons);

      // Passes the nested bindings, not the raw child views, for fontList, photoBoxPanel,
      // photoEditorEditTextLayout and croutons. rootView is passed both as the root and as
      // constraint.
      return new PhotoEditorBinding((RelativeLayout) rootView, constraint, editTools, binding_fontList, binding_photoBoxPanel, binding_photoEditorEditTextLayout, binding_rootLayoutOverlay, rvColor, rvPhotoEditorPhoto, binding_croutons);
    }
    // This message covers only direct lookups in this method. A missing view inside an included
    // sub-layout is reported by that sub-layout's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
