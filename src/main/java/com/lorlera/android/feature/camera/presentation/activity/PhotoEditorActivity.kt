/*
 * Hosts a photo editing screen. It loads an image from a URI in the launching intent and lets the
 * user draw, type text, add emoji stickers and pick a GPU filter over it. It then saves the
 * composite and uploads it, or, in preview mode, hands the input URI back to the caller. Edit
 * mode, colors, editor text, filter index and the overlay item list are read from the presenter,
 * which is reset only on a fresh start or after a successful upload. Toolbar taps, back handling
 * and collage drags all branch on the current EditMode, and each added sticker, text or drawing
 * goes into collageItems, which undo and the trash drag remove from.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import dialogs.createLoadingDialog as buildLoadingDialog
import com.lorlera.android.feature.camera.presentation.view.photoEditor.FilterButton
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.classes.OnClickItemViewModel
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.getDrawableFromAssetWithSize
import com.bravatec.android.lib.android.extensions.getParcelableExtra
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.camera.EditorScreen
import app.camera.KeyboardHeightProvider
import app.camera.PhotoEditorRenderer
import app.camera.PhotoUploadCoordinator
import jp.co.cyberagent.android.gpuimage.GPUImage
import app.editor.EditMode
import app.editor.EditorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.filters.getFilter
import gesture.CollageItem
import gesture.CollageTouchListener
import gesture.CustomTextView
import gesture.EmojiStickerView
import gesture.DrawingCanvasView
import upload2.uploadPhotoFile
import camera.PhotoEditorPresenter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.resources.secondary.R
import app.camera.binding.PhotoEditorBinding
import app.camera.binding.bottomBar
import app.camera.binding.close
import app.camera.binding.colorTouchArea
import app.camera.binding.container
import app.camera.binding.filters
import app.camera.binding.filtersContainer
import app.camera.binding.paintColorPicker
import app.camera.binding.paintColorTouchArea
import app.camera.binding.pencil
import app.camera.binding.pencilBg
import app.camera.binding.photo
import app.camera.binding.photoUpload
import app.camera.binding.showFilters
import app.camera.binding.sticker
import app.camera.binding.text
import app.camera.binding.textBg
import app.camera.binding.textInput
import app.camera.binding.toolbar
import app.camera.binding.trash
import app.camera.binding.trashHighlight
import app.camera.binding.typeText
import app.camera.binding.undo
import app.camera.binding.undoContainer
import app.camera.isOpened
import app.camera.onClosed
import app.camera.onHeightChanged
import app.camera.VideoMediaSource
import app.editor.EditorTool
import camera.PhotoEditorViewModelImpl
import emojipicker.EmojiPickerFragment
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Serves both as the screen and as the renderer that the shared editor helpers call back into, and
 * declares its storage permission contract through PermissionsManager.
 */
