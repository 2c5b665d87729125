/*
 * Default methods run the photo editor screen. They slide and fade the bottom bar and the filter,
 * sticker and text panels with ViewPropertyAnimator, and many of them use listeners from
 * setAnimatorListener to record running or open flags in editorState. Placed content is added to
 * the GPUImageView photo and also appended to overlayViews, so the newest item is last;
 * getLastElementIndex, hasElements and removeEmptyPencil read the list from that end. Drawing runs
 * showPencilPanel, then setupPencilPanel, which makes a new DrawingCanvasView the activePencil.
 * Text runs from the input panel through exitTextEditing, which moves the typed view onto the
 * photo. The short wrappers near the end expose these helpers as the screen's tool actions.
 */
package app.camera

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.view.DisplayCutout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity as b_2
import androidx.core.view.children
import androidx.core.view.isVisible
import app.camera.binding.PhotoEditorBinding
import app.camera.binding.photo
import app.camera.binding.bottomBar
import app.camera.binding.colorPicker
import app.camera.binding.containerPencilColorPicker
import app.camera.binding.filterPanel
import app.camera.binding.inputPanel
import app.camera.binding.panel1
import app.camera.binding.panel2
import app.camera.binding.showFilters
import app.camera.binding.stickerPanel
import app.camera.binding.textInput
import app.camera.binding.textPanel
import app.camera.binding.pencilBg
import app.camera.binding.textBg
import app.camera.binding.addons
import app.camera.binding.toolbar
import app.camera.binding.pencil
import app.camera.binding.typeText
import app.camera.binding.sticker
import app.camera.binding.trash
import app.editor.EditMode
import gesture.CustomTextView
import com.bravatec.android.lib.android.extensions.getStatusBarHeight
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.editor.EditorTool
import app.editor.EditorState
import gesture.CollageItem
import gesture.CollageTouchListener
import gesture.DrawingCanvasView
import gesture.PaintOverlayView
import jp.co.cyberagent.android.gpuimage.GPUImageView

/**
 * Members without bodies come from the implementing screen; every default method reads binding or
 * editorState, so both must be ready before any of them runs.
 */
interface EditorScreen {
    fun setMode(mode: EditorTool)
    fun hideBottomBar()
    fun showTextColorPanel()
    fun resetTextPanel()
    /**
     * Extra margin added to statusBarTop in isTouchInStatusArea.
     */
    val touchSlop: Float
    val editorState: EditorState
    fun setPencilColorValue(pencilActiveColor: Int)
    /**
     * Multiplied by targetSize to give the distance hideAddonsPanel moves the sticker panel down.
     */
    val panelHeight: Int
    /**
     * Set by setupPencilPanel and never cleared here; setPencilColor and finishDrawing use safe
     * calls, so null makes them skip the canvas.
     */
    var activePencil: DrawingCanvasView?
    fun setTextColorValue(textColor: Int)
    fun notifyElementsChanged()
    fun dismissKeyboard()
    fun showTextPanel()
    fun openPencilPanel()
    val statusBarTop: Float
    fun hideTextFilter()
    fun getStrokeWidth(): Int
    fun showTextInputPanel()
    val binding: PhotoEditorBinding
    fun showTextFilters()
    fun hideTopBarLayers()
    fun closeInput()
    /**
     * Insertion order is kept, so the newest item is last; both drawing canvases and placed text
     * views go in here.
     */
    val overlayViews: MutableList<CollageItem>
    /**
     * Scale factor for every panel slide distance, for example -screenHeight * targetSize in
     * showFiltersPanel.
     */
    val targetSize: Float
    val displayScale: Float
    fun closeFilters()
    fun resetEditor2()
    /**
     * Times targetSize, the distance the filter panel moves up and the bottom bar moves down.
     */
    val screenHeight: Float
    fun closePanels()
    fun openFilters()
    fun hidePencilPanel()

    // The editor screen's own state, kept by the activity (most of it in the view model).
    var viewBinding: PhotoEditorBinding
    val collageItems: MutableList<CollageItem>
    val emojiSizeLimit: Int
    val density: Float
    val screenWidth: Float
    val editMode: EditMode
    fun showDiscardDialog()
    fun EditMode.activate()
    fun String.saveAsEditorText()
    fun clearEditorText()
    fun setPaintColor(color: Int)
    fun getPaintColor(): Int
    fun getTextStyle(): Int
    fun enableTouchListenersForCollageViews()
    fun View.addTouchListenerToCollageView()

