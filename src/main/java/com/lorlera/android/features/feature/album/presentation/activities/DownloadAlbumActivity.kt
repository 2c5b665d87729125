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
import extensions.showErrorMessage
import extensions.showMessageResDialog
import album.media.AlbumDialogs
import album.media.DownloadInfoObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.SessionNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import resources.R
import toolbar.ToolbarHost
import utils.areNotificationsEnabled
import utils.requestNotificationPermission
import utils.showGoToSettingsMessage
import utils.showToast
import album.viewmodel.AlbumDownloadViewModel
import album.viewmodel.DownloadAlbumViewModelImpl

class DownloadAlbumActivity():
  AppCompatActivity(),
  ToolbarHost,
  SessionNavigator,
  PermissionsManager,
  AlbumInfoSubscriber,
  DownloadInfoObserver,
  AlbumDialogs
  {

  // region Properties
  // region ViewBinding
  private lateinit var viewBinding: ListScreenBinding

  override val isToolbarTransparent = false

  // Set only in startDownloadFlow; it gates the list refresh after a successful download.
  private var downloadRequested = false

  // region Own ViewModel
    private val downloadViewModel: AlbumDownloadViewModel by viewModel<DownloadAlbumViewModelImpl>()

    private val analyticsUtils: AnalyticsUtils by inject()

    override val mutableDownloadInfoFlow: lq.m_2<DownloadInfo> by inject(named("downloadFlow"))

    override val albumInteraction: AlbumDataSource? by lazy { downloadViewModel.dispatcher }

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
    // The callback gets the tapped media and its adapter position, so only that one item is
    // rebound.
    SelectableMediaAdapter(downloadViewModel.data) { media, position ->
      updateDownloadCount(media.id, position)
    }
  }

  // endregion
  // region Layout Manager
  private val layoutManager: RecyclerView.LayoutManager by lazy {
    // A vertical grid with three columns.
    GridLayoutManager(this, 3,
      GridLayoutManager.VERTICAL, false)
  }

  // endregion
  override val permissionContracts: List<ContractData>

  object StoragePermissionTag: PermissionsManager.Tag()

  private val isAlbumOwner by lazy {
    // Falls back to false when the intent or the extra is missing, which keeps the delete button
    // hidden.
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
    // Built during construction so the contract list exists before onCreate runs; granting the
    // permission goes straight to onRetryDownload.
    permissionContracts = preparePermissionsContract(
      this,
      listOf(
        ContractData(
          tag = StoragePermissionTag,
          permission = permissions,
          onError = { showGoToSettingsMessage(this, R.string.permission_storage_denied) },
          onSuccess = { onRetryDownload() }
        )
      )
    )
  }

  // endregion

private   fun updateDownloadCount(id: String, position: Int) {
  downloadViewModel.invertMediaStatusById(id)
  updateDownloadButton(downloadViewModel.data.count { it.isSelected })
  adapter.notifyItemSelectionChanged(position)
    updateSelectAllTitle()
}

private  fun updateDownloadButton(number: Int) {
  // With a count of 3 this is the download text followed by " (3)"; with 0 there is no suffix.
  viewBinding.download.text = "${getString(R.string.download)}${if(number == 0) {""} else {" ($number)"}}"
}

