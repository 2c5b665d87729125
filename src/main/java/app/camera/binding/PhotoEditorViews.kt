/*
 * Gives the photo editor's generated binding classes role-named extension properties. Each one is
 * a getter that reads the underlying binding field on every access, so nothing is cached here and
 * a property always reflects the binding instance it is called on. Some roles share one view:
 * toolbar and textPanel, filters and filterPanel, paintColorTouchArea and
 * containerPencilColorPicker, text and inputPanel, trash and stickerPanel, and on the overlay
 * trashHighlight and panel1. Changing such a view through one name changes it for the other.
 */
package app.camera.binding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlera.android.feature.camera.presentation.view.photoEditor.ColorPickerView
import jp.co.cyberagent.android.gpuimage.GPUImageView

// The photo editor screen's names for the views of its layout, by role:
// the photo; the top tool bar (close, pencil, text, sticker, undo; the pencil's and the text's
// colour dots); the bottom bar (upload, filters); the filter strip; the paint colour picker and its
// touch area; the text input with its colour picker; the trash with its highlight and lid.

val PhotoEditorBinding.photo: GPUImageView get() = rvPhotoEditorPhoto
val PhotoEditorBinding.toolbar: EditorPanelBinding get() = photoEditorEditTextLayout
val PhotoEditorBinding.textPanel: EditorPanelBinding get() = photoEditorEditTextLayout
val PhotoEditorBinding.bottomBar: GpButtonLayoutBinding get() = photoBoxPanel
val PhotoEditorBinding.filters: FilterListBinding get() = fontList
val PhotoEditorBinding.filterPanel: FilterListBinding get() = fontList
val PhotoEditorBinding.paintColorPicker: ColorPickerView get() = rvColor
val PhotoEditorBinding.paintColorTouchArea: View get() = editTools
val PhotoEditorBinding.containerPencilColorPicker: View get() = editTools
val PhotoEditorBinding.text: ColorPickerBinding get() = croutons
val PhotoEditorBinding.inputPanel: ColorPickerBinding get() = croutons
/**
 * container reaches croutons.colorLayout, the same view that inputPanel.textInput returns below,
 * so both names act on one RelativeLayout.
 */
val PhotoEditorBinding.container: ViewGroup get() = croutons.colorLayout
val PhotoEditorBinding.colorPicker: View get() = croutons.colorPicker
val PhotoEditorBinding.trash: OverlayLayoutBinding get() = rootLayoutOverlay
val PhotoEditorBinding.stickerPanel: OverlayLayoutBinding get() = rootLayoutOverlay

val EditorPanelBinding.close: View get() = panel1
val EditorPanelBinding.pencil: View get() = panel2
val EditorPanelBinding.typeText: View get() = panel3
val EditorPanelBinding.sticker: View get() = panel4
val EditorPanelBinding.undoContainer: View get() = panel5
/**
 * undo and addons read the image fields, not the panelN fields above them, so undoContainer and
 * undo come from different binding fields.
 */
val EditorPanelBinding.undo: ImageView get() = image2
val EditorPanelBinding.addons: View get() = image1
val EditorPanelBinding.pencilBg: View get() = divider1
val EditorPanelBinding.textBg: View get() = divider2

val GpButtonLayoutBinding.photoUpload: View get() = button
val GpButtonLayoutBinding.showFilters: View get() = imageView

val FilterListBinding.filtersContainer: ViewGroup get() = filterLayout

val ColorPickerBinding.colorTouchArea: View get() = pickerLayout
val ColorPickerBinding.textInput: RelativeLayout get() = colorLayout

val OverlayLayoutBinding.trashHighlight: View get() = secondImage
val OverlayLayoutBinding.panel1: View get() = secondImage
val OverlayLayoutBinding.panel2: ImageView get() = firstImage
