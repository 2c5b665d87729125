/*
 * Hosts the video trimming flow. It reads a video Uri from the launching intent's extras, passes
 * it to the trimming view model and loads a navigation graph into the container layout. The nav
 * host, navigator and Uri are resolved lazily, so onCreate must set the content view before
 * setupNavigation reaches the nav host. Without a Uri, an error toast is shown and the activity
 * finishes.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.camera.binding.FragmentContainerBinding
import camera.VideoTrimmerViewModel
import camera.VideoTrimmerViewModelImpl
import com.bravatec.android.lib.android.extensions.hideStatusBar
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.prepareNavigationGraph
import navigation.FragmentContainerNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.ui.showErrorToast

internal class VideoTrimmerActivity : AppCompatActivity() {

    private lateinit var viewBinding: FragmentContainerBinding
    private val trimViewModel: VideoTrimmerViewModel by viewModel<VideoTrimmerViewModelImpl>()

    val videoUri: Uri? by lazy {
        intent?.extras?.run {
            // API 33 and later use the typed getParcelable overload, and older versions fall back
            // to the untyped one.
            if (isTiramisuOrGreater()) getParcelable(
                KEY_VIDEO_URI,
                Uri::class.java
            ) else getParcelable<Uri>(KEY_VIDEO_URI)
        }
    }

    /**
     * Throws if the layout has no NavHostFragment under this id, so the first access must come
     * after setContentView.
     */
    private val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.navigation_fragment) as? NavHostFragment
            ?: throw Exception(ERROR_MISSING_NAV_HOST)
    }

    private val navigator by lazy {
        FragmentContainerNavigator(
            this,
            navHostFragment.childFragmentManager,
            R.id.navigation_fragment
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setupNavigation(binding = viewBinding)
        hideStatusBar()

        // setVideoData runs only for a non-null Uri, and otherwise the toast is shown and finish
        // is called.
        videoUri?.let { trimViewModel.setVideoData(it) } ?: viewBinding.toastContainer.showErrorToast(
            getString(R.string.right_choice_error)
        ).also { finish() }
    }

    /**
     * Loads app_navigation into the nav controller with the custom navigator, which creates the
     * lazy nav host and navigator on first use.
     */
    fun setupNavigation(binding: FragmentContainerBinding) {
        navHostFragment.navController.prepareNavigationGraph(
            R.xml.app_navigation,
            navigator
        )
    }

    companion object {

        /**
         * Extras key under which callers must put the video Uri for this activity to read it.
         */
        internal const val KEY_VIDEO_URI = "TRIM_VIDEO_URI"

        private const val ERROR_MISSING_NAV_HOST = "navHostFragment is null. This view needs to be found for VideoTrimmerActivity's navGraph to work properly"
    }
}
