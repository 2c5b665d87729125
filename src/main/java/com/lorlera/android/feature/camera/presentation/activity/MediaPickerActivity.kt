/*
 * An activity that lets the user browse media folders, select items and return or upload them.
 * onCreate builds the view and toolbar, then loadMedia fills the folder adapter and mediaItems; a
 * non-empty folder list is shown first, otherwise a four-column grid of every loaded item. A
 * folder click saves the list scroll, records the folder key and shows that folder's grid, and
 * each item click updates selectedItems and the toolbar. selectedItems, mediaItems and
 * selectedFolderKey are shared by both adapters through lambdas, so the adapters always read the
 * current values. Submitting happens from the toolbar menu, or at once when the limit is 1.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.colors.MediaLoader
import app.colors.PickerLauncher
import app.picker.GridSpacingDecoration
import app.toolbar.Dimens
import app.toolbar.Ids
import app.toolbar.Mipmaps
import app.toolbar.ToolbarHost
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.feature.camera.databinding.MediaPickerBinding
import com.bravatec.android.lib.android.extensions.addVerticalSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.mimeType
import com.bravatec.android.lib.android.extensions.removeItemDecorations
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import gallery.adapter.FolderAdapter
import gallery.adapter.MediaAdapter
import java.util.concurrent.ConcurrentHashMap
import media.MediaFile
import media.MediaFolder
import media.MediaType
import org.koin.android.ext.android.inject
import upload2.uploadPhotoUris

/**
 * Toolbar setup and media loading are delegated to the ToolbarHost and MediaLoader interface
 * implementations through super calls.
 */