class PhotoEditorActivity :
    AppCompatActivity(),
    PermissionsManager,
    EditorScreen,
    PhotoEditorRenderer {

    /**
     * Assigned in onCreate before prepareUI runs; reading it earlier throws because it is
     * lateinit.
     */
    override lateinit var viewBinding: PhotoEditorBinding

    override var activePencil: DrawingCanvasView? = null

    /**
     * Read by uploadImage; if it is still null when upload is tapped, nothing is saved or sent.
     */
    override var photoBitmap: Bitmap? = null

    /**
     * Resolved by Koin as PhotoEditorViewModelImpl, so the edit state it holds lives in a
     * ViewModel rather than in this activity.
     */
    val presenter: PhotoEditorPresenter by viewModel<PhotoEditorViewModelImpl>()
    val clickItemViewModel: OnClickItemViewModel<String> by viewModels()
    val analytics: AnalyticsUtils by inject()
    /**
     * Created on first use with the container view as parameter, so it must not be touched before
     * viewBinding is assigned; prepareUI is its first use.
     */
    val keyboardHeightProvider: KeyboardHeightProvider by inject {
        parametersOf(viewBinding.container)
    }
    override val maxPhotoMpxResolution: () -> Int by inject(named("getMaxPhotoMpxResolution"))
    /**
     * Taken from the presenter on first access; adding items, undo and the trash drag all mutate
     * this one list, and onDestroy detaches its views.
     */
    override val collageItems: MutableList<CollageItem> by lazy { presenter.getItems() }
    /**
     * Pixel dimension divided by density gives a dp count, e.g. 240 px at density 2.0 becomes 120.
     */
    override val emojiSizeLimit: Int by lazy {
        (resources.getDimension(R.dimen.emoji_size_limit) / density).toInt()
    }
    override val density: Float by lazy { resources.displayMetrics.density }
    /**
     * Same px-to-dp conversion as emojiSizeLimit, truncated toward zero by toInt.
     */
    override val panelHeight: Int by lazy {
        (resources.getDimension(R.dimen.panel_height) / density).toInt()
    }
    override val screenWidth: Float by lazy { resources.displayMetrics.widthPixels.toFloat() }
    override val screenHeight: Float by lazy { resources.displayMetrics.heightPixels.toFloat() }
    /**
     * Passed to saveEditedImage and exposed as displayScale; it starts at 1.0.
     */
    override var scale: Float = 1.0f
    override val statusBarTop: Float by lazy { resources.getDimension(R.dimen.status_bar_top) }
    override val touchSlop: Float by lazy { resources.getDimension(R.dimen.touch_slop) }
    override val editorState: EditorState by lazy { EditorState() }
    /**
     * runBlocking bridges the suspend call and blocks the first reading thread until the presenter
     * answers; userId and albumId below work the same way.
     */
    override val authorName: String by lazy { runBlocking { presenter.getAuthorName() } }
    override val uploadCoordinator: PhotoUploadCoordinator by inject()
    /**
     * Only FilterButton children, in layout order; a button's position here is the index given to
     * getFilter and stored as the filter index.
     */
    override val filterButtons: List<FilterButton> by lazy {
        viewBinding.filters.filtersContainer.children.filterIsInstance<FilterButton>().toList()
    }
    private val userId: String by lazy { runBlocking { presenter.getUserId() } }
    private val albumId: String by lazy { runBlocking { presenter.getAlbumId() } }
    /**
     * When this is null, loadInputImage finishes the activity.
     */
    val inputImageUri: Uri? by lazy { getParcelableExtra("BUNDLE_IMAGE_URI", Uri::class.java) }
    private val loadingDialog by lazy { buildLoadingDialog(R.string.loading) }
    /**
     * False when the intent has no extras; when true, upload returns the input URI unedited and
     * back marks the result as canceled.
     */
    private val hasToShowPhotoPreview: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_HAS_TO_SHOW_PHOTO_PREVIEW") ?: false
    }

    // Display cutout insets are only available from Android P on
    val safeInsetLeft: Int? by lazy {
        // Lazy, so if it is first read before the decor view has insets, a null is cached for the
        // rest of the activity's life.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetLeft
        } else {
            null
        }
    }

    val safeInsetTop: Int? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop
        } else {
            null
        }
    }

    /**
     * Bundle.getDouble yields 0.0 for a missing key, and no extras also gives 0.0; both
     * coordinates go to saveEditedImage.
     */
    private val gpsLatitude: Double by lazy { intent?.extras?.getDouble("GPS_LATITUDE") ?: 0.0 }
    private val gpsLongitude: Double by lazy { intent?.extras?.getDouble("GPS_LONGITUDE") ?: 0.0 }

    /**
     * The granted callback only makes the upload button visible, and it reads viewBinding, which
     * holds only once onCreate has set it.
     */
    override val permissionContracts: List<ContractData> = preparePermissionsContract(
        listOf(
            ContractData(
                tag = StoragePermissionTag,
                isGrantedCallback = { viewBinding.bottomBar.photoUpload.visible() },
                permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            ),
        ),
    )

    /**
     * Read from the presenter on every access, so it always reflects the latest stored text;
     * editMode and textColor below do the same.
     */
    private val editorText: String
        get() = presenter.getEditorText()

    override val editMode: EditMode
        get() = presenter.getEditMode()

    val textColor: Int
        get() = presenter.getTextColor()

    /**
     * Order matters: emoji clicks are observed first, the binding is set before prepareUI reaches
     * keyboardHeightProvider, and the image load is posted last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEmojiClicks(clickItemViewModel)
        // savedInstanceState is null only on a fresh start, so a recreated activity keeps the
        // presenter's mode, colors, text and items.
        if (savedInstanceState == null) {
            presenter.reset()
        }
        val binding = PhotoEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewBinding = binding
        binding.prepareUI()
        setupPreviewMode(binding, hasToShowPhotoPreview)
        setupLayout(binding)
        registerBackHandler()
        checkPermissions(StoragePermissionTag)
        loadInputImage()
    }

    /**
     * Clears all children of each item's parent, not only the item, so the item views have no
     * parent left and can be added again by restoreState in a new layout; a view with a parent
     * cannot be added to another one.
     */
    override fun onDestroy() {
        collageItems.forEach { item ->
            ((item as? View)?.parent as? ViewGroup)?.removeAllViews()
        }
        // Ends an open paint session before the activity goes away.
        if (editMode == EditMode.PAINT) {
            closePaint()
        }
        super.onDestroy()
    }

    /**
     * setResult only records the code; the activity ends only if handleCloseAction reaches finish
     * or the discard dialog's confirm.
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback {
            if (hasToShowPhotoPreview) {
                setResult(RESULT_CANCELED)
            }
            handleCloseAction()
        }
    }

    fun loadInputImage() {
        // Posted to the root view so the load runs after onCreate has returned and the layout is
        // attached; a missing URI closes the screen.
        viewBinding.root.post {
            inputImageUri?.let { uri -> loadImage(this, uri) } ?: finish()
        }
    }

    /**
     * Returns the URI to the caller under BUNDLE_RESULT_IMAGE_URI with RESULT_OK.
     */
    private fun finishWith(uri: Uri) {
        val resultData = Intent().apply {
            putExtra("BUNDLE_RESULT_IMAGE_URI", uri)
        }
        setResult(RESULT_OK, resultData)
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun PhotoEditorBinding.prepareUI() {
        photo.setScaleType(GPUImage.ScaleType.CENTER_CROP)
        // Every touch on the photo goes through handleCanvasBack, which leaves the current tool
        // and returns true.
        photo.setOnTouchListener { _, _ -> handleCanvasBack() }
        photo.setSafeOnClickListener {
            if (editorState.areFiltersVisible()) {
                hideFilters()
            }
        }

        // A stored color of 0 counts as unset, e.g. a freshly reset presenter gets the default
        // paint color saved, and the tint then uses the stored value.
        setPaintColor(getPaintColor().takeIf { it != 0 } ?: resources.getColor(R.color.default_paint_color, null))
        tintView(toolbar.pencilBg, getPaintColor())
        // Same zero-means-unset rule for the text color, read back through textColor for the tint.
        setTextColor(textColor.takeIf { it != 0 } ?: resources.getColor(R.color.default_text_color, null))
        tintView(toolbar.textBg, textColor)

        toolbar.pencil.setSafeOnClickListener {
            onPencilClicked(this)
        }
        toolbar.typeText.setSafeOnClickListener {
            onTextClicked(this)
        }
        toolbar.sticker.setSafeOnClickListener {
            // Ignored while a panel animates; otherwise every other tool is closed and the mode
            // set to NONE before the picker opens.
            if (!editorState.isAnimating()) {
                closePaint()
                closeText()
                hideKeyboard()
                hideFilters()
                EditMode.NONE.activate()
                showEmojis()
            }
        }
        toolbar.undoContainer.setOnClickListener { view ->
            view.isClickable = false
            if (collageItems.isNotEmpty()) {
                val index = lastItemIndex()
                when (val item = collageItems[index]) {
                    is EmojiStickerView -> {
                        (item.parent as? ViewGroup)?.removeView(item)
                        collageItems.removeAt(index)
                    }
                    is CustomTextView -> {
                        (item.parent as? ViewGroup)?.removeView(item)
                        collageItems.removeAt(index)
                    }
                    is DrawingCanvasView -> {
                        // A drawing canvas is undone one path per tap and only dropped from the
                        // list once it has no paths, e.g. two paths take three taps: two undos,
                        // then removal.
                        if (item.pathsCount < 1) {
                            collageItems.removeAt(index)
                        } else {
                            item.undo()
                        }
                    }
                }
                // Refreshes the undo button after each change, so it can hide once the list is
                // empty.
                updateUndoVisibility(toolbar.undo)
            }
        }
        toolbar.close.setSafeOnClickListener {
            hideKeyboard()
            // The discard dialog appears only when hasChanges reports edits; otherwise the screen
            // closes at once.
            if (hasChanges()) {
                showDiscardDialog()
            } else {
                finish()
            }
        }

        bottomBar.photoUpload.setSafeOnClickListener {
            // Preview mode returns the unedited input URI, Tiramisu or later uploads without the
            // storage check, and older versions check the permission first.
            if (hasToShowPhotoPreview) {
                inputImageUri?.let { uri -> finishWith(uri) }
            } else if (isTiramisuOrGreater()) {
                uploadImage()
            } else {
                checkStoragePermissionAndUpload()
            }
        }
        bottomBar.showFilters.setSafeOnClickListener {
            toggleBottomOptions()
            closePaint()
            showFilters()
        }

        // Each child passes itself to onFilterSelected, which finds it by identity in
        // filterButtons.
        for (child in filters.filtersContainer.children) {
            child.setSafeOnClickListener { onFilterSelected(it) }
        }

        // The touch area forwards every event to the picker and consumes it, so touches on it
        // never reach the views below.
        paintColorTouchArea.setOnTouchListener { _, event ->
            paintColorPicker.handleTouch(event)
            true
        }
        paintColorPicker.onColorChanged = { color -> onPaintColorChanged(color) }

        text.colorTouchArea.setOnTouchListener { _, event ->
            text.colorPicker.handleTouch(event)
            true
        }
        text.colorPicker.onColorChanged = { color -> onTextColorChanged(color) }

        // The keyboard height and close events drive the text panel layout and any deferred tool
        // switch.
        keyboardHeightProvider.onHeightChanged { height -> onKeyboardHeightChanged(height) }
        keyboardHeightProvider.onClosed { onKeyboardClosed(this@PhotoEditorActivity) }
    }

    /**
     * Toggles paint: a visible pencil background means paint is open and closes it, and an open
     * keyboard defers opening by setting the pending flag and hiding the keyboard.
     */
    fun onPencilClicked(binding: PhotoEditorBinding) {
        if (!editorState.isAnimating()) {
            if (binding.toolbar.pencilBg.visibility == View.VISIBLE) {
                closePaint()
                EditMode.NONE.activate()
            } else if (keyboardHeightProvider.isOpened()) {
                editorState.setPaintPendingOnKeyboardClose(true)
                hideKeyboard()
            } else {
                openPaint(this)
            }
        }
    }

    /**
     * Toggles the text tool; the toggled flag is set on every tap that is not blocked by an
     * animation, whether the tool opens or closes.
     */
    fun onTextClicked(binding: PhotoEditorBinding) {
        if (!editorState.isAnimating()) {
            editorState.setTextToolToggled(true)
            if (binding.toolbar.textBg.visibility == View.VISIBLE) {
                closeText()
                EditMode.NONE.activate()
                hideKeyboard()
            } else {
                // Opening closes paint and filters, switches to TEXT and shows the input prefilled
                // with the saved text and color.
                showTextPanel()
                closePaint()
                hideFilters()
                EditMode.TEXT.activate()
                toggleBottomOptions()
                // The input area was hidden when a tool last closed; the typed text is laid out in it.
                binding.text.root.visible()
                showTextInput(this, binding.text.textInput, textColor, editorText)
            }
        }
    }

    /**
     * Returns true in every branch; PAINT and any other mode return at once without switching to
     * NONE.
     */
    fun handleCanvasBack(): Boolean {
        when (editMode) {
            EditMode.NONE -> {
                if (editorState.areFiltersVisible()) {
                    hideFilters()
                }
                return true
            }
            EditMode.FILTERS -> {
                hideFilters()
                toggleBottomOptions()
            }
            EditMode.TEXT -> hideKeyboard()
            else -> return true
        }
        EditMode.NONE.activate()
        return true
    }

    /**
     * Back steps out of an open tool to NONE; only in NONE, or another mode, does it offer to
     * discard or finish, e.g. in PAINT the first back closes paint and a second back finishes if
     * nothing changed.
     */
    fun handleCloseAction() {
        when (editMode) {
            EditMode.FILTERS -> hideFilters()
            EditMode.TEXT -> hideKeyboard()
            EditMode.PAINT -> closePaint()
            else -> {
                if (hasChanges()) {
                    showDiscardDialog()
                    return
                }
                finish()
                return
            }
        }
        EditMode.NONE.activate()
    }

    fun observeEmojiClicks(model: OnClickItemViewModel<String>) {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed; the
        // picker reports its clicks through the activity-scoped clickItemViewModel.
        lifecycleScope.launch {
            model.onClickData.collect { emoji ->
                addEmojiSticker(emoji)
            }
        }
    }

    fun showEmojis() {
        // File names are read on Default, then the picker is shown on Main; a null list becomes
        // empty, and the cutout insets place it.
        lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                val emojis = getEmojiFileNames(this@PhotoEditorActivity)
                withContext(Dispatchers.Main) {
                    EmojiPickerFragment.newInstance(emojis.orEmpty(), PhotoEditorActivity::class.java.simpleName, safeInsetLeft, safeInsetTop).show(supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Loads the asset at 528 dp in pixels and shows it in a centered 100 dp square, e.g. density
     * 2.0 gives a 1056 px drawable in a 200 x 200 px view; a missing asset adds nothing.
     */
    fun addEmojiSticker(emoji: String) {
        val drawable = getDrawableFromAssetWithSize("emoji/original/$emoji", (528 * density).toInt())
        if (drawable != null) {
            val sticker = EmojiStickerView(this)
            sticker.setImageDrawable(drawable)
            sticker.addTouchListenerToCollageView()
            val size = 100f
            val params = FrameLayout.LayoutParams((density * size).toInt(), (size * density).toInt())
            params.gravity = Gravity.CENTER
            sticker.layoutParams = params
            prepareForNewItem()
            viewBinding.photo.addView(sticker, sticker.layoutParams)
            collageItems.add(sticker)
        }
    }

    /**
     * Deselects every other button and, for the clicked one, applies its filter, or a plain
     * GPUImageFilter when getFilter returns null, and stores its index; a view not in the list
     * leaves all buttons deselected and nothing applied.
     */
    fun onFilterSelected(view: View) {
        val size = filterButtons.size
        for (index in 0 until size) {
            val button = filterButtons.getOrNull(index)
            if (button != null) {
                if (button != view) {
                    button.isSelected = false
                } else {
                    analytics.track("filter-selected")
                    button.isSelected = true
                    viewBinding.photo.setFilter(getFilter(index) ?: GPUImageFilter())
                    presenter.setFilterIndex(index)
                }
            }
        }
    }

    /**
     * Clears the container first, then saves and uploads on Default; collageItems is copied with
     * toList so the save works on a snapshot.
     */
    fun uploadImage() {
        viewBinding.container.removeAllViews()
        lifecycleScope.launch(Dispatchers.Default) {
            val bitmap = photoBitmap
            if (bitmap != null) {
                // With no button selected, indexOf(null) gives -1, and that index is passed to
                // getFilter.
                val selectedButton = filterButtons.firstOrNull { it.isSelected }
                val result = saveEditedImage(
                    this@PhotoEditorActivity,
                    bitmap,
                    getFilter(filterButtons.indexOf(selectedButton)),
                    collageItems.toList(),
                    scale,
                    gpsLatitude,
                    gpsLongitude,
                    { analytics.track("stickerAdded") },
                    { analytics.track("drawAdded") },
                    { analytics.track("textAdded") },
                )
                // Upload, presenter reset and finish happen only when a visible result has a file;
                // otherwise the screen stays open with its state.
                if (result != null && result.isVisible()) {
                    val file = result.getFile()
                    if (file != null) {
                        analytics.track("photoSentFromCamera")
                        uploadPhotoFile(userId, albumId, file)
                        presenter.reset()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Without the permission nothing is uploaded here; the contract's granted callback only shows
     * the upload button again.
     */
    fun checkStoragePermissionAndUpload() {
        if (checkPermission(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            uploadImage()
        }
    }

    override fun showDiscardDialog() {
        // Cancel only closes the dialog; Discard finishes the activity without saving.
        buildAlertDialog(
            R.string.discard_changes_title,
            R.string.discard_changes_message,
            negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            },
            positiveButton = AlertDialogButton(R.string.discard) { dialog, _ ->
                finish()
                dialog.dismiss()
            },
        ).show()
    }

    /**
     * The mode is stored only in the presenter, and editMode reads it back from there.
     */
    override fun EditMode.activate() {
        presenter.setEditMode(this)
    }

    override fun String.saveAsEditorText() {
        presenter.setEditorText(this)
    }

    /**
     * Stores an empty string as the editor text.
     */
    override fun clearEditorText() {
        presenter.setEditorText("")
    }

    override fun setPaintColor(color: Int) {
        presenter.setPaintColor(color)
    }

    override fun getPaintColor(): Int = presenter.getPaintColor()

    override fun setTextColor(color: Int) {
        presenter.setTextColor(color)
    }

    override fun getTextStyle(): Int = presenter.getTextStyle()

    /**
     * Dismisses only a dialog that is showing.
     */
    override fun hideLoading() {
        val dialog = loadingDialog
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * Re-adds each saved view to the photo, text through addTextView, reapplies the stored filter
     * and selected button, then re-enters the saved mode through the same handlers a tap would
     * use.
     */
    override suspend fun restoreState(binding: PhotoEditorBinding, items: List<CollageItem>, filterIndex: Int?) {
        for (item in items) {
            val view = item as? View
            if (view != null) {
                if (view is CustomTextView) {
                    addTextView(binding.photo, view)
                    continue
                }
                binding.photo.addView(view, view.layoutParams)
            }
        }
        if (filterIndex != null) {
            binding.photo.setFilter(getFilter(filterIndex) ?: GPUImageFilter())
            filterButtons.getOrNull(filterIndex)?.isSelected = true
        }
        when (editMode) {
            EditMode.FILTERS -> showFilters()
            EditMode.TEXT -> onTextClicked(binding)
            EditMode.PAINT -> onPencilClicked(binding)
            else -> Unit
        }
        updateUndoVisibility(binding.toolbar.undo)
    }

    /**
     * Only stickers and text get their listeners back; drawing canvases never receive one here.
     */
    override fun enableTouchListenersForCollageViews() {
        for (item in collageItems) {
            if (item is EmojiStickerView || item is CustomTextView) {
                (item as? View)?.addTouchListenerToCollageView()
            }
        }
    }

    /**
     * The threshold goes to CollageTouchListener: 4.0 for text, 6.0 for everything else.
     */
    override fun View.addTouchListenerToCollageView() {
        // Text items react with a smaller factor than stickers
        val threshold = 4.0f.takeIf { this is CustomTextView } ?: 6.0f
        setOnTouchListener(
            CollageTouchListener(
                threshold,
                { onActionDownView ->
                    disableTouchListenersForCollageViews(onActionDownView)
                    if (!editorState.isToolbarHidden()) {
                        hideToolbar()
                    }
                    if (!editorState.isTrashVisible()) {
                        showTrash()
                    }
                },
                { onActionUpView, event ->
                    if ((isTouchOverTrash(this@PhotoEditorActivity, event) || isOverTrash(onActionUpView)) &&
                        collageItems.isNotEmpty()
                    ) {
                        (onActionUpView.parent as? ViewGroup)?.removeView(onActionUpView)
                        (onActionUpView as? CollageItem)?.let { collageItems.remove(it) }
                        if (collageItems.isEmpty()) {
                            viewBinding.toolbar.undo.invisible()
                        }
                    }
                    enableTouchListenersForCollageViews()
                    showToolbar()
                    hideTrash()
                    hideFilters()
                },
                { onActionMoveView, event ->
                    if (!isTouchOverTrash(this@PhotoEditorActivity, event) && !isOverTrash(onActionMoveView)) {
                        // Alpha 0.8 and 0.0 mark the highlighted and plain trash states, and
                        // nothing toggles while a trash animation runs, so an animation is not
                        // restarted midway.
                        if (viewBinding.trash.trashHighlight.alpha == 0.8f && !editorState.isTrashAnimating()) {
                            resetTrashHighlight()
                        }
                    } else if (viewBinding.trash.trashHighlight.alpha == 0.0f && !editorState.isTrashAnimating()) {
                        highlightTrash()
                    }
                },
            ),
        )
    }

    /**
     * Skips the given view so the dragged one keeps its listener; a null view disables every
     * sticker and text item, and canvases are left as they are.
     */
    override fun disableTouchListenersForCollageViews(view: View?) {
        for (item in collageItems) {
            if (view != item) {
                val itemView: View = when (item) {
                    is EmojiStickerView -> item
                    is CustomTextView -> item
                    else -> continue
                }
                itemView.setOnTouchListener(null)
            }
        }
    }

    /**
     * Returns the injected analytics instance.
     */
    fun getAnalyticsOf(): AnalyticsUtils = analytics

    // The panels' hooks of EditorScreen and PhotoEditorRenderer, on this screen's state.
    override val binding: PhotoEditorBinding
        get() = viewBinding
    override val overlayViews: MutableList<CollageItem>
        get() = collageItems
    override val selectedIndex: Int
        get() = presenter.getSelectedIndex()
    override val targetMpxProvider: () -> Int
        get() = maxPhotoMpxResolution
    override val targetSize: Float
        get() = density
    override val displayScale: Float
        get() = scale
    override val fileProvider: VideoMediaSource
        get() = uploadCoordinator
    override val outputFileName: String
        get() = authorName
    override val canvasWidth: Float
        get() = screenWidth
    override val canvasHeight: Float
        get() = screenHeight

    /**
     * Each hook below forwards to exactly one helper or presenter setter, so changing a pairing
     * changes what the shared panel code does on this screen.
     */
    override fun setMode(mode: EditorTool) = mode.activate()
    override fun setPencilColorValue(pencilActiveColor: Int) = setPaintColor(pencilActiveColor)
    override fun setTextColorValue(textColor: Int) = presenter.setTextColor(textColor)
    /**
     * Stroke width is a fixed value of 6 for every drawing.
     */
    override fun getStrokeWidth(): Int = 6
    override fun notifyElementsChanged() = updateUndoVisibility(viewBinding.toolbar.undo)
    override fun dismissKeyboard() = hideKeyboard()
    override fun closeInput() = hideKeyboard()
    override fun showTextPanel() = showPencilBg()
    override fun showTextColorPanel() = showTextPanelAnimated()
    override fun resetTextPanel() = hidePencilViews()
    override fun openPencilPanel() = showPencilViews()
    // Nothing else hides with the filter strip on this screen.
    override fun hideTextFilter() = Unit
    override fun showTextInputPanel() = hideToolbar()
    override fun openFilters() = showToolbar()
    override fun showTextFilters() = hideEditTools()
    override fun hideTopBarLayers() = hideTextBgIfVisible()
    override fun hideBottomBar() = hideTextInputRoot()
    override fun closeFilters() = hideFiltersPanel()
    override fun resetEditor2() = hideFilters()
    override fun closePanels() = hidePencilViews()
    override fun hidePencilPanel() = hideTextBgIfVisible()
    override fun resetEditor() = showLoading()
    override fun hideProgress() = hideLoading()
    override fun onTextInput(text: String) = text.saveAsEditorText()
    /**
     * Restoring after recreation and rendering the edited photo both go through restoreState.
     */
    override suspend fun renderEditedPhoto(binding: PhotoEditorBinding, overlayViews: List<CollageItem>, selectedIndex: Int?) =
        restoreState(binding, overlayViews, selectedIndex)

    /**
     * Links the contract in permissionContracts to the checkPermissions call in onCreate.
     */
    object StoragePermissionTag : PermissionsManager.Tag()
}