    /*
    * Closes the text input: the edited text, if not blank, is placed on the photo and kept
    * as an overlay item. Reopens the pencil panel when it was left pending.*/
    fun Context.exitTextEditing() {
        // The keyboard is dismissed first, whether or not there is text to place.
        dismissKeyboard()

        // Only an input panel holding a view has text to move; otherwise only the bars are hidden
        // and the flags updated.
        if (binding.inputPanel.textInput.childCount > 0) {
            getActiveTextView()?.let { editText ->
                editText.isFocusable = false
                editText.setOnTouchListener(CollageTouchListener(4.0f))
                // The view is detached before addTextToPhoto, since an Android View may have only
                // one parent and a second addView would throw.
                binding.inputPanel.textInput.removeAllViews()
                // Text of only whitespace, such as "  ", trims to empty; the view has already been
                // detached, so it is dropped and overlayViews is unchanged.
                if (editText.text.toString().trim().isNotEmpty()) {
                    closeInput()
                    binding.photo.addTextToPhoto(editText)
                    overlayViews.add(editText)
                    notifyElementsChanged()
                }
            }
        }

        hideTopBarLayers()
        hideBottomBar()

        // pending is always cleared; dirty marks a pencil panel left pending, which is reopened
        // once and then cleared so it does not reopen on the next close.
        val state = editorState
        state.pending = false
        if (state.dirty) {
            showPencilPanel()
            state.dirty = false
        }
    }

    /*
    * Determines the color of the pencil that is drawn on the screen.*/
    fun setPencilColor(color: Int) {
        // The value is stored first, then the active canvas is recoloured if there is one, then
        // the pencil button's dot is tinted.
        setPencilColorValue(color)
        activePencil?.setColor(color)
        tintView(binding.textPanel.pencilBg, color)
    }

    /*
    * Determines the color of the text that has been written on the screen.*/
    fun setTextColor(color: Int) {
        setTextColorValue(color)
        getActiveTextView()?.setTextColor(color)
        tintView(binding.textPanel.textBg, color)
    }

    /**
     * Animates panel2 back to 0 degrees, undoing rotateFilterIcon; the pivot it set is left in
     * place.
     */
    fun resetRotation(): ViewPropertyAnimator {
        return binding.stickerPanel.panel2.animate().rotation(0F)
    }

    /*
    * Rotates the icon by -45 degrees around its left middle point.*/
    fun rotateFilterIcon(): ImageView {
        val image = binding.stickerPanel.panel2
        // The pivot is the left edge at half height, so a view 48 px tall turns around (0, 24).
        image.pivotX = 0F
        image.pivotY = image.height * 0.5f
        image.animate().rotation(-45F)
        return image
    }

    /*
    * Builds an animator listener that runs only the given callbacks.*/
    fun setAnimatorListener(
        onStartAction: (() -> Unit)? = null,
        onEndAction: (() -> Unit)? = null,
        onDefaultAction: (() -> Unit)? = null,
        onRepeatAction: (() -> Unit)? = null
    ): Animator.AnimatorListener = object : Animator.AnimatorListener {
        // Each callback is optional, and a null one is skipped.
        override fun onAnimationStart(animator: Animator) {
            onStartAction?.invoke()
        }

        override fun onAnimationEnd(animator: Animator) {
            onEndAction?.invoke()
        }

        // A cancel runs onDefaultAction; Android also calls onAnimationEnd after a cancel, so
        // onEndAction runs then as well.
        override fun onAnimationCancel(animator: Animator) {
            onDefaultAction?.invoke()
        }

        override fun onAnimationRepeat(animator: Animator) {
            onRepeatAction?.invoke()
        }
    }

    /*
    * Paints the background of the rounded circle with the selected color.*/
    fun tintView(roundedCircle: View, color: Int) {
        val bg = roundedCircle.background
        // A null background or any other drawable type matches no branch and is left unchanged.
        when (bg) {
            is ShapeDrawable -> bg.paint.color = color
            is GradientDrawable -> bg.setColor(color)
            is ColorDrawable -> bg.color = color
        }
    }

    fun hidePencilViews() {
        hideViews(binding.textPanel.pencilBg, binding.containerPencilColorPicker)
    }

