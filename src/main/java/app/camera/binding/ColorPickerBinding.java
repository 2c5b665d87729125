/*
 * Gives typed access to the views of a color picker layout that has already been inflated. bind
 * looks up the three required children by id in a fixed order, casts each to its widget type and
 * builds the binding only if all are found. The first one absent is reported by resource name in a
 * NullPointerException. getRoot returns the RelativeLayout that was passed to bind.
 */
package app.camera.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.resources.secondary.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlera.android.feature.camera.presentation.view.photoEditor.ColorPickerView;

public final class ColorPickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout colorLayout;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final RelativeLayout pickerLayout;

  public ColorPickerBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout colorLayout,
      @NonNull ColorPickerView colorPicker, @NonNull RelativeLayout pickerLayout) {
    this.root = root;
    this.colorLayout = colorLayout;
    this.colorPicker = colorPicker;
    this.pickerLayout = pickerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ColorPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Control reaches the code after this block only through a break, because the last step
    // returns once every view is found.
    missingId: {
      id = ViewResIds.colorLayout;
      RelativeLayout colorLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = ViewResIds.colorPicker;
      ColorPickerView colorPicker = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = ViewResIds.pickerLayout;
      RelativeLayout pickerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      return new ColorPickerBinding((RelativeLayout) rootView, colorLayout, colorPicker,
          pickerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