private fun updateSelectAllTitle() {
  val menuItem = viewBinding.toolbar.menu.findItem(R.id.selectAll)
  val stringIdA = R.string.deselect_all
  val stringIdB = R.string.select_all
  menuItem.title = if (allSelected()) getString(stringIdA) else getString(stringIdB)
}

  private fun allSelected(): Boolean {
    // True for an empty list, but the select-all item is hidden in that case by setupListView.
    return downloadViewModel.data.none { !it.isSelected }

  }

  private fun isServiceRunning() = isServiceRunning(downloadServiceClass)

  private fun initToolbar(toolbar: MaterialToolbar) {
    // Going back through the dispatcher lets any registered back callbacks run.
    toolbar.setupToolbar(onNavigationClick = { onBackPressedDispatcher.onBackPressed() })
    setupDownloadToolbar(toolbar)
  }

  private fun setupDownloadToolbar(toolbar: MaterialToolbar) {

    // The menu is cleared first so that setting it up again does not duplicate its items.
    toolbar.menu.clear()

    toolbar.inflateMenu(R.menu.download_album)
    // The select-all item stays hidden until setupListView shows it for a non-empty list.
    toolbar.menu.findItem(R.id.selectAll)?.isVisible = false

    toolbar.setOnMenuItemClickListener { item ->
      onMenuItemClicked(item)
    }
  }

  private fun onMenuItemClicked(item: MenuItem): Boolean {
    return if(item.itemId == R.id.selectAll) {
      // Toggles: if everything is already selected this deselects all, otherwise it selects all.
      val selectAll = allSelected()
      downloadViewModel.selectMediaByStatus(!selectAll)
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

    viewBinding = ListScreenBinding.inflate(layoutInflater)
    setContentView(viewBinding.root)
    setupToolbarAndButtons(binding = viewBinding)
    observeDownloadInfoFlow(this)
    albumInteraction?.let { bindAlbumInfo(it) }
    observeViewState(downloadViewModel)


    analyticsUtils.track("albumDownloadOpened")

  }
    private fun setupToolbarAndButtons(binding: ListScreenBinding) {
        val toolbar = binding.toolbar

        initToolbar(toolbar = toolbar)

        binding.secondaryButton.visibleOrGone(isAlbumOwner)
        binding.secondaryButton.setSafeOnClickListener {
            showTitledConfirmDialog(this) { downloadViewModel.deleteRemote() }
        }

        binding.download.setSafeOnClickListener {
            val items = downloadViewModel.data
            // With no selection this shows an error; otherwise the storage or media permission
            // check runs, and on success it leads to onRetryDownload.
            if (items.any { it.isSelected }) {
                checkPermissions(this, DownloadAlbumActivity.StoragePermissionTag)
            } else {
                showErrorDialog(this)
            }
        }

        binding.inlineBinding.cancelDownload.setSafeOnClickListener {
            analyticsUtils.track("albumDownloadCancelTouched")
            // Cancelling goes through a broadcast rather than a direct call to the service.
            sendBroadcast(Intent("CANCEL_DOWNLOAD_MANAGER"))
        }
    }

    private fun bindAlbumInfo(source: AlbumDataSource) {
        observeAlbumInfo(this, { albumInfo ->
            albumInfo.albumMedia?.mediaList?.let {
                downloadViewModel.updateMedia(it)
            }
        })
    }

    private fun observeDownloadInfoFlow(owner: LifecycleOwner) {
        observeDownloadInfo(
            owner = owner,
            progress = { downloadInfo ->
                setDownloadingState(
                    downloading = downloadInfo.state == DownloadInfo.DownloadState.DOWNLOADING
                )
            },
            complete = { resetDownloadInfo() },
            downloading = { downloadInfo ->
                showDownloadProgress(
                    name = downloadInfo.albumName,
                    done = downloadInfo.downloadedItems,
                    total = downloadInfo.totalDownloads
                )
            },
            downloadSuccess = { downloadInfo ->
                showCountDialog(this, downloadInfo.totalDownloads, downloadInfo.downloadedItems)
                if (downloadRequested) updateList()
                resetDownloadInfo()
            },
            downloadFailed = { state ->
                showConfirmCancelDialog(
                    this,
                    state.totalDownloads,
                    state.downloadedItems,
                    { onRetryDownload() },
                    { onDownloadCancelled() }
                )
                resetDownloadInfo()
            },
            downloadCancelled = { state ->
                if (state.downloadedItems != state.totalDownloads) {
                    showConfirmCancelDialog(
                        this,
                        state.totalDownloads,
                        state.downloadedItems,
                        { onRetryDownload() },
                        { onDownloadCancelled() }
                    )
                } else {
                    showGenericDialog(this)
                    onDownloadCancelled()
                }
                resetDownloadInfo()
            }
        )
    }

    private fun observeViewState(viewModel: AlbumDownloadViewModel) {
        viewModel.viewState.observe(this) { state ->
            setLoadingVisible(visible = state is ViewState.Loading && !isServiceRunning())
            when (state) {
                is ViewState.Content -> {
                    when (val content = state.value) {
                        is AlbumEvent.FolderSent -> setupListView(viewBinding)
                        is AlbumEvent.UpdatingListDone -> updateListDoneFromEvent(content)
                        is AlbumEvent.EmailSent -> showInfoDialog(this)
                        is AlbumEvent.AlbumFolderEvent -> onAlbumFolderEvent(content)
                        is AlbumEvent.MediaDuplicated -> onMediaDuplicated(content)
                    }
                }

                is ViewState.Error ->
                    when (state.error) {
                        is AlbumError.MediaNotDownloaded -> {
                            // When media was not downloaded, every selection is cleared and the
                            // button count and select-all title are refreshed.
                            viewModel.selectMediaByStatus(false)
                            updateDownloadedStatus()
                            showErrorMessage()
                        }

                        is SessionError.AlbumOnboardingUnavailable, is AccessError.AlbumPermissionsRequired ->
                            navigateToAlbumList(albumListActivityClass, onboardingActivityClass)

                        is SessionError.AlbumEmailRequired ->
                            navigateToOnboarding(onboardingActivityClass)

                        is AccessError.AlbumDownloadPathEmpty ->
                            navigateToAlbumList(albumListActivityClass, onboardingActivityClass, downloadViewModel.hasAlbums())

                        is NoInternet -> showMessageResDialog(R.string.no_internet_connection)
                        else -> showErrorMessage()
                    }

                else -> Unit
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        viewBinding.loading.visibleOrInvisible(visible)
        viewBinding.download.isEnabled = !visible
        viewBinding.secondaryButton.isEnabled = !visible
    }

    private fun setupListView(binding: ListScreenBinding) {
        val isEmpty = downloadViewModel.data.isEmpty()
        binding.noContent.visibleOrGone(isEmpty)
        binding.footer.visibleOrGone(!isEmpty)
        binding.toolbar.menu.findItem(R.id.selectAll)?.isVisible = !isEmpty
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun updateListDoneFromEvent(content: AlbumEvent.UpdatingListDone) {
        updateDownloadedStatus()
    }

    private fun onAlbumFolderEvent(content: AlbumEvent.AlbumFolderEvent) {
        setDownloadingState(true)
        // Progress starts at 0 out of the number of items queued in the view model.
        showDownloadProgress(content.albumName, total = downloadViewModel.downloadItems.size)
        startDownloadService(content.folderName)
    }

    private fun onMediaDuplicated(content: AlbumEvent.MediaDuplicated) {
        showToast(this, getString(R.string.download_duplicated), viewBinding.toastContainer)
        downloadViewModel.selectMediaByStatus(false)
        updateDownloadedStatus()
    }

    private fun onDownloadCancelled() {
        // Drops the queued items as well as the selection, so the next download starts from
        // nothing.
        downloadViewModel.downloadItems.clear()
        downloadViewModel.selectMediaByStatus(false)
        updateDownloadedStatus()
    }

    private fun setDownloadingState(downloading: Boolean) {
        viewBinding.inlineBinding.downloadDialog.visibleOrInvisible(downloading)
        viewBinding.download.visibleOrInvisible(!downloading)
    }

    private fun updateDownloadedStatus() {
        adapter.refreshItems()
        updateSelectAllTitle()
        updateDownloadButton(downloadViewModel.data.count { it.isSelected })
    }

    private fun showDownloadProgress(name: String, done: Int = 0, total: Int) {
        with(viewBinding.inlineBinding) {
            titleText.text = name
            subtitleText.text = getString(R.string.download_progress, done, total)
            updateProgressBar(progressBar, done, total)
        }
    }

    private fun updateProgressBar(bar: GPProgressBar, progress: Int, max: Int) {
        bar.setProgress(progress)
        bar.setMax(max)
    }

  private fun updateList() {
    // The selection flags are recomputed off the main thread, and only the view updates are
    // switched back to Main.
    lifecycleScope.launch(Dispatchers.Default) {
      // Marks as selected the media already queued for download
      downloadViewModel.data.forEach { media->
        val itemCheck = downloadViewModel.downloadItems.any { it.fileName == media.id }
        // An item counts as selected when a queued download item has a file name equal to its id.
        media.isSelected = itemCheck
      }

      withContext(Dispatchers.Main) {
        adapter.refreshItems()
        // The button shows the number of queued items, not a count of the selected flags.
        updateDownloadButton(downloadViewModel.downloadItems.size)
        updateSelectAllTitle()
      }
    }
  }


  override fun onStart() {
    // The visibility broadcast goes out before the super call, both here and in onStop.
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
    // The download service gets visibility updates through this broadcast: true in onStart, false
    // in onStop.
    val intent = Intent("NOTIFICATION_SERVICE_REQUESTING_VIEW_STATE_RECEIVER")
    intent.putExtra("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY", visible)
    sendBroadcast(intent)
  }

  private fun startDownloadService(folderName: String) {
    val serviceIntent = Intent(this, downloadServiceClass)
    serviceIntent.action = "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_START"
    serviceIntent.putExtra("NOTIFICATION_SERVICE_ALBUM_NAME", downloadViewModel.albumName)
    serviceIntent.putExtra("NOTIFICATION_SERVICE_FOLDER_NAME", folderName)
    // The service starts knowing this screen is visible, and later changes arrive through
    // sendVisibility.
    serviceIntent.putExtra("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY", true)

    startService(serviceIntent)
  }

  // region Interfaces implementations
  override fun reload() {
    downloadViewModel.reload()
  }

    private fun onRetryDownload() {
        // Without any connection, a message is shown and nothing starts.
        if(!(downloadViewModel.isInternetAvailable())) {
          showMessageResDialog(R.string.no_internet_connection)
        } else {
            // On a non-Wi-Fi connection the user must confirm before the download flow starts.
            if(downloadViewModel.isWifiConnected()) startDownloadFlow()
            else showConfirmDialog(this) {
                startDownloadFlow()
            }
        }
    }

    private fun startDownloadFlow() {
        analyticsUtils.track("albumDownloadDownloadTouched")
        // The download starts only when notifications are already enabled; otherwise this tap only
        // requests the permission.
        val downloadEnabled = areNotificationsEnabled(this)
        if (!downloadEnabled) requestNotificationPermission(this)
        if (downloadEnabled) {
            downloadRequested = true
            downloadViewModel.requestDownload()
        }
    }
}