    fun showFiltersPanel() {
        setMode(EditorTool.FILTERS)
        // A negative translation moves the panel up; with screenHeight 2000 and targetSize 0.3 it
        // ends at -600 px. filtersOpen turns true only when the slide ends.
        binding.filterPanel.root.animate().translationY(-screenHeight * targetSize)
            .setDuration(200L).setListener(
                setAnimatorListener(
                    onStartAction = { openTextPanel() },
                    onEndAction = { editorState.filtersOpen = true },
                )
            )
    }

    fun showPanelIn() {
        // Translation 0 is the bar's laid-out resting place. A listener set here stays on this
        // view's animator, so later animations on the bar that set no listener still fire it.
        binding.bottomBar.root.animate().translationY(0F)
            .setDuration(200L).setListener(
                setAnimatorListener(
                    onStartAction = {
                        editorState.editToolsAnimating = true
                    },
                    onEndAction = {
                        editorState.editToolsAnimating = false
                    }
                )
            )
    }

    fun hidePanelDown() {
        // Same target as showPanelIn, but with no listener set and no flag written.
        binding.bottomBar.root.animate().translationY(0F).setDuration(200L)
    }

    fun hideAddonsPanel() {
        // A positive translation pushes the sticker panel down by panelHeight * targetSize.
        binding.stickerPanel.root.animate().translationY(panelHeight * targetSize)
            .setDuration(200L)
    }

    fun showPencilPanelAnimated() {
        // showTextColorPanel runs as the slide starts, and textPanelAnimating stays true until it
        // ends.
        binding.textPanel.root.animate().translationY(0F).setDuration(200L)
            .setListener(
                setAnimatorListener(
                    onStartAction = {
                        editorState.textPanelAnimating = true
                        showTextColorPanel()
                    },
                    onEndAction = {
                        editorState.textPanelAnimating = false
                    }
                )
            )
    }

    fun showPencilTint() {
        // In setAnimatorListener the first lambda fills onStartAction and the trailing one
        // onEndAction, so the flag is set on start and cleared on end; panel1 fades to 0.8 alpha
        // over 50 ms while panel2 rotates.
        binding.stickerPanel.panel1.animate().alpha(0.8F).setDuration(50L).setListener(
            setAnimatorListener(
                {
                    editorState.filterIconAnimating = true
                    rotateFilterIcon()
                }) { editorState.filterIconAnimating = false }
        )
    }

    fun showTextPanelAnimated() {
        // The colour picker fades in over 200 ms, and colorPickerAnimating is true for that time.
        binding.colorPicker.animate().alpha(1f).setDuration(200L).setListener(
            setAnimatorListener(
                {
                    editorState.colorPickerAnimating = true
                }) { editorState.colorPickerAnimating = false }
        )
    }

    /*
    * Shows the background of the text color button.*/
    fun showPencilBg() {
        binding.textPanel.textBg.visible()
    }

    fun resetPencilTint() {
        val panel = binding.textPanel
        // image2 is hidden and panel5 is made clickable.
        hideViews(panel.image2)
        panel.panel5.isClickable = true
    }

    fun hideViews(vararg viewGroup: View) {
        for (view in viewGroup) {
            view.invisible()
        }
    }

    fun showViews(vararg viewGroup: View) {
        for (view in viewGroup) {
            view.visible()
        }
    }

    /*
    * Places the text view centered inside a container that fills the photo.*/
    fun GPUImageView.addTextToPhoto(view: PaintOverlayView) {
        // The wrapper fills the photo, so the text is centred in the whole image area.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The text view keeps its size from its last layout in the input panel.
        val textParams = RelativeLayout.LayoutParams(view.width, view.height)
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        val group: ViewGroup = RelativeLayout(context)
        group.addView(view, textParams)
        addView(group, params)
    }