internal class MediaPickerActivity : AppCompatActivity(), ToolbarHost, MediaLoader {
    private lateinit var viewBinding: MediaPickerBinding
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBarLayout }
    private val analytics: AnalyticsUtils by inject()
    /**
     * Null when the "picker_config" extra is missing or of another type; many later branches then
     * fall through, such as no toolbar title, no upload and no empty message.
     */
    private val pickerConfig by lazy { intent?.extras?.getParcelable<Parcelable>("picker_config") as? PickerLauncher.PickerConfig }
    /**
     * Video only when showCamera is true; a missing config gives PHOTO. The value drives loading,
     * the grid adapter and whether the title shows a count.
     */
    private val mediaType by lazy { if (pickerConfig?.showCamera == true) MediaType.VIDEO else MediaType.PHOTO }
    /**
     * Gains one name per folder click and is never cleared, so repeated clicks add duplicates;
     * toggleMedia uses it to seed map entries.
     */
    private val folderNames = mutableListOf<String>()
    /**
     * Maps a folder key, or "noFolder" when no folder was opened, to the URIs chosen there; the
     * whole map is returned as the result in video mode.
     */
    private var selectedItems = ConcurrentHashMap<String, MutableList<Uri>>()
    private var isSingleSelection: Boolean = false
    /**
     * List scroll state captured before leaving the folder list and restored by updateListLayout.
     */
    private var scrollPosition = 0
    private var scrollOffset = 0
    private var mediaItems = listOf<MediaFile>()
    /**
     * Key of the most recently opened folder; null until a folder is clicked.
     */
    private var selectedFolderKey: String? = null

    private val folderAdapter by lazy {
        // The scroll is saved first, while the list layout manager is still attached. An empty
        // folder shows the empty view with the config message but leaves the list in place.
        FolderAdapter(selectedFilesMap = { selectedItems }, onItemClicked = {
            saveScrollPosition()
            folderNames.add(it.folderName)
            selectedFolderKey = it.folderName;
            if (it.mediaFiles.isNotEmpty()) {
                // The media adapter reads mediaItems through its lambda, so replacing the list
                // here is enough before the rebind in updateGridLayout.
                mediaItems = it.mediaFiles;
                updateGridLayout()
            } else {
                viewBinding.empty.visible()
                viewBinding.empty.text = pickerConfig?.noItemsMessage
            }
        })
    }

    private val mediaAdapter by lazy {
        // The limit of 20 is fixed here and does not come from the config; count and items are
        // passed as lambdas so every bind sees the current selection.
        MediaAdapter(
            selectionLimit = 20,
            mediaType = mediaType,
            items = { mediaItems },
            selectedItemsCount = { getSelectedCount() },
            onItemClicked = {
                toggleMedia(it);
                updateToolbar()
            })
    }

    @SuppressLint("RestrictedApi")
    override fun configureToolbar(
        toolbar: MaterialToolbar,
        title: String?,
        onNavigationClick: (() -> Unit)?,
        navigationIcon: Int?,
        onSecondaryClick: (() -> Unit)?,
        showNavigation: Boolean,
    ) = super.configureToolbar(
        toolbar,
        title,
        onNavigationClick,
        navigationIcon,
        onSecondaryClick,
        showNavigation
    )

    @SuppressLint("RestrictedApi")
    override fun setTitleText(title: String?) = super.setTitleText(title)

    /**
     * Reports isSingleSelection as the expanded state to the toolbar host.
     */
    override val isExpanded: Boolean get() {
        return this.isSingleSelection
    }

    /**
     * Shows the folder list, or the empty view when there are no folders.
     */
    private fun updateListLayout() {
        if (folderAdapter.folders.isEmpty()) {
            viewBinding.empty.visible();
            viewBinding.recyclerView.gone()
        } else {
            viewBinding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@MediaPickerActivity)
                adapter = folderAdapter
                // Old decorations are removed before spacing is added, so switching back and forth
                // does not stack gaps.
                removeItemDecorations()
                addVerticalSpaceBetweenItems(spaceInDP = 10.toPx(), includeEdge = true)
                (viewBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    scrollPosition, scrollOffset
                )
                // No bottom padding, so the last folder can scroll to the bottom edge.
                setPadding(10.toPx(), 10.toPx(), 10.toPx(), 0)
                val pAdapter = adapter
                if (pAdapter is FolderAdapter) {
                    pAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Updates the grid layout for displaying photos.
     */
    private fun updateGridLayout() {
        if (mediaItems.isEmpty()) {
            viewBinding.empty.visible();
            viewBinding.recyclerView.gone()
        } else {
            viewBinding.recyclerView.apply {
                val spanCount = 4
                layoutManager = GridLayoutManager(
                    this@MediaPickerActivity,
                    spanCount,
                    GridLayoutManager.VERTICAL,
                    false
                )
                adapter = mediaAdapter

                // Clears the list's spacing decoration before adding grid spacing, for the same
                // reason as in updateListLayout.
                removeItemDecorations()
                addItemDecoration(
                    GridSpacingDecoration(
                        spanCount, resources.getDimensionPixelSize(Dimens.dimenThird)
                    )
                )
                setPadding(0, 0, 0, 0)
                // A zero change duration lets re-bound cells update at once when selection
                // changes, without a cross-fade.
                itemAnimator?.changeDuration = 0

                val pAdapter = adapter
                if (pAdapter is MediaAdapter) {
                    pAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Submits the selected media items and finishes the activity.
     */
    private fun submitSelection() {
        // Video mode returns the full folder-to-URIs map with RESULT_OK, without filtering.
        if (pickerConfig?.showVideos == true) {
            val selectedItemsIntent = Intent().putExtra("selected_items", selectedItems)
            setResult(AppCompatActivity.RESULT_OK, selectedItemsIntent)
        } else {
            // Only the first URI of each folder is checked: if it is an mp4, that single URI is
            // returned under "TRIM_VIDEO_URI" with result code 25162 and every other selection is
            // dropped.
            val selectedPhotoList = mutableListOf<Uri>()
            selectedItems.forEach { (folderName, uriList) ->
                val uri = uriList.firstOrNull()
                if (uri != null && uri.mimeType(contentResolver) == "video/mp4") {
                    Intent().apply {
                        val bundle = Bundle().apply {
                            this.putParcelable("TRIM_VIDEO_URI", uri)
                        }
                        this.putExtras(bundle)
                    }.also {
                        setResult(25162, it)
                    }
                    finish()
                    return
                }
                // URIs stored under "noFolder" are never collected; mp4 URIs that are not first in
                // their list are filtered out here.
                if (folderName != "noFolder") {
                    uriList.filter { uriItem ->
                        uriItem.mimeType(contentResolver) != "video/mp4"
                    }.also { list -> selectedPhotoList.addAll(list) }
                }
            }
            // With nothing to send, the method returns without finishing, so the picker stays
            // open.
            if (selectedPhotoList.isEmpty()) return
            analytics.track("photoSentFromGallery")
            // Uploading needs the config's phone id and album code; the result code 47384 carries
            // no data.
            pickerConfig?.let { config ->
                uploadPhotoUris(
                    config.phoneId, config.albumCode, selectedPhotoList
                )
            }
            setResult(47384)
        }
        finish()
    }

    /**
     * Returns the total count of selected media items.
     */
    private fun getSelectedCount(): Int = selectedItems.values.sumOf { it.count() }

    /**
     * Checks if the activity is in list mode.
     */
    fun isListMode(): Boolean = viewBinding.recyclerView.adapter is FolderAdapter

    /**
     * Toggles the selection state of a media item.
     */
    private fun toggleMedia(media: MediaFile) {
        // Treats media.isSelected as the state to apply. The first selection creates one entry;
        // later selections edit the list of the open folder, or seed missing entries when the
        // iteration reaches another folder's entry.
        val mediaUri = media.uri
        if (selectedItems.isNotEmpty()) {
            selectedItems.forEach { selectedFiles ->
                if (selectedFiles.key == selectedFolderKey) {
                    if (media.isSelected && !selectedFiles.value.contains(mediaUri)) {
                        selectedFiles.value.add(mediaUri)
                    } else if (!media.isSelected && selectedFiles.value.contains(mediaUri)) {
                        selectedFiles.value.remove(mediaUri)
                    }
                } else {
                    // Example: "A" holds a URI and folder "B" is now open, so folderNames is [A,
                    // B]. Visiting entry "A" adds "B" = [uri]. Adding keys while iterating is
                    // allowed by ConcurrentHashMap.
                    folderNames.forEach { name ->
                        if (!selectedItems.containsKey(name)) {
                            selectedItems[name] = mutableListOf(mediaUri)
                        }
                    }
                }
            }
        } else {
            // An empty map takes the first pick under the open folder, or "noFolder" when the grid
            // came straight from onCreate.
            selectedItems[selectedFolderKey ?: "noFolder"] = mutableListOf(mediaUri)
        }
    }

    /**
     * Saves the current scroll position and offset.
     */
    private fun saveScrollPosition() {
        // The offset is the first child's top minus top padding: a top of 40 px with 10 px padding
        // gives 30, and no children gives 0.
        scrollPosition = (viewBinding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        scrollOffset = viewBinding.recyclerView.let { scrollable ->
            if (scrollable.childCount > 0) {
                scrollable.getChildAt(0).top - viewBinding.recyclerView.paddingTop
            } else 0
        }
    }

    /**
     * Updates the toolbar based on the selected media items.
     */
    private fun updateToolbar() {
        // With a limit of 1, every item click submits at once, and the toolbar is never updated.
        if (pickerConfig?.limit == 1) return submitSelection()
        val toolBar = viewBinding.toolbar
        // The menu is inflated only when the count reaches 1 and no item is visible yet, and
        // cleared at zero, so it shows only while something is selected.
        if (getSelectedCount() != 0) {
            if (getSelectedCount() == 1 && !toolBar.menu.hasVisibleItems()) {
                toolBar.inflateMenu(Mipmaps.mipmapFirst)
            }
        } else toolBar.menu.clear()

        // Example: folderTitle "Photos", 3 selected, limit 10 gives "Photos (3/10)".
        pickerConfig?.let { config ->
            toolBar.title = "${config.folderTitle} (${getSelectedCount()}/${config.limit})"
        }
    }

    /**
     * Sets up the toolbar with appropriate title and navigation.
     */
    private fun setupToolbar(binding: MediaPickerBinding) {
        val toolBar = binding.toolbar
        // The count suffix is left out in video mode; without a config, no title or back handler
        // is set.
        pickerConfig?.let { config ->
            configureToolbar(
                toolBar,
                title = "${config.folderTitle}${
                    if (mediaType == MediaType.VIDEO) "" else " (${getSelectedCount()}/${config.limit})"
                }",
                onNavigationClick = { onBackPressed() },
            )
        }
        // Only Ids.viewId15 submits; any other item is reported as not handled.
        toolBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                Ids.viewId15 -> {
                    submitSelection()
                    true
                }

                else -> false
            }
        }
    }

    override fun loadMedia(
        contentResolver: ContentResolver,
        mediaType: MediaType,
        onLoaded: (mediaFile: List<MediaFile>, folderNames: List<MediaFolder>) -> Unit,
        onError: (Throwable) -> Unit,
    ) = super.loadMedia(
        contentResolver,
        mediaType,
        onLoaded,
        onError
    )

    /**
     * Finishes when there are no folders or the folder list is already showing; from a folder's
     * grid it returns to the list at the saved scroll.
     */
    override fun onBackPressed() = when {
        !(folderAdapter.folders.isNotEmpty() && !isListMode()) -> {
            isListMode()
            finish()
        }

        else -> updateListLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupToolbar and before the lazy appBarLayout is read.
        viewBinding = MediaPickerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupToolbar(viewBinding)
        // Each load result hides the progress bar; the error path also hides the list and shows
        // the empty view.
        loadMedia(
            contentResolver = contentResolver, mediaType = this.mediaType, onLoaded = { photos, f ->
                viewBinding.progressBar.gone()
                folderAdapter.folders = f
                mediaItems = photos
                when {
                    // With folders, the list comes first; otherwise every loaded item goes
                    // straight into the grid under the "noFolder" key.
                    f.isNotEmpty() -> updateListLayout()
                    else -> updateGridLayout()
                }
            }, onError = {
                viewBinding.empty.visible()
                viewBinding.recyclerView.gone()
                viewBinding.progressBar.gone()
            })
    }
}
