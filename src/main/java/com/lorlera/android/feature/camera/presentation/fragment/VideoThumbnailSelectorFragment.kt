/*
 * Shows the trimmer view model's video thumbnails in a three-column grid, lets the user send the
 * video, and returns to the video editor on cancel or back press. Thumbnails come from the
 * activity-scoped view model into the adapter, and the view model calls back with a position to
 * redraw one cell. Its viewState LiveData drives the upload outcome: an Uploading state enqueues
 * the video, sets a result and finishes the activity, while an Error state shows a toast. The
 * thumbnail listener is installed in setupRecyclerView and cleared on hide or after a successful
 * enqueue.
 */
package com.lorlera.android.feature.camera.presentation.fragment

import adapter.ItemSpacingDecoration
import gallery.adapter.VideoThumbnailAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.GridLayoutManager
import app.media.UploadState
import com.bravatec.android.lib.android.extensions.CustomNavGraphItem
import com.bravatec.android.lib.android.extensions.createDestination
import com.bravatec.android.lib.android.extensions.getNavigator
import com.bravatec.android.lib.android.extensions.navigateTo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.camera.binding.ListPanelBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.R
import app.ui.showErrorToast
import upload2.enqueueVideo
import camera.VideoTrimmerViewModel
import camera.VideoTrimmerViewModelImpl

class VideoThumbnailSelectorFragment : Fragment(), CustomNavGraphItem {

    private val analytics by inject<AnalyticsUtils>()

    /**
     * Scoped to the activity, so the same view model instance is shared with other fragments of
     * that activity.
     */
    private val viewModel: VideoTrimmerViewModel by activityViewModel<VideoTrimmerViewModelImpl>()

    private var binding: ListPanelBinding? = null

    /**
     * Built on first access, from setupRecyclerView, which runs after attach, so context is set by
     * then.
     */
    val layoutManager by lazy { GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) }

    /**
     * Enabled from creation; onHiddenChanged turns it off while this fragment is hidden so it does
     * not take back presses then.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateToVideoEditor()
        }
    }

    /**
     * Does nothing if the fragment has no activity or the navigation_fragment host has no
     * FragmentNavigator.
     */
    private fun navigateToVideoEditor() {
        activity?.let { safeActivity ->
            safeActivity.getNavigator(
                R.id.navigation_fragment,
                FragmentNavigator::class.java
            )?.let { navigator ->
                parentFragmentManager.navigateTo(
                    navigator.createDestination(
                        R.id.videoEditFragment,
                        VideoEditFragment::class.java.name
                    ),
                    R.id.navigation_fragment,
                    safeActivity.classLoader
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.apply {
            // With this fragment as lifecycle owner, the dispatcher drops the callback once the
            // fragment is destroyed.
            onBackPressedDispatcher.addCallback(this@VideoThumbnailSelectorFragment, backPressedCallback)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ListPanelBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback.isEnabled = !hidden
    }

    override fun onHide() {
        // Cleared before removal so the view model no longer posts cell refreshes into this
        // fragment.
        viewModel.setThumbnailListener(null)
        parentFragmentManager.commit { remove(this@VideoThumbnailSelectorFragment) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { setupListeners(it) }
        observeViewState(viewModel)

        analytics.track("videoFrameSelectorShowed")

        // After a state restore with no images, go back to the editor once it is resumed
        if (savedInstanceState != null && createAdapter().hasNoImages()) {
            // Runs in the editor fragment's scope, so navigation waits until the editor is
            // resumed; with no VideoEditFragment in the manager nothing happens.
            parentFragmentManager.fragments.firstOrNull { it is VideoEditFragment }?.lifecycleScope?.launchWhenResumed {
                navigateToVideoEditor()
            }
        }
    }

    private fun observeViewState(viewModel: VideoTrimmerViewModel) {
        // Tied to the view lifecycle; states other than Content and Error are ignored.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content -> handleUploadResult(viewState)
                is ViewState.Error -> {
                    binding?.emptyState?.apply {
                        getString(R.string.error_oops).let { showErrorToast(it) }
                    }
                }
                else -> Unit
            }
        }
    }

    fun setupListeners(binding: ListPanelBinding) {
        binding.apply {
            setupRecyclerView(this)
            cancel.setSafeOnClickListener { navigateToVideoEditor() }
            actionButton.setSafeOnClickListener {
                analytics.track("videoSent")
                viewModel.upload()
            }
        }
    }

    fun setupRecyclerView(binding: ListPanelBinding) = binding.run {
        itemList.layoutManager = layoutManager
        itemList.addItemDecoration(ItemSpacingDecoration(itemList.context, R.dimen._1sdp))
        // A zero change duration stops the crossfade when one thumbnail is redrawn through
        // notifyItemChanged.
        itemList.itemAnimator?.changeDuration = 0L
        itemList.adapter = createAdapter()
        // The update is launched on the main thread, where RecyclerView adapter changes must run,
        // and is cancelled with the view's lifecycle.
        viewModel.setThumbnailListener { position ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding.itemList.adapter?.notifyItemChanged(position)
            }
        }
    }

    fun handleUploadResult(result: ViewState.Content) {
        // Only an Uploading value acts; any other Content value is ignored.
        if (result.value is UploadState.Uploading) {
            activity?.apply {

                // In case we cannot enqueue the video, the app shouldn't crash, but
                // this next step will never happen
                runCatching {
                    enqueueVideo(
                        (result.value as UploadState.Uploading).data
                    )

                    // Setting the result and finishing happen only if enqueueVideo returned
                    // without throwing; a failure skips them and shows an upload error toast
                    // instead.
                    setResult(36273)
                    viewModel.setThumbnailListener(null)
                    finish()
                }.onFailure {
                    binding?.emptyState?.let {
                        getString(R.string.error_upload_issue).let { message ->
                            it.showErrorToast(message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call builds a fresh adapter over the current thumbnail list; onViewCreated also calls
     * it only to check for an empty list.
     */
    fun createAdapter() = VideoThumbnailAdapter(viewModel.trimVideoData.thumbnails) {
        analytics.track("videoFrameDidSelected")
    }
}
