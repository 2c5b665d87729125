/*
 * Shows an album's media in a three-column selectable grid and lets the user pick items and start
 * a background download service for them. Media arrive through the album data subscription and are
 * handed to the view model. The view model's view state then drives list setup, error dialogs and,
 * through the folder event, the start of the service. A separately injected download-info flow
 * reports progress, which swaps the download button for an inline progress panel and triggers
 * result dialogs. Tapping download runs the storage permission contract, whose grant callback
 * checks connectivity and notifications before asking the view model to retry.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import app.album.adapter.SelectableMediaAdapter
import album.interaction.AlbumDataSource
import album.interaction.AlbumInfoSubscriber
import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.features.feature.album.presentation.model.AlbumInfoType
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.extensions.isServiceRunning
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gpprogressbar.GPProgressBar
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.album.databinding.ListScreenBinding
import album.download2.AlbumError
import album.download2.AlbumEvent
import album.download2.DownloadInfo
import errors.AccessError
import errors.SessionError
import app.helpers.showMessageResDialog
import com.bravatec.android.lib.android.extensions.areNotificationsEnabled
import app.ui.showToast
import album.media.AlbumDialogs
import album.media.DownloadAlbumObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.SessionNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import resources.R
import app.toolbar.ToolbarHost
import utils.requestNotificationPermission
import utils.showGoToSettingsMessage
import album.viewmodel.AlbumDownloadViewModel
import album.viewmodel.DownloadAlbumViewModelImpl

class DownloadAlbumActivity():
  AppCompatActivity(),
  ToolbarHost,
  SessionNavigator,
  PermissionsManager,
  AlbumInfoSubscriber,
  DownloadAlbumObserver,
  AlbumDialogs
  {

  // region Properties
  // region ViewBinding
  private lateinit var viewBinding: ListScreenBinding

  override val isExpanded = false

  // Set to true only in startDownloadFlow, after notifications are confirmed enabled, and never
  // set back. A completed download re-marks the selection from the queued items only when this is
  // true.
  private var downloadRequested = false

  // region Own ViewModel
    private val downloadViewModel: AlbumDownloadViewModel by viewModel<DownloadAlbumViewModelImpl>()

    private val analyticsUtils: AnalyticsUtils by inject()

    // Nullable download state injected under the downloadFlow qualifier; observeDownloadInfoFlow
    // reads it through the observer interface.
    override val downloadInfoFlow: MutableStateFlow<DownloadInfo?> by inject(named("downloadFlow"))

    // Nullable, so onCreate subscribes to album content only when the view model exposes a
    // dispatcher.
    override val liveData: AlbumDataSource? by lazy { downloadViewModel.dispatcher }

    override val albumInfoType = AlbumInfoType.ALBUM_CONTENT

    override val appBarLayout by lazy { viewBinding.appBar }

  // region Activity classes
  private val albumListActivityClass: Class<out Activity> by
    inject(named("albumListActivity"))

  private val onboardingActivityClass: Class<out Activity> by
    inject(named("onboardingActivity"))

  private val downloadServiceClass by
    inject<Class<out Service>>(named("downloadAlbumService"))

  // region Adapter
  private val adapter by lazy {
    // The adapter shares the view model's downloadableMedia list, so selection flags it changes
    // are what the count and select-all logic read back.
    SelectableMediaAdapter(downloadViewModel.downloadableMedia) { media, position ->
      updateDownloadCount(media.id, position)
    }
  }

  // endregion
  // region Layout Manager
  private val layoutManager: RecyclerView.LayoutManager by lazy {
    // Three columns, vertical scrolling, not reversed.
    GridLayoutManager(this, 3,
      GridLayoutManager.VERTICAL, false)
  }

  // endregion
  override val permissionContracts: List<ContractData>

  // Keys the single permission contract; the action button passes it to checkPermissions.
  object StoragePermissionTag: PermissionsManager.Tag()

  // Falls back to false when the intent has no extras or lacks the key; it decides whether the
  // secondary button is shown.
  private val isAlbumOwner by lazy {
    intent?.extras?.getBoolean("BUNDLE_IS_ALBUM_OWNER") ?: false
  }

  // region Init code
  init {
    // Media permissions replace the storage ones from Android 13 on
    val permissions = if (isTiramisuOrGreater()) {
      arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
      )
    } else {
      arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
      )
    }
    // Permanent denial points the user to settings with the storage message, while a grant goes
    // straight to onRetryDownload.
    permissionContracts = preparePermissionsContract(
      listOf(
        ContractData(
          tag = StoragePermissionTag,
          permissions = permissions,
          isPermanentDeniedCallback = { showGoToSettingsMessage(this, R.string.permission_storage_denied) },
          isGrantedCallback = { onRetryDownload() }
        )
      )
    )
  }

  // endregion

private   fun updateDownloadCount(id: String, position: Int) {
  // The view model gets the toggled id first; the label is then recomputed from the isSelected
  // flags of the shared list.
  downloadViewModel.showError(id)
  updateDownloadButton(downloadViewModel.downloadableMedia.count { it.isSelected })
  adapter.notifyItemSelectionChanged(position)
    updateSelectAllTitle()
}

private  fun updateDownloadButton(number: Int) {
  // With 0 selected the label is just the download string; with 3 selected it is the download
  // string followed by " (3)".
  viewBinding.actionButton.text = "${getString(R.string.download)}${if(number == 0) {""} else {" ($number)"}}"
}

private fun updateSelectAllTitle() {
  val menuItem = viewBinding.toolbar.menu.findItem(R.id.selectAll)
  val stringIdA = R.string.deselect_all
  val stringIdB = R.string.select_all
  // Reads deselect-all when every item is selected, otherwise select-all. An empty list counts as
  // all selected, but setupListView hides the item in that case.
  menuItem.title = if (allSelected()) getString(stringIdA) else getString(stringIdB)
}

  private fun allSelected(): Boolean {
    // True for an empty list, since none finds no unselected item.
    return downloadViewModel.downloadableMedia.none { !it.isSelected }

  }

  private fun isServiceRunning() = isServiceRunning(downloadServiceClass)

  private fun initToolbar(toolbar: MaterialToolbar) {
    configureToolbar(toolbar, navigationAction = { onBackPressedDispatcher.onBackPressed() })
    setupDownloadToolbar(toolbar)
  }

  private fun setupDownloadToolbar(toolbar: MaterialToolbar) {

    // Clearing first keeps items from being added twice if the menu is set up again.
    toolbar.menu.clear()

    toolbar.inflateMenu(R.menu.download_album)
    // Stays hidden until setupListView knows the list is non-empty.
    toolbar.menu.findItem(R.id.selectAll)?.isVisible = false

    toolbar.setOnMenuItemClickListener { item ->
      onMenuItemClicked(item)
    }
  }

  private fun onMenuItemClicked(item: MenuItem): Boolean {
    return if(item.itemId == R.id.selectAll) {
      // When everything is already selected the view model gets false, otherwise true. The click
      // is always consumed.
      val selectAll = allSelected()
      downloadViewModel.setLoading(!selectAll)
      true
    } else {
      false
    }
  }

    // endregion

    // region Overrides
    // region Lifecycle management
    override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    // The binding must be assigned before any other step, because the toolbar setup, the lazy
    // appBarLayout and every observer callback read viewBinding.
    viewBinding = ListScreenBinding.inflate(layoutInflater)
    setContentView(viewBinding.root)
    setupToolbarAndButtons(binding = viewBinding)
    observeDownloadInfoFlow(this)
    liveData?.let { bindAlbumInfo(it) }
    observeViewState(downloadViewModel)


    analyticsUtils.track("albumDownloadOpened")

  }
    private fun setupToolbarAndButtons(binding: ListScreenBinding) {
        val toolbar = binding.toolbar

        initToolbar(toolbar = toolbar)

        // Only album owners see this button; after confirmation the view model's onDownloadStarted
        // runs.
        binding.secondaryButton.visibleOrGone(isAlbumOwner)
        binding.secondaryButton.setSafeOnClickListener {
            showTitledConfirmDialog { downloadViewModel.onDownloadStarted() }
        }

        binding.actionButton.setSafeOnClickListener {
            val items = downloadViewModel.downloadableMedia
            // With nothing selected, the error dialog appears instead of the permission check.
            if (items.any { it.isSelected }) {
                checkPermissions(DownloadAlbumActivity.StoragePermissionTag)
            } else {
                showErrorDialog()
            }
        }

        binding.inlineBinding.actionButton.setSafeOnClickListener {
            analyticsUtils.track("albumDownloadCancelTouched")
            // Cancellation is only requested by broadcast here; this screen's own state is not
            // changed in this handler.
            sendBroadcast(Intent("CANCEL_DOWNLOAD_MANAGER"))
        }
    }

    private fun bindAlbumInfo(source: AlbumDataSource) {
        subscribe(onAlbumContent = { albumInfo ->
            albumInfo.albumMedia?.mediaList?.let {
                downloadViewModel.onMediaLoaded(it)
            }
        })
    }

    private fun observeDownloadInfoFlow(owner: LifecycleOwner) {
        // Every report toggles the inline panel: it is shown only while the state is DOWNLOADING.
        // Each terminal state shows its dialog and then clears the stored info.
        owner.collectCurrentDownloadInfo(
            onCurrentDownloadInfoReceived = { downloadInfo ->
                setDownloadingState(
                    downloading = downloadInfo.state == DownloadInfo.DownloadState.DOWNLOADING
                )
            },
            onIdleState = { clearDownloadInfo() },
            onDownloadingState = { downloadInfo ->
                showDownloadProgress(
                    name = downloadInfo.albumName,
                    done = downloadInfo.downloadedItems,
                    total = downloadInfo.totalDownloads
                )
            },
            onCompletedState = { downloadInfo ->
                showCountDialog(downloadInfo.totalDownloads, downloadInfo.downloadedItems)
                if (downloadRequested) updateList()
                clearDownloadInfo()
            },
            onNetworkErrorState = { state ->
                showConfirmCancelDialog(
                    state.totalDownloads,
                    state.downloadedItems,
                    { onRetryDownload() },
                    { onDownloadCancelled() }
                )
                clearDownloadInfo()
            },
            onCancelledState = { state ->
                if (state.downloadedItems != state.totalDownloads) {
                    // A partial cancel, such as 4 of 10 items, offers retry or cancel. A cancel
                    // with 10 of 10 done shows the generic dialog and resets the selection.
                    showConfirmCancelDialog(
                        state.totalDownloads,
                        state.downloadedItems,
                        { onRetryDownload() },
                        { onDownloadCancelled() }
                    )
                } else {
                    showGenericDialog()
                    onDownloadCancelled()
                }
                clearDownloadInfo()
            }
        )
    }

    private fun observeViewState(viewModel: AlbumDownloadViewModel) {
        viewModel.viewState.observe(this) { state ->
            setLoadingVisible(visible = state is ViewState.Loading && !isServiceRunning())
            when (state) {
                is ViewState.Content -> {
                    when (val content = state.value) {
                        is AlbumEvent.PreparingListDone -> setupListView(viewBinding)
                        is AlbumEvent.UpdatingListDone -> updateListDoneFromEvent(content)
                        is AlbumEvent.EmailSent -> showInfoDialog()
                        is AlbumEvent.AlbumFolderEvent -> onAlbumFolderEvent(content)
                        is AlbumEvent.MediaDuplicated -> onMediaDuplicated(content)
                    }
                }

                is ViewState.Error ->
                    when (state.error) {
                        is AlbumError.MediaNotDownloaded -> {
                            // Loading is cleared and the selection UI refreshed before the error
                            // dialog is shown.
                            viewModel.setLoading(false)
                            updateDownloadedStatus()
                            showErrorDialog()
                        }

                        is SessionError.AlbumOnboardingUnavailable, is AccessError.AlbumPermissionsRequired ->
                            showBlockAlert(albumListActivityClass, onboardingActivityClass)

                        is SessionError.AlbumEmailRequired ->
                            handleUserNotFound(onboardingActivityClass)

                        is AccessError.AlbumDownloadPathEmpty ->
                            showBlockAlert(albumListActivityClass, onboardingActivityClass, downloadViewModel.isLoading())

                        is NoInternet -> showMessageResDialog(R.string.no_internet_connection)
                        else -> showErrorDialog()
                    }

                else -> Unit
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        // visibleOrInvisible keeps the indicator's space in the layout.
        viewBinding.progressIndicator.visibleOrInvisible(visible)
        viewBinding.actionButton.isEnabled = !visible
        viewBinding.secondaryButton.isEnabled = !visible
    }

    // Runs on PreparingListDone; the adapter and layout manager are attached here, not in
    // onCreate, and the empty state replaces the content when there is no media.
    private fun setupListView(binding: ListScreenBinding) {
        val isEmpty = downloadViewModel.downloadableMedia.isEmpty()
        binding.emptyStateLayout.visibleOrGone(isEmpty)
        binding.contentLayout.visibleOrGone(!isEmpty)
        binding.toolbar.menu.findItem(R.id.selectAll)?.isVisible = !isEmpty
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun updateListDoneFromEvent(content: AlbumEvent.UpdatingListDone) {
        updateDownloadedStatus()
    }

    private fun onAlbumFolderEvent(content: AlbumEvent.AlbumFolderEvent) {
        // The panel starts at 0 of the queued item count, and the service is then started with the
        // event's folder name.
        setDownloadingState(true)
        showDownloadProgress(content.albumName, total = downloadViewModel.downloadableItems.size)
        startDownloadService(content.folderName)
    }

    private fun onMediaDuplicated(content: AlbumEvent.MediaDuplicated) {
        showToast(getString(R.string.download_duplicated), viewBinding.frameContainer)
        downloadViewModel.setLoading(false)
        updateDownloadedStatus()
    }

    private fun onDownloadCancelled() {
        // With the queued items cleared, a later updateList would mark no media as selected.
        downloadViewModel.downloadableItems.clear()
        downloadViewModel.setLoading(false)
        updateDownloadedStatus()
    }

    private fun setDownloadingState(downloading: Boolean) {
        viewBinding.inlineBinding.root.visibleOrInvisible(downloading)
        viewBinding.actionButton.visibleOrInvisible(!downloading)
    }

    private fun updateDownloadedStatus() {
        adapter.notifySelectionChanged()
        updateSelectAllTitle()
        updateDownloadButton(downloadViewModel.downloadableMedia.count { it.isSelected })
    }

    private fun showDownloadProgress(name: String, done: Int = 0, total: Int) {
        with(viewBinding.inlineBinding) {
            titleText.text = name
            // For done 4 and total 10 the progress string resource is formatted with 4 and 10, and
            // the bar is set to 4 of a maximum of 10.
            subtitleText.text = getString(R.string.download_progress, done, total)
            updateProgressBar(progressBar, done, total)
        }
    }

    private fun updateProgressBar(bar: GPProgressBar, progress: Int, max: Int) {
        bar.setProgress(progress)
        bar.setMax(max)
    }

  private fun updateList() {
    // Matching runs off the main thread, and only adapter and view updates return to Main.
    lifecycleScope.launch(Dispatchers.Default) {
      // Marks as selected the media already queued for download
      downloadViewModel.downloadableMedia.forEach { media->
        val itemCheck = downloadViewModel.downloadableItems.any { it.fileName == media.id }
        media.isSelected = itemCheck
      }

      withContext(Dispatchers.Main) {
        adapter.notifySelectionChanged()
        // The label uses the queued item count, which can differ from the number of selected media
        // if some queued names match no id.
        updateDownloadButton(downloadViewModel.downloadableItems.size)
        updateSelectAllTitle()
      }
    }
  }


  override fun onStart() {
    // The broadcast is sent before super in both onStart and onStop.
    sendVisibility(true)
    super.onStart()
  }
  override fun onStop() {
    sendVisibility(false)
    super.onStop()
  }

  // Tells the download service whether this screen is visible
  // endregion
  private fun sendVisibility(visible:Boolean) {
    val intent = Intent("NOTIFICATION_SERVICE_REQUESTING_VIEW_STATE_RECEIVER")
    intent.putExtra("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY", visible)
    sendBroadcast(intent)
  }

  private fun startDownloadService(folderName: String) {
    // The view model's albumId goes under the album-name key, together with the folder name and a
    // visible flag of true.
    val serviceIntent = Intent(this, downloadServiceClass)
    serviceIntent.action = "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_START"
    serviceIntent.putExtra("NOTIFICATION_SERVICE_ALBUM_NAME", downloadViewModel.albumId)
    serviceIntent.putExtra("NOTIFICATION_SERVICE_FOLDER_NAME", folderName)
    serviceIntent.putExtra("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY", true)

    startService(serviceIntent)
  }

  // region Interfaces implementations
  override fun logOut() {
    // A logout request is answered by refreshing the view model.
    downloadViewModel.refresh()
  }

    private fun onRetryDownload() {
        // Connectivity is checked first. A download already in progress restarts without asking,
        // while any other case needs the confirm dialog.
        if(!(downloadViewModel.isInternetAvailable())) {
          showMessageResDialog(R.string.no_internet_connection)
        } else {
            if(downloadViewModel.isDownloading()) startDownloadFlow()
            else showConfirmDialog {
                startDownloadFlow()
            }
        }
    }

    private fun startDownloadFlow() {
        analyticsUtils.track("albumDownloadDownloadTouched")
        val downloadEnabled = areNotificationsEnabled()
        // When notifications are off, only the permission request happens. downloadRequested and
        // onRetry run only when notifications were already enabled at this check.
        if (!downloadEnabled) requestNotificationPermission(this)
        if (downloadEnabled) {
            downloadRequested = true
            downloadViewModel.onRetry()
        }
    }
}