    /*
    * Adds the display cutout's safe insets to the padding of the top bars, once.*/
    fun PhotoEditorBinding.addNotchPaddingToTopViews() {
        // DisplayCutout is only available from API 28, so older devices get no extra padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The listener sits on the text panel root but also pads the sticker panel root, which
            // gains only left and top insets.
            textPanel.root.setOnApplyWindowInsetsListener { view, insets ->
                val displayCutout: DisplayCutout? = insets.displayCutout
                if (displayCutout != null) {
                    view.setPadding(
                        view.paddingLeft + displayCutout.safeInsetLeft,
                        view.paddingTop + displayCutout.safeInsetTop,
                        view.paddingRight + displayCutout.safeInsetRight,
                        view.paddingBottom
                    )
                    val root = stickerPanel.root
                    root.setPadding(
                        root.paddingLeft + displayCutout.safeInsetLeft,
                        root.paddingTop + displayCutout.safeInsetTop,
                        root.paddingRight,
                        root.paddingBottom
                    )
                    // The listener is removed after the first cutout so later insets passes do not
                    // add the insets again; while the cutout is null it stays and waits.
                    view.setOnApplyWindowInsetsListener(null)
                }
                // Insets are returned as they are, so other views still receive them.
                insets
            }
        }
    }

    /*
    * Adds a new drawing canvas over the photo and makes it the active pencil.*/
    fun Context.setupPencilPanel() {
        // The callbacks map action values 1 and 2 as shown; any other value does nothing.
        val canvasView = DrawingCanvasView(
            context = this,
            strokeWidth = getStrokeWidth(),
            displayScale = displayScale,
            targetSize = targetSize,
            onTextAction = { action ->
                when (action) {
                    1 -> showTextInputPanel()
                    // The filters open only while filtersBlocked is false.
                    2 -> if (!editorState.filtersBlocked) openFilters()
                }
            },
            onFilterAction = { action ->
                when (action) {
                    1 -> showTextFilters()
                    // The bottom bar slides back in, unless textPanelBlocked is set.
                    2 -> if (!editorState.textPanelBlocked) showPanelIn()
                }
            },
            onModeChanged = { mode -> setMode(mode) },
            onInputClosed = { closeInput() }
        )
        // Drawing starts before the canvas is attached, then it goes on the photo and at the end
        // of overlayViews. Any earlier canvas stays in both and is no longer the active pencil.
        canvasView.startDrawing()
        binding.photo.addView(canvasView)
        overlayViews.add(canvasView)
        activePencil = canvasView
    }

    fun finishDrawing() {
        resetTextPanel()
        closeFilters()
        // activePencil keeps pointing at the stopped canvas.
        activePencil?.stopDrawing()
    }

    fun getActiveTextView(): PaintOverlayView? {
        // Only the first child is checked; a child of another type gives null.
        return binding.inputPanel.textInput.children.firstOrNull() as? PaintOverlayView
    }

    /*
    * Index of the newest item that is not an empty drawing canvas, or 0 when there is none.*/
    fun getLastElementIndex(): Int {
        // Empty canvases are skipped from the end: [text, canvas with 3 paths, canvas with 0]
        // returns 1. A match at index 0 also returns 0, the same as no match.
        val items = overlayViews
        for (item in items.reversed()) {
            val canvas = item as? DrawingCanvasView
            if (canvas == null || canvas.pathsCount > 0) {
                return items.indexOf(item)
            }
        }
        return 0
    }

    /*
    * True when any item is not an empty drawing canvas.*/
    fun hasElements(): Boolean {
        // An empty list returns false.
        for (item in overlayViews.reversed()) {
            val canvas = item as? DrawingCanvasView
            if (canvas == null || canvas.pathsCount > 0) {
                return true
            }
        }
        return false
    }

    fun showPencilViews() {
        showViews(binding.textPanel.pencilBg, binding.containerPencilColorPicker)
    }

    fun hideFiltersPanel() {
        // hideTextFilter runs as the panel starts back to 0, and filtersOpen is cleared only when
        // it arrives.
        binding.filterPanel.root.animate().translationY(0F).setDuration(200L)
            .setListener(
                setAnimatorListener(
                    {
                        hideTextFilter()
                    }) { editorState.filtersOpen = false })
    }

    fun hideEditToolsAnimated() {
        // The bar moves down by the same screenHeight * targetSize that the filter panel moves up.
        binding.bottomBar.root.animate().translationY(screenHeight * targetSize)
            .setDuration(200L).setListener(
                setAnimatorListener(
                    onStartAction = { editorState.editToolsAnimating = true },
                    onEndAction = { editorState.editToolsAnimating = false }
                )
            )
    }

    fun hideEditTools() {
        binding.bottomBar.root.animate().translationY(screenHeight * targetSize)
            .setDuration(200L)
    }

    fun openTextPanel() {
        // Moves the sticker panel back to its resting place and then calls closePanels without
        // waiting for the slide.
        binding.stickerPanel.root.animate().translationY(0F).setDuration(200L)
        closePanels()
    }

    fun showPencilPanelInstant() {
        binding.textPanel.root.apply {
            // The panel moves up by its own height times targetSize; a height of 200 with
            // targetSize 0.5 gives -100. openPencilPanel runs as the slide starts.
            animate().translationY(-height * targetSize)
                .setDuration(200L)
                .setListener(
                    setAnimatorListener(
                        onStartAction = {
                            editorState.textPanelAnimating = true
                            openPencilPanel()
                        }
                    ) { editorState.textPanelAnimating = false }
                )
        }
    }

    fun hideTextBg() {
        // The reverse of showPencilTint: panel1 fades out and panel2 rotates back to 0.
        binding.stickerPanel.panel1.animate().alpha(0f).setDuration(50L).setListener(
            setAnimatorListener(
                {
                    editorState.filterIconAnimating = true
                    resetRotation()
                }) { editorState.filterIconAnimating = false })
    }

    fun hideTextInput() {
        binding.colorPicker.animate().alpha(0f).setDuration(200L).setListener(
            setAnimatorListener(
                {
                    editorState.colorPickerAnimating = true
                }) { editorState.colorPickerAnimating = false }
        )
    }

    fun hideTextBgIfVisible() {
        val textBg = binding.textPanel.textBg
        // The visibility check means an already hidden dot is left untouched.
        if (textBg.isVisible) {
            textBg.invisible()
        }
    }

    fun hideTextInputRoot() {
        val inputRoot = binding.inputPanel.root
        inputRoot.gone()
        // Clears the offset that showTextInputRoot set.
        inputRoot.translationY = 0F
    }

    /*
    * True when no part of the view is visible on screen.*/
    fun View.isOutsideWindow(): Boolean {
        // getGlobalVisibleRect returns false when the view is fully clipped or off the screen; the
        // Rect only receives the result and is then discarded.
        return !getGlobalVisibleRect(Rect())
    }

    /*
    * True when the touch falls inside the top-left square of side statusBarTop + touchSlop,
    * measured below the status bar.*/
    fun b_2.isTouchInStatusArea(event: MotionEvent): Boolean {
        // With statusBarTop 60 and touchSlop 24 the limit is 84; rawX 50 and rawY 120 below a 48
        // px status bar give 72, so the touch is inside.
        val headerTop = statusBarTop + touchSlop
        return event.rawX < headerTop && event.rawY - getStatusBarHeight() < headerTop
    }

    /*
    * Removes the newest item if it is a drawing canvas without any path.*/
    fun removeEmptyPencil() {
        // Only the last item is checked, so empty canvases further back stay in the list.
        val entryCanvas = overlayViews.lastOrNull() as? DrawingCanvasView
        entryCanvas?.let {
            if (it.pathsCount == 0) overlayViews.remove(it)
        }
    }

    fun Context.showPencilPanel() {
        // setMode(PAINT) runs after the other panels are hidden and before the new canvas is made.
        resetEditor2()
        hideBottomBar()
        hidePencilPanel()
        setMode(EditorTool.PAINT)
        setupPencilPanel()
    }

    fun PhotoEditorBinding.setToolsHidden(hidden: Boolean) {
        // Each tool is shown when hidden is false and gone when it is true.
        textPanel.addons.visibleOrGone(!hidden)
        filterPanel.root.visibleOrGone(!hidden)
        stickerPanel.root.visibleOrGone(!hidden)
        bottomBar.showFilters.visibleOrGone(!hidden)
    }

    /*
    * Shows the view only while there are elements; a visible view makes panel5 clickable.*/
    fun ImageView.updateElementsVisibility() {
        // An empty list is caught before hasElements scans anything.
        if (overlayViews.isEmpty() || !hasElements()) {
            invisible()
        } else {
            visible()
        }
        // panel5 is only ever made clickable here; an invisible view leaves it as it was.
        if (visibility == View.VISIBLE) {
            binding.textPanel.panel5.isClickable = true
        }
    }

    fun showTextInputRoot(panelTop: Int) {
        val inputRoot = binding.inputPanel.root
        inputRoot.visible()
        // A panelTop of 1500 and an input height of 120 give a translation of 1380, so the panel's
        // bottom meets panelTop when its layout top is 0.
        inputRoot.translationY = (panelTop - inputRoot.height).toFloat()
        editorState.pending = false
    }

    // The screen's tool actions, over the panel helpers above.

    /** Ends drawing: the pencil's colour views hide, an untouched canvas goes. */
    fun closePaint() {
        // Drawing stops first, then the pencil views hide, then a canvas without paths leaves
        // overlayViews.
        finishDrawing()
        hidePencilViews()
        removeEmptyPencil()
    }

    /** Starts drawing on a new canvas, with the pencil's colour views shown. */
    fun openPaint(context: Context) {
        // showPencilPanel is a Context extension, so it runs on the given context.
        context.showPencilPanel()
        showPencilViews()
    }

    /** Places the typed text on the photo and hides the text tool's colour dot. */
    fun closeText() {
        // The binding root's context is the receiver that exitTextEditing needs.
        binding.root.context.exitTextEditing()
        hideTextBgIfVisible()
    }

    fun hideFilters() = hideFiltersPanel()

    fun showFilters() = showFiltersPanel()

    /** Slides the bottom bar out, or back in when it is out. */
    fun toggleBottomOptions() {
        // Only a translation of exactly 0 counts as shown; any other value, including one
        // mid-slide, slides the bar back in.
        if (binding.bottomBar.root.translationY == 0F) hideEditTools() else showPanelIn()
    }

    fun lastItemIndex(): Int = getLastElementIndex()

    fun updateUndoVisibility(undo: ImageView) = undo.updateElementsVisibility()

    fun hasChanges(): Boolean = hasElements()

    fun onPaintColorChanged(color: Int) = setPencilColor(color)

    fun onTextColorChanged(color: Int) {
        // Same steps and order as setTextColor.
        setTextColorValue(color)
        getActiveTextView()?.setTextColor(color)
        tintView(binding.textPanel.textBg, color)
    }

    /** The text input sits on the keyboard: [visibleBottom] is the window's visible bottom. */
    fun onKeyboardHeightChanged(visibleBottom: Int) = showTextInputRoot(visibleBottom)

    fun onKeyboardClosed(context: Context) {
        // The check skips exitTextEditing, and so its bar hiding, when the input panel holds no
        // view.
        if (binding.inputPanel.textInput.childCount > 0) {
            context.exitTextEditing()
        }
    }

    /** Before a sticker is added: an untouched drawing canvas goes. */
    fun prepareForNewItem() = removeEmptyPencil()

    fun addTextView(photo: GPUImageView, view: CustomTextView) = photo.addTextToPhoto(view)

    /**
     * The trash test is only a position test on the touch against the top-left area.
     */
    fun isTouchOverTrash(activity: b_2, event: MotionEvent): Boolean = activity.isTouchInStatusArea(event)

    /** An overlay dragged off the screen is dropped like one dropped on the trash. */
    fun isOverTrash(view: View): Boolean = view.isOutsideWindow()

    fun hideToolbar() {
        binding.toolbar.root.invisible()
        // The flag in editorState follows the toolbar's visibility so other code can read it.
        editorState.toolbarHidden = true
    }

    fun showToolbar() {
        binding.toolbar.root.visible()
        editorState.toolbarHidden = false
    }

    fun showTrash() {
        // trashVisible follows the trash view's visibility.
        binding.trash.root.visible()
        editorState.trashVisible = true
    }

    fun hideTrash() {
        binding.trash.root.invisible()
        editorState.trashVisible = false
    }

    /**
     * The highlight fades panel1 to 0.8 alpha and rotates panel2; resetTrashHighlight reverses
     * both.
     */
    fun highlightTrash() = showPencilTint()

    fun resetTrashHighlight() = hideTextBg()

    /** In preview mode (a picture asked for by another screen) the editing tools are hidden. */
    fun setupPreviewMode(binding: PhotoEditorBinding, preview: Boolean) {
        // setToolsHidden covers the panels, and the three lines below cover the toolbar buttons.
        binding.setToolsHidden(preview)
        binding.toolbar.pencil.visibleOrGone(!preview)
        binding.toolbar.typeText.visibleOrGone(!preview)
        binding.toolbar.sticker.visibleOrGone(!preview)
    }

    fun setupLayout(binding: PhotoEditorBinding) {
        // The insets listener is registered during layout setup so the first insets pass reaches
        // it, and the trash starts hidden.
        binding.addNotchPaddingToTopViews()
        hideTrash()
    }
}
