/*
 * Gives typed access to an editor panel row made of five ConstraintLayout panels, two images and
 * two dividers under one LinearLayout root. bind checks the nine children in the same order as the
 * fields and stops at the first id that finds nothing, throwing a NullPointerException that names
 * it. When all nine are present, it casts the root and builds the binding. The constructor only
 * stores what it is given, so code that builds one directly must supply non-null views itself.
 */
package app.camera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.secondary.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditorPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ConstraintLayout panel1;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ConstraintLayout panel2;

  /**
   * Held as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final ConstraintLayout panel3;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout panel4;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ConstraintLayout panel5;

  public EditorPanelBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout panel1,
      @NonNull ImageView image1, @NonNull ConstraintLayout panel2, @NonNull View divider1,
      @NonNull ConstraintLayout panel3, @NonNull View divider2, @NonNull ConstraintLayout panel4,
      @NonNull ImageView image2, @NonNull ConstraintLayout panel5) {
    this.root = root;
    this.panel1 = panel1;
    this.image1 = image1;
    this.panel2 = panel2;
    this.divider1 = divider1;
    this.panel3 = panel3;
    this.divider2 = divider2;
    this.panel4 = panel4;
    this.image2 = image2;
    this.panel5 = panel5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Takes a view whose layout is already inflated; it does not inflate anything itself.
   */
  @NonNull
  public static EditorPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so if panel1 and image2 are both absent, the message names only
    // panel1's id.
    missingId: {
      id = ViewResIds.editorPanel1;
      ConstraintLayout panel1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = ViewResIds.editorImage1;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewResIds.editorPanel2;
      ConstraintLayout panel2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = ViewResIds.editorDivider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewResIds.editorPanel3;
      ConstraintLayout panel3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = ViewResIds.editorDivider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewResIds.editorPanel4;
      ConstraintLayout panel4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = ViewResIds.editorImage2;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewResIds.editorPanel5;
      ConstraintLayout panel5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel5 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException after all children were found.
      return new EditorPanelBinding((LinearLayout) rootView, panel1, image1, panel2, divider1,
          panel3, divider2, panel4, image2, panel5);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message; an id
    // the resources cannot resolve makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
